// Stand-in for the Yandex Metrica SDK: its activation with the api key.
package com.yandex.metrica;

import android.content.Context;

public final class YandexMetrica {

    private static String apiKey;

    /**
     * This only keeps the key. The real SDK starts sending reports.
     */
    public static void activate(Context context, String apiKey) {
        YandexMetrica.apiKey = apiKey;
    }
}
