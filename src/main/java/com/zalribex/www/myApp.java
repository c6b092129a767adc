/*
 * Fills the branding, category and navigation drawer data that MyGlobalApp exposes as fields, then
 * runs the parent onCreate. Afterwards it maps two image URLs to packaged drawables and turns off
 * the home button in list views.
 */
package com.zalribex.www;

import com.calletec.android.MyGlobalApp;

public class myApp extends MyGlobalApp {

    public void onCreate()
    {
        // The fields up to super.onCreate() are assigned before it, so each value is already in
        // place when it runs.
        mDefaultSortOptionIndex = 0;

        mHasNotificationPermission = false;

        DEFAULT_TAGLINE = "What Can 411.localdirectory.example Find for You?";
        DEFAULT_TAGLINE_TITLE = "411.localdirectory.example";
        DEFAULT_TAGLINE_TITLE_COLOR = "#FEC901";

        mCategories = new String[] {"Accountants", "Air Conditioning", "Attorneys", "Auto Repair", "Doctors", "Electric", "Heating", "Insurance", "Locksmiths", "Plumbers", "Restaurants", "Towing"};

        // Two drawables per category, in the order of mCategories: entry 2*i is the white variant
        // and entry 2*i+1 the plain one. The 12 categories give 24 entries; for example, Doctors
        // at index 4 maps to entries 8 and 9.
        mCategoryImageIcons = new int[] {R.drawable.icon_accountants_white, R.drawable.icon_accountants,
                    R.drawable.icon_airconditioning_white, R.drawable.icon_airconditioning,
                    R.drawable.icon_attorneys_white, R.drawable.icon_attorneys,
                    R.drawable.icon_auto_repair_white, R.drawable.icon_auto_repair,
                    R.drawable.icon_doctors_white, R.drawable.icon_doctors,
                    R.drawable.icon_electric_white, R.drawable.icon_electric,
                    R.drawable.icon_heating_white, R.drawable.icon_heating,
                    R.drawable.icon_wheel_insurance_white, R.drawable.icon_wheel_insurance,
                    R.drawable.icon_locksmith_white, R.drawable.icon_locksmith,
                    R.drawable.icon_wheel_plumbers_white, R.drawable.icon_wheel_plumbers,
                    R.drawable.icon_wheel_restaurants_white, R.drawable.icon_wheel_restaurants,
                    R.drawable.icon_towing_white, R.drawable.icon_towing
            };

        mDrawerItems = new String[]{"Weather", "", "Home", "Log In", "", "Favorites", "About Us", "Contact Us", "", "Settings", "", "Exit", "", "Legal"};
        // Runs parallel to mDrawerItems, with 14 entries each. The blank items and Weather carry 0
        // instead of a drawable.
        mDrawerImageIcons = new Integer[]{0, 0, R.drawable.slide_menu_home, R.drawable.slide_menu_login, 0, R.drawable.slide_menu_favorites, R.drawable.slide_menu_profile, R.drawable.slide_menu_contact, 0, R.drawable.slide_menu_settings, 0, R.drawable.slide_menu_exit, 0, R.drawable.slide_menu_legal};

        SETTING_ProgressIndicatorColor = "#ffffff";

        PROPERTY_ID = "UA-000000000-0";

        super.onCreate();

        // These entries are added only after the parent onCreate has run, unlike the fields above.
        GLOBAL_BAKEDIN_IMAGES.put("https://apiv2.calletec.net/sys/ad/1039/settings/116.2387.png",R.drawable.intro);
        GLOBAL_BAKEDIN_IMAGES.put("https://apiv2.calletec.net/sys/ad/1039/settings/113.5040.png",R.drawable.logo);

        // Assigned after super.onCreate(), so the parent's onCreate sees the value this field held
        // before this line.
        mShowHomeButtonInListView = false;


    }

}
