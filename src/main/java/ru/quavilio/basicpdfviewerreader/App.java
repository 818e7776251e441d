/*
 * Sets up process-wide state when the application starts. A static handle to the app, a shared
 * background executor and a main-thread task queue are created when the class loads. onCreate then
 * activates analytics, creates the settings, book registry and dialog singletons, and applies the
 * app-wide night mode read from saved preferences.
 */
package ru.quavilio.basicpdfviewerreader;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.dialog.AppSettings;
import app.dialog.BookRegistry;
import app.dialog.DialogManager;

import work.BackgroundExecutor;
import work.TaskQueue;

public class App extends Application {

    public static App instance;
    public static final BackgroundExecutor background = new BackgroundExecutor();
    public static final TaskQueue mainThread;

    static {
        mainThread = new TaskQueue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set before the rest of startup so App.instance is already available to the code called
        // below.
        instance = this;

        if (getResources() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // The settings and registry are created only while still null, so an instance already set
        // is kept; the settings must exist before the night-mode read below.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings(this);
        }

        if (BookRegistry.instance == null) {
            BookRegistry.instance = new BookRegistry();
        }

        // Unlike the two singletons above, the dialog manager is replaced on every onCreate.
        DialogManager.instance = new DialogManager();

        // Night mode stays off when the NIGHT_MODE key has never been saved.
        if (AppSettings.getInstance().preferences.getBoolean("NIGHT_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
