/**
 * An order of the file table's entries, for one column.
 */
public interface FileEntryComparator {
    int compare(FileEntry f1, FileEntry f2);
}
