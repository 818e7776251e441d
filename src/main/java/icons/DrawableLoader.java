package icons;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * Icon and label of a picker row by its type: 1 a directory, 2 a file.
 */
public final class DrawableLoader {

    public static int iconRes(int type) {
        return type == 1 ? R.drawable.ic_afp_folder : R.drawable.ic_afp_file;
    }

    public static int typeName(int type) {
        return type == 1 ? R.string.afp_type_folder : R.string.afp_type_file;
    }
}
