/**
 * Orders entries by size; reverse swaps the operands.
 */
class PlainFileComparator implements FileEntryComparator {
    private final boolean reverse;

    public int compare(FileEntry f1, FileEntry f2) {
        return !reverse ? f1.getSize().compareTo(f2.getSize()) : f2.getSize().compareTo(f1.getSize());
    }

    PlainFileComparator(boolean rev) {
        reverse = rev;
    }
}
