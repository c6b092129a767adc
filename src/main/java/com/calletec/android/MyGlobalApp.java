/*
 * Holds app-wide settings as static fields that a subclass fills in and the rest of the app reads,
 * plus the application context captured in onCreate. The statics live for the whole process rather
 * than any one component. getAppContext returns null until onCreate has run.
 */
package com.calletec.android;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The app-wide settings; a branded app subclasses it and sets them before calling onCreate.
 */
public class MyGlobalApp extends Application {

    public static int mDefaultSortOptionIndex;
    public static boolean mHasNotificationPermission;
    /**
     * Defaults to true; a branded subclass may switch it off, as MyAppTest expects of myApp.
     */
    public static boolean mShowHomeButtonInListView = true;

    public static String DEFAULT_TAGLINE;
    public static String DEFAULT_TAGLINE_TITLE;
    public static String DEFAULT_TAGLINE_TITLE_COLOR;
    public static String SETTING_ProgressIndicatorColor;
    public static String PROPERTY_ID;

    public static String[] mCategories;
    public static int[] mCategoryImageIcons;
    public static String[] mDrawerItems;
    public static Integer[] mDrawerImageIcons;

    /** Image URLs mapped to the drawables baked into the app, shown instead of fetching them. */
    public static final HashMap<String, Integer> GLOBAL_BAKEDIN_IMAGES = new HashMap<>();

    /** Interval of the location updates, in milliseconds. */
    public static long gpspollingfrequency = 60000L;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so any caller of getAppContext before this point gets null.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
