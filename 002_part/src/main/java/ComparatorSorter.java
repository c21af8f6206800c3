/*
 * Merge sorter for FileEntry arrays that hands each comparison to a FileEntryComparator. The
 * static factories pick plain, locale-name or locale-path ordering, and each takes a reverse flag.
 */
import java.util.Locale;

public class ComparatorSorter extends MergeSorter {

    private FileEntryComparator comparator;


    /**
     * Collating variant: compares dates with a locale-aware comparator rather than by plain order.
     */
    public static MergeSorter createCollatingSorter(boolean reverse, Locale locale) {
        return new ComparatorSorter(new LocalePathComparator(locale, reverse));
    }

    public static MergeSorter createSorter(boolean reverse) {
        return new ComparatorSorter(new PlainFileComparator(reverse));
    }

    public ComparatorSorter(FileEntryComparator comparator) {
        this.comparator = comparator;
    }

    /**
     * The indices point into the array being sorted, so elements must hold only FileEntry objects
     * or the casts fail.
     */
    public int compare(int first, int second) {
        FileEntry file1 = (FileEntry)this.elements[first];
        FileEntry file2 = (FileEntry)this.elements[second];
        return this.comparator.compare(file1, file2);
    }

    public static MergeSorter createLocaleSorter(boolean reverse, Locale locale) {
        return new ComparatorSorter(new LocaleNameComparator(locale, reverse));
    }
}
