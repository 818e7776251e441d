package ru.quavilio.basicpdfviewerreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import layouts.LayoutBinding;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

/**
 * Runs the real App and MainActivity under Robolectric as a device would: storage that holds
 * the given files, the launcher or a VIEW intent, then taps by view id or by shown text.
 * Used by the start command (Start) and by the job tests.
 */
public final class AppRun {

    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public final File storage;

    /** A fresh device: no settings kept from an earlier run, storage access as given. */
    public AppRun(boolean storageAccess) {
        // App keeps its settings objects in statics that outlive one test's Application
        AppSettings.instance = new AppSettings(RuntimeEnvironment.getApplication());
        BookRegistry.instance = new BookRegistry();
        // and FileProvider keeps the storage root of the first test it served
        try {
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        ShadowEnvironment.addExternalDir(storage.getAbsolutePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setStorageAccess(storageAccess);
    }

    /** All-files access, as the user sets it on the system's settings page. */
    public void setStorageAccess(boolean allowed) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Copies a file into the device's storage (under the given folder) and returns the copy. */
    public File put(File source, String folder) throws IOException {
        File dir = new File(storage, folder);
        dir.mkdirs();
        File target = new File(dir, source.getName());
        Files.copy(source.toPath(), target.toPath());
        return target;
    }

    /** Writes a small PDF of the given number of pages into the device's storage. */
    public File pdf(String folder, String name, int pages) throws IOException {
        File dir = new File(storage, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TestPdf.bytes(name, pages));
        }
        return file;
    }

    /** Skips onboarding as a user who has seen it. */
    public AppRun onboarded() {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putBoolean("PREF_SHOW_ONBOARDING", false).commit();
        return this;
    }

    public MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return launch(intent);
    }

    /**
     * Another app hands over a PDF it holds as a content uri, the usual way: the file lies in the
     * app's cache, out of the scanned storage, and the app's FileProvider serves it.
     */
    public MainActivity launchView(String name, byte[] pdf) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), pdf);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "ru.quavilio.basicpdfviewerreader.provider", file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return launch(intent);
    }

    public MainActivity launch(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return activity;
    }

    /**
     * Lets the main thread (with its clock, for animations) and the app's background tasks run,
     * then follows the activity the controller holds now (a night-mode switch recreates it).
     */
    public void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
    }

    /** Runs the main thread's delayed steps too (ad timeouts, posted tasks). */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /** One step of the start command: an id name taps that view, "=text" taps what shows it, "back" presses back, "id:=text" types. */
    public void step(String step) {
        if (step.equals("back")) {
            back();
        } else if (step.startsWith("=")) {
            clickText(step.substring(1));
        } else if (step.contains(":=")) {
            type(step.substring(0, step.indexOf(":=")), step.substring(step.indexOf(":=") + 2));
        } else {
            click(step);
        }
    }

    public void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    public View view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        for (View root : roots()) {
            View found = findShown(root, id);
            if (found != null) return found;
        }
        throw new IllegalStateException("no shown view " + idName);
    }

    public void click(String idName) {
        tap(view(idName));
    }

    /** Taps the shown text: the one that reads exactly so, else the first that holds it. */
    public void clickText(String text) {
        for (View root : roots()) {
            View found = findText(root, text, true);
            if (found == null) found = findText(root, text, false);
            if (found != null) {
                tap(found);
                return;
            }
        }
        throw new IllegalStateException("no shown text " + text);
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle();
    }

    /** The texts the screen shows, top window first: title, then each shown text. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), texts);
        return texts;
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        TextView title = activity.findViewById(R.id.tv_toolbar_main_title);
        out.append("screen ").append(activity.viewState);
        if (title != null && title.isShown()) out.append(": ").append(title.getText());
        out.append('\n');
        for (String text : texts()) out.append("  ").append(text).append('\n');
        if (activity.viewState == 4) out.append("  ").append(viewerUrl()).append('\n');
        return out.toString();
    }

    /** What the viewer's page was last given to load: viewer.html with the book's file and page. */
    public String viewerUrl() {
        WebView web = (WebView) ((LayoutBinding) activity.pdfViewer.getBinding().content).content;
        return shadowOf(web).getLastLoadedUrl();
    }

    public void png(File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : roots()) {
            if (root == decor) continue;
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown windows, the activity's first, then a popup, then a dialog. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    public Activity nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view, or the nearest parent that takes the tap (a row, a tab). */
    public void tap(View view) {
        View v = view;
        while (v != null && !v.performClick()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        settle();
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id && onScreen(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && onScreen(view)) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the main menu and taps one of its rows, scrolled into the half-screen menu first. */
    public void menu(String row) {
        click("iv_toolbar_menu");
        View view = activity.menuContainer.findViewById(activity.getResources().getIdentifier(row, "id", activity.getPackageName()));
        activity.menuContainer.scrollTo(0, view.getTop());
        click(row);
    }

    /** The app's hidden debug path: About, five taps on the version, the debug purchases switch (on, or off again). */
    public void debugPurchases() {
        menu("btn_menu_about");
        for (int i = 0; i < 5; i++) click("tv_version");
        click("switchDebugPro");
        click("tv_positive");
        back();
    }

    /** Pro only through the app's hidden debug path: debug purchases on, then buy on the profile. */
    public void debugPro() {
        debugPurchases();
        menu("btn_menu_profile");
        click("btn_profile_buy");
        back();
    }

    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && onScreen(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
