package ru.quavilio.basicpdfviewerreader.model;

/**
 * A file found by a scan: its content hash and where it lies.
 */
public final class ScannedFile {

    private final String sha1;
    private final String path;

    public ScannedFile(String sha1, String path) {
        this.sha1 = sha1;
        this.path = path;
    }

    public String sha1() {
        return sha1;
    }

    public String path() {
        return path;
    }
}
