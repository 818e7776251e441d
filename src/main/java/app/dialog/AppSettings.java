/*
 * Loads the app's flags and stored lists from one private SharedPreferences file and writes
 * changes back. Lists are stored as Base64 strings through Base64Serializer, and readList falls
 * back to a new empty list when a key is missing or what decodes is not an ArrayList. Every write
 * goes through apply, so it is asynchronous.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.util.Base64Serializer;

import ru.quavilio.basicpdfviewerreader.model.BookBookmark;
import ru.quavilio.basicpdfviewerreader.model.BookFile;

/**
 * The app's settings over its SharedPreferences. The flags and lists below are read once when
 * App creates the instance; callers change a field and then write it with the put and persist
 * methods.
 */
public final class AppSettings {

    /**
     * getInstance returns this field as it is; nothing in this class assigns it, so it stays null
     * until set from outside.
     */
    public static AppSettings instance;

    public final SharedPreferences preferences;
    public boolean proActivated;
    /** The hidden debug pro switch: purchases are faked and billing neither sets nor clears pro. */
    public boolean debugPurchases;
    public boolean debugLogs;
    public boolean allFormats;
    public final ArrayList<String> purchasedSkus;
    /** Folders whose files are left out of the lists (the Filter screen). */
    public final ArrayList<String> excludedFolders;

    public AppSettings(Context context) {
        // packageName + "_preferences" is the same file that the package's default
        // SharedPreferences use.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        proActivated = preferences.getBoolean("PREF_PRO_ACTIVATED", false);
        debugPurchases = preferences.getBoolean("PREF_DEBUG_PRO", false);
        debugLogs = preferences.getBoolean("PREF_DEBUG_LOGS", false);
        allFormats = preferences.getBoolean("FILTER_EXTENSIONS", false);
        // Both lists are final and read once here; later changes go into these same instances and
        // are written with persistPurchases or persistFolders.
        purchasedSkus = readList("PREF_PURCHASED_SKUS");
        excludedFolders = readList("PREF_SCAN_FOLDERS");
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Any mode other than 0 or 1 maps to the favorites key; for example, mode 5 reads
     * PREF_FAVORITE_LIST_V2.
     */
    private static String listKey(int mode) {
        // 0 all files, 1 recent, 2 favorites
        return mode == 0 ? "PREF_ALL_FILES_LIST_V2" : mode == 1 ? "PREF_RECENT_LIST_V2" : "PREF_FAVORITE_LIST_V2";
    }

    public final <T> ArrayList<T> readList(String key) {
        String stored = preferences.getString(key, null);
        Object list = stored == null ? null : Base64Serializer.decode(stored);
        // The decoded ArrayList is cast to ArrayList<T> without checking its elements; a stored
        // value of another class yields an empty list instead.
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>();
    }

    public final ArrayList<BookFile> getBooks(int mode) {
        return readList(listKey(mode));
    }

    public final void saveBooks(int mode, List<BookFile> books) {
        // A copy of books is encoded, so any List is stored as an ArrayList, the only type
        // readList accepts back.
        putString(listKey(mode), Base64Serializer.encode(new ArrayList<>(books)));
    }

    public final void saveBookmarks(List<BookBookmark> bookmarks) {
        putString("PREF_BOOKMARKS_LIST_V2", Base64Serializer.encode(new ArrayList<>(bookmarks)));
    }

    public final void addPurchase(String sku) {
        // A sku already in the list is skipped and nothing is written.
        if (!purchasedSkus.contains(sku)) {
            purchasedSkus.add(sku);
            persistPurchases();
        }
    }

    public final void persistPurchases() {
        putString("PREF_PURCHASED_SKUS", Base64Serializer.encode(new ArrayList<>(purchasedSkus)));
    }

    public final void persistFolders() {
        putString("PREF_SCAN_FOLDERS", Base64Serializer.encode(new ArrayList<>(excludedFolders)));
    }

    public final void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The value comes before the key here, unlike in putBoolean and putString.
     */
    public final void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
