package com.selnelin.cargoapp.Network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the company's server. The server's base URL comes from the
 * system property "cargoapp.server", which defaults to this machine.
 */
public class ApiClient {

    public static final String VERSION = "1.0";
    public static final String SERVER_SETTING = "cargoapp.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static synchronized ApiInterface get() {
        String baseUrl = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the screens on the main thread, whichever VM runs the app.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }
}
