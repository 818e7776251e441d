/*
 * A mutable record of one volume: its path, mount state text, removability and total and available
 * byte sizes, filled through setters; only the path can be read back.
 */
package ru.quavilio.basicpdfviewerreader.model;

/**
 * A storage volume as the volume scan lists it.
 */
public class StorageBean {

    private String path;
    private String mounted;
    private boolean removable;
    /**
     * Byte sizes are long because volume sizes go past the int range of about 2 GB.
     */
    private long totalSize;
    private long availableSize;

    public String getPath() {
        return path;
    }

    public void setAvailableSize(long availableSize) {
        this.availableSize = availableSize;
    }

    public void setMounted(String mounted) {
        this.mounted = mounted;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
