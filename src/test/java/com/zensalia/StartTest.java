/*
 * Starts each Activity as the system would and idles the main Looper so the posted consent and SDK
 * answers arrive, then checks which banner unit and size ended up in the Activity's frame. get is
 * the shared reflective reader that AdsControllerTest also imports.
 */
package com.zensalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app's two Activities as a user would and checks that their ads came up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reads a field by name, private or not, searching the target's class and then each superclass
     * in turn. For example, listener on a MaxRewardedAd is found in MaxInterstitialAd. If no class
     * declares the field, the NoSuchFieldException from Object, the topmost class, is rethrown.
     */
    static Object get(Object target, String name) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    @Test
    public void mainActivityAsksConsentThenShowsItsBanner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        FrameLayout frame = activity.findViewById(R.id.frmBanner);
        // Empty right after create(), because consent is answered through the main Looper and ads
        // start only after it.
        assertEquals(0, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YOUR_ADMOB_BANNER_1_ID", get(frame.getChildAt(0), "adUnitId"));
        // Unit 1 at 320 dp, the width of Robolectric's default screen; Unity has also initialized
        // once consent came.
        assertEquals(320, get(get(frame.getChildAt(0), "adSize"), "width"));
        assertTrue(UnityAds.isInitialized());
    }

    @Test
    public void settingsActivityShowsItsBannerAndPreloadsAnInterstitial() throws Exception {
        // setup() also runs start and resume, not just create.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = activity.findViewById(R.id.frmBannerSettings);
        assertEquals("YOUR_ADMOB_BANNER_2_ID", get(frame.getChildAt(0), "adUnitId"));
        assertNotNull(get(activity._AdsController, "_AdmobInterstitial"));
    }
}
