/**
 * Sorts an array in place with top-down merge sort and leaves comparisons to subclasses, which
 * compare by index into elements. sort keeps the array and a buffer of the same size in fields for
 * the duration of the call and drops both afterwards, so one instance must not sort two arrays at
 * once. Equal items keep their original order because merge takes from the right run only when it
 * is strictly smaller. Null and one-element arrays are left untouched.
 */
public abstract class MergeSorter {

    protected Object[] elements;
    protected Object[] buffer;

    public abstract int compare(int first, int second);

    // Merges the sorted ranges [low, mid] and [mid + 1, high]
    protected void merge(int low, int mid, int high) {
        int k = low;
        int i = low;
        int j = mid + 1;
        while (i <= mid && j <= high) {
            if (this.compare(j, i) < 0) {
                this.buffer[k++] = this.elements[j++];
                continue;
            }
            this.buffer[k++] = this.elements[i++];
        }
        if (i <= mid) {
            while (i <= mid) {
                this.buffer[k++] = this.elements[i++];
            }
        } else {
            while (j <= high) {
                this.buffer[k++] = this.elements[j++];
            }
        }
        for (int index = low; index <= high; ++index) {
            this.elements[index] = this.buffer[index];
        }
    }

    protected void mergeSort(int low, int high) {
        if (low != high) {
            int mid = (low + high) / 2;
            this.mergeSort(low, mid);
            this.mergeSort(mid + 1, high);
            this.merge(low, mid, high);
        }
    }

    public void sort(Object[] items) {
        if (items != null && items.length > 1) {
            int length = items.length;
            this.buffer = new Object[length];
            this.elements = items;
            this.mergeSort(0, length - 1);
            this.buffer = null;
            this.elements = null;
        }
    }
}
