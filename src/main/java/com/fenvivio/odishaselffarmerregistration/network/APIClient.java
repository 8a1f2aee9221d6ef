/*
 * Builds and caches the single Retrofit instance that the app's network calls use. The first call
 * to getClient picks the base URL from the UAT preference in AppPreferences, sets five-minute
 * timeouts, and adds a logging interceptor and a Gson converter. Every later call returns the
 * cached object unchanged.
 */
package com.fenvivio.odishaselffarmerregistration.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static String BASE_UAT_URL = "https://api-uat.example/";
    private static String BASE_PROD_URL = "https://api.example/";
    /**
     * Public and static: once set, the base URL and logging level stay fixed until this field is
     * set back to null, so a later change to the UAT preference does not reach it.
     */
    public static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY logs headers and full bodies of every request and response, so only a debuggable
            // build logs them.
            HttpLoggingInterceptor.Level level = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
            logging.setLevel(level);
            Logger.log(logging.setLevel(level).toString());
            // Connect and read timeouts are both five minutes, so a stalled call can block its
            // caller that long before it fails.
            OkHttpClient httpClient = new OkHttpClient.Builder().
                    readTimeout(5, TimeUnit.MINUTES).
                    connectTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(logging).
                            readTimeout(5, TimeUnit.MINUTES).
                            build();

            // The system properties api.uat.url and api.prod.url, where set, replace the two URLs.
            retrofit = new Retrofit.Builder().baseUrl(new AppPreferences(context).getIsUATConnected()
                    ? System.getProperty("api.uat.url", BASE_UAT_URL) : System.getProperty("api.prod.url", BASE_PROD_URL)).
                    addConverterFactory(GsonConverterFactory.create()).
                    client(httpClient).
                    build();
        }

        return retrofit;
    }

}
