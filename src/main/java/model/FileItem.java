package model;

/**
 * A row of the file picker: a folder, a file or a storage root.
 */
public final class FileItem {
    public final String path;
    public final String name;

    public FileItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
