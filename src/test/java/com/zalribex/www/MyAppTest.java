/*
 * Checks that starting the branded app myApp fills MyGlobalApp's statics consistently. Every
 * category has a white and a plain icon, the drawer arrays line up, and the two baked-in image
 * URLs map to bundled drawables. The home button in list view is also switched off.
 */
package com.zalribex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.calletec.android.MyGlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void appStartSetsCategoriesDrawerAndBakedInImages() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof myApp);
        assertSame(app, MyGlobalApp.getAppContext());

        Resources res = app.getResources();
        // Icons come in pairs per category: index 2i holds the "_white" variant and 2i+1 the plain
        // one, so category 1 uses entries 2 and 3.
        assertEquals(2 * MyGlobalApp.mCategories.length, MyGlobalApp.mCategoryImageIcons.length);
        for (int i = 0; i < MyGlobalApp.mCategories.length; i++) {
            int white = MyGlobalApp.mCategoryImageIcons[2 * i];
            int plain = MyGlobalApp.mCategoryImageIcons[2 * i + 1];
            assertEquals(res.getResourceEntryName(plain) + "_white", res.getResourceEntryName(white));
            assertNotNull(app.getDrawable(white));
            assertNotNull(app.getDrawable(plain));
        }

        assertEquals(MyGlobalApp.mDrawerItems.length, MyGlobalApp.mDrawerImageIcons.length);
        for (int icon : MyGlobalApp.mDrawerImageIcons) {
            // A zero entry marks a drawer item without an icon; any other id must resolve to a
            // drawable.
            assertTrue(icon == 0 || app.getDrawable(icon) != null);
        }

        assertEquals(R.drawable.intro, (int) MyGlobalApp.GLOBAL_BAKEDIN_IMAGES.get("https://apiv2.calletec.net/sys/ad/1039/settings/116.2387.png"));
        assertEquals(R.drawable.logo, (int) MyGlobalApp.GLOBAL_BAKEDIN_IMAGES.get("https://apiv2.calletec.net/sys/ad/1039/settings/113.5040.png"));
        // myApp overrides the default of true.
        assertFalse(MyGlobalApp.mShowHomeButtonInListView);
    }
}
