package filter;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts folders, so that a scan can walk into them, and files with one of the extensions.
 */
public final class ExtensionFilter implements FileFilter {
    public final String[] extensions;

    public ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) return true;
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith(extension)) return true;
        }
        return false;
    }
}
