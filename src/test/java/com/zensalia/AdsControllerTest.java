package com.zensalia;

import static com.zensalia.StartTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import t0.f_2;

/** The jobs of AdsController and the rules they rest on, through the Activities that hold it. */
@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    @After
    public void resetNetworks() {
        MobileAds.loadErrorCode = null;
        UnityAds.loadError = null;
        UnityAds.initError = null;
        AppLovinSdk.loadErrorCode = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).create().get();
        idle();
        return activity;
    }

    private static AdsController startOther() {
        AdsController ads = new AdsController(Robolectric.buildActivity(Activity.class).create().get());
        idle();
        return ads;
    }

    private static FrameLayout setupTranslate(MainActivity activity) {
        activity._AdsController.setupTranslateBanner(activity.findViewById(android.R.id.content));
        idle();
        return activity.findViewById(R.id.frmBannerTranslate);
    }

    @Test
    public void failedBannerGivesItsFrameToTheNextNetwork() {
        MobileAds.loadErrorCode = 3;
        FrameLayout frame = start(MainActivity.class).findViewById(R.id.frmBanner);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof BannerView);
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        frame = start(MainActivity.class).findViewById(R.id.frmBanner);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void translateBannerLoadsUnit3IntoItsOwnField() throws Exception {
        MainActivity activity = start(MainActivity.class);
        FrameLayout translate = setupTranslate(activity);
        View banner = translate.getChildAt(0);
        assertEquals("YOUR_ADMOB_BANNER_3_ID", get(banner, "adUnitId"));
        assertEquals(304, get(get(banner, "adSize"), "width"));
        assertSame(banner, get(activity._AdsController, "_AdmobBannerTranslate"));
        FrameLayout main = activity.findViewById(R.id.frmBanner);
        assertSame(main.getChildAt(0), get(activity._AdsController, "_AdmobBanner"));
    }

    @Test
    public void interstitialChainFallsBackInOrderAndShowsTheFirstLoaded() throws Exception {
        MobileAds.loadErrorCode = 3;
        AdsController ads = startOther();
        assertEquals(true, get(ads, "_UnityInterstitialLoaded"));
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        ads = startOther();
        assertEquals("Applovin", String.valueOf(get(ads, "_InterstitialToLoad")));
        ads.showInterstitial();
        idle();
        assertNull(get(ads, "_ApplovinInterstitial"));
        AppLovinSdk.loadErrorCode = -1;
        assertEquals("Nothing", String.valueOf(get(startOther(), "_InterstitialToLoad")));
    }

    @Test
    public void rewardedChainHasItsOwnStateAndShowsUnityRewarded() throws Exception {
        AdsController ads = start(MainActivity.class)._AdsController;
        MobileAds.loadErrorCode = 3;
        ads.loadRewardedAd();
        idle();
        assertEquals("Unity", String.valueOf(get(ads, "_RewardedToLoad")));
        assertNull(get(ads, "_InterstitialToLoad"));
        ads.showRewarded();
        idle();
        assertEquals(1, get(ads, "_SuccessRewardedShowCount"));
    }

    @Test
    public void bannersShowForTrueAndAFullScreenAdHidesTheTranslateBanner() {
        MainActivity activity = start(MainActivity.class);
        AdsController ads = activity._AdsController;
        FrameLayout main = activity.findViewById(R.id.frmBanner);
        FrameLayout translate = setupTranslate(activity);
        ads.setMainBannerVisible(false);
        ads.setTranslateBannerVisible(false);
        assertEquals(View.GONE, main.getVisibility());
        assertEquals(View.GONE, translate.getVisibility());
        ads.setMainBannerVisible(true);
        ads.setTranslateBannerVisible(true);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.VISIBLE, translate.getVisibility());
        ads.loadRewardedAd();
        idle();
        ads.showRewarded();
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, translate.getVisibility());
        idle();
        assertEquals(View.VISIBLE, translate.getVisibility());
    }

    @Test
    public void destroyAdsReleasesEveryAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        idle();
        AdsController ads = controller.get()._AdsController;
        View banner = ((FrameLayout) controller.get().findViewById(R.id.frmBanner)).getChildAt(0);
        View translate = setupTranslate(controller.get()).getChildAt(0);
        MobileAds.loadErrorCode = 3;
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        ads.loadRewardedAd();
        idle();
        Object rewarded = get(ads, "_ApplovinRewardedMainActivity");
        controller.destroy();
        for (Object ad : new Object[] {banner, translate, rewarded}) {
            assertNull(get(ad, "listener"));
        }
        for (String field : new String[] {"_AdmobBanner", "_AdmobBannerTranslate", "_ApplovinRewardedMainActivity"}) {
            assertNull(get(ads, field));
        }
    }
}
