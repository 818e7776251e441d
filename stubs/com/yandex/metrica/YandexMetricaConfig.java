// Stand-in for AppMetrica's YandexMetricaConfig: the served mobmetricalib (3.16.2) rejects the
// app's API key placeholder with an exception, so the App would not start.
package com.yandex.metrica;

public final class YandexMetricaConfig {

    private final String apiKey;

    YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
