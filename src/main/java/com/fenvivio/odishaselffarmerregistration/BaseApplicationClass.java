package com.fenvivio.odishaselffarmerregistration;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. It keeps the application context for code that has
 * no Context of its own, such as FileManager and the log writer in Utils.
 */
public class BaseApplicationClass extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application context, or null before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
