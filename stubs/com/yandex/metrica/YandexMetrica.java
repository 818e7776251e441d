// Stand-in for AppMetrica's YandexMetrica (see YandexMetricaConfig): it keeps the configuration it
// is activated with and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private static YandexMetricaConfig config;
    private static boolean activityAutoTracking;

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }
}
