/**
 * Table cell value that pairs a result path with its folder; it displays as the path.
 */
class FileRow {
    String path;

    NetFileNode folder;

    private final FileListPanel2 owner;

    public String toString() {
        return path;
    }

    FileRow(FileListPanel2 panel, NetFileNode node, String file) {
        owner = panel;
        folder = node;
        path = file;
    }
}
