/*
 * Drives AdsController under Robolectric through MainActivity, SettingsActivity or a bare
 * Activity. Each test steers the SDK classes through their static error fields, then idles the
 * main Looper so the posted load, show and consent answers run in order, and reads private fields
 * through StartTest.get. The fallback chains tried here go AdMob, then Unity, then AppLovin; the
 * next network to load is read by name from _InterstitialToLoad or _RewardedToLoad. resetNetworks
 * clears every error after each test.
 */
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
import com.google.android.gms.ads.AdSize;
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

/** The jobs of AdsController and the rules they rest on, through the Activities that hold it. */
@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    /**
     * The error fields are static, so without this reset one test's failures would still be set in
     * the next test.
     */
    @After
    public void resetNetworks() {
        MobileAds.loadErrorCode = null;
        UnityAds.loadError = null;
        UnityAds.initError = null;
        AppLovinSdk.loadErrorCode = null;
    }

    /**
     * Runs every main-Looper task that is due, including tasks those tasks post, which is how the
     * SDK classes' posted callbacks get delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * create() alone doesn't finish the ad setup, because consent and load answers are posted;
     * idling first lets the caller inspect the finished state.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).create().get();
        idle();
        return activity;
    }

    /**
     * A controller on a plain Activity, neither Main nor Settings; per the next test it gets no
     * banner frame, only a preloaded AdMob interstitial.
     */
    private static AdsController startOther() {
        AdsController ads = new AdsController(Robolectric.buildActivity(Activity.class).create().get());
        idle();
        return ads;
    }

    /**
     * Idles after setupTranslateBanner so the translate banner's load answer has arrived before
     * the caller checks the frame.
     */
    private static FrameLayout setupTranslate(MainActivity activity) {
        activity._AdsController.setupTranslateBanner(activity.findViewById(android.R.id.content));
        idle();
        return activity.findViewById(R.id.frmBannerTranslate);
    }

    @Test
    public void otherActivityPreloadsAnInterstitialWithoutBanner() throws Exception {
        AdsController ads = startOther();
        assertNotNull(get(ads, "_AdmobInterstitial"));
        assertNull(get(ads, "_FrmBanner"));
        assertNull(get(ads, "_AdmobBanner"));
    }

    @Test
    public void failedBannerGivesItsFrameToTheNextNetwork() {
        // AdMob code 3 is not one of the counted codes (see otherLoadErrorsDoNotCount), so the
        // banner frame simply passes to Unity's BannerView.
        MobileAds.loadErrorCode = 3;
        FrameLayout frame = start(MainActivity.class).findViewById(R.id.frmBanner);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof BannerView);
        // With AdMob's error still set, Unity fails too, so AppLovin's MaxAdView takes the frame,
        // which still holds exactly one view.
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
        // Unit 3 at an adaptive 304 dp, whereas at Robolectric's default width the main banner is
        // 320 dp (see StartTest).
        assertEquals("YOUR_ADMOB_BANNER_3_ID", get(banner, "adUnitId"));
        assertEquals(304, get(get(banner, "adSize"), "width"));
        // The translate banner has its own field, so loading it leaves _AdmobBanner pointing at
        // the main frame's view.
        assertSame(banner, get(activity._AdsController, "_AdmobBannerTranslate"));
        FrameLayout main = activity.findViewById(R.id.frmBanner);
        assertSame(main.getChildAt(0), get(activity._AdsController, "_AdmobBanner"));
    }

    @Test
    @Config(qualifiers = "w480dp")
    public void translateBannerBetween400And500DpTakesTheFixedSize() throws Exception {
        // At 480 dp the main banner follows the screen width (480), while the translate banner
        // takes the fixed AdSize.BANNER.
        MainActivity activity = start(MainActivity.class);
        assertSame(AdSize.BANNER, get(setupTranslate(activity).getChildAt(0), "adSize"));
        FrameLayout main = activity.findViewById(R.id.frmBanner);
        assertEquals(480, get(get(main.getChildAt(0), "adSize"), "width"));
    }

    @Test
    public void interstitialChainFallsBackInOrderAndShowsTheFirstLoaded() throws Exception {
        // With AdMob failing, the interstitial chain lands on Unity, whose ad loads.
        MobileAds.loadErrorCode = 3;
        AdsController ads = startOther();
        assertEquals(true, get(ads, "_UnityInterstitialLoaded"));
        // The AdMob error set above still holds, so both fail and AppLovin is next; after it shows
        // and is hidden, the controller drops _ApplovinInterstitial.
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        ads = startOther();
        assertEquals("Applovin", String.valueOf(get(ads, "_InterstitialToLoad")));
        ads.showInterstitial();
        idle();
        assertNull(get(ads, "_ApplovinInterstitial"));
        // The earlier errors are still set, so all three networks fail and the chain ends at
        // Nothing.
        AppLovinSdk.loadErrorCode = -1;
        assertEquals("Nothing", String.valueOf(get(startOther(), "_InterstitialToLoad")));
    }

    @Test
    public void rewardedChainHasItsOwnStateAndShowsUnityRewarded() throws Exception {
        AdsController ads = start(MainActivity.class)._AdsController;
        // The error is set only after start, so the banner already loaded; only this rewarded load
        // fails over to Unity.
        MobileAds.loadErrorCode = 3;
        ads.loadRewardedAd();
        idle();
        assertEquals("Unity", String.valueOf(get(ads, "_RewardedToLoad")));
        // The rewarded chain has its own state: moving it leaves the interstitial chain unstarted
        // (null).
        assertNull(get(ads, "_InterstitialToLoad"));
        ads.showRewarded();
        idle();
        // Showing Unity's rewarded ad adds one to the success count.
        assertEquals(1, get(ads, "_SuccessRewardedShowCount"));
    }

    @Test
    public void rewardedFailingEverywhereLoadsAnInterstitialAndTellsMainActivity() throws Exception {
        // Set before start so Unity's initialization reports the ad blocker; the load errors come
        // after start and hit only the rewarded load.
        UnityAds.initError = UnityAds.UnityAdsInitializationError.AD_BLOCKER_DETECTED;
        MainActivity activity = start(MainActivity.class);
        MobileAds.loadErrorCode = 3;
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        AppLovinSdk.loadErrorCode = -1;
        activity._AdsController.loadRewardedAd();
        idle();
        // MainActivity's onRewardedAdsFailed picks the ad-blocker text. The controller then tries
        // the interstitial chain, which fails on every network the same way.
        assertEquals(activity.getString(R.string.adblocker_detected), ShadowToast.getTextOfLatestToast());
        assertEquals("Nothing", String.valueOf(get(activity._AdsController, "_InterstitialToLoad")));
    }

    @Test
    public void thirdCountedLoadFailureFinishesWithToast() {
        // The counted codes: AdMob 2, Unity TIMEOUT, AppLovin -1000; failing with these while the
        // settings screen starts closes it with the no-internet toast.
        MobileAds.loadErrorCode = 2;
        UnityAds.loadError = UnityAds.UnityAdsLoadError.TIMEOUT;
        AppLovinSdk.loadErrorCode = -1000;
        SettingsActivity activity = start(SettingsActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherLoadErrorsDoNotCount() {
        // Each row swaps one counted code for an uncounted one (AdMob 3, Unity NO_FILL, AppLovin
        // -1); every row sets all three, so nothing carries over from the row before.
        Object[][] errors = {{3, UnityAds.UnityAdsLoadError.TIMEOUT, -1000},
                {2, UnityAds.UnityAdsLoadError.NO_FILL, -1000}, {2, UnityAds.UnityAdsLoadError.TIMEOUT, -1}};
        for (Object[] error : errors) {
            MobileAds.loadErrorCode = (Integer) error[0];
            UnityAds.loadError = (UnityAds.UnityAdsLoadError) error[1];
            AppLovinSdk.loadErrorCode = (Integer) error[2];
            assertFalse(start(SettingsActivity.class).isFinishing());
        }
    }

    @Test
    public void unityAdBlockerTurnsTheLabelRed() {
        // Unity's AD_BLOCKER_DETECTED init error is shown in lblAdBlocker as the ad-blocker text
        // in red.
        UnityAds.initError = UnityAds.UnityAdsInitializationError.AD_BLOCKER_DETECTED;
        MainActivity activity = start(MainActivity.class);
        TextView label = activity.findViewById(R.id.lblAdBlocker);
        assertEquals(Color.RED, label.getCurrentTextColor());
        assertEquals(activity.getString(R.string.adblocker_detected), label.getText().toString());
    }

    @Test
    public void appOpenAdShowsOnLoadAndIsDroppedWhenDismissed() throws Exception {
        AdsController ads = start(MainActivity.class)._AdsController;
        ads.loadAppOpenAd();
        // A single task delivers only the load answer, so the ad is held just after loading;
        // idling then runs the show callbacks up to dismissal, which clears the field.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(get(ads, "_AdmobAppOpen"));
        idle();
        assertNull(get(ads, "_AdmobAppOpen"));
    }

    @Test
    public void appOpenAdIsDroppedWhenTheActivityIsFinishing() throws Exception {
        MainActivity activity = start(MainActivity.class);
        // finish() runs before the load answer is delivered, so the loaded ad finds the Activity
        // finishing and isn't kept.
        activity.finish();
        activity._AdsController.loadAppOpenAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(get(activity._AdsController, "_AdmobAppOpen"));
    }

    @Test
    public void privacyOptionsAreRequiredInMainActivityAndTheFormErrorIsToasted() {
        AdsController settings = start(SettingsActivity.class)._AdsController;
        // Checked before MainActivity starts, because the consent update stores REQUIRED in shared
        // preferences that later screens read.
        assertFalse(settings.isPrivacyOptionsRequired());
        settings.showPrivacyOptionsForm();
        idle();
        // Only checks that the form's error reached a toast, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(start(MainActivity.class)._AdsController.isPrivacyOptionsRequired());
    }

    @Test
    public void bannersShowForTrueAndAFullScreenAdHidesTheTranslateBanner() {
        MainActivity activity = start(MainActivity.class);
        AdsController ads = activity._AdsController;
        FrameLayout main = activity.findViewById(R.id.frmBanner);
        FrameLayout translate = setupTranslate(activity);
        // false sets the frames GONE and true sets them VISIBLE.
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
        // Two single tasks stop the rewarded ad partway through its show callbacks, with the
        // translate banner hidden; idle runs the rest up to dismissal and the banner comes back.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, translate.getVisibility());
        idle();
        assertEquals(View.VISIBLE, translate.getVisibility());
    }

    @Test
    public void destroyAdsReleasesEveryAd() throws Exception {
        // An ActivityController is used so destroy() runs the real lifecycle and reaches
        // MainActivity.onDestroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        idle();
        AdsController ads = controller.get()._AdsController;
        View banner = ((FrameLayout) controller.get().findViewById(R.id.frmBanner)).getChildAt(0);
        View translate = setupTranslate(controller.get()).getChildAt(0);
        // Set after both banners loaded, so they stay AdMob views while the rewarded load falls
        // through to AppLovin.
        MobileAds.loadErrorCode = 3;
        UnityAds.loadError = UnityAds.UnityAdsLoadError.NO_FILL;
        ads.loadRewardedAd();
        idle();
        Object rewarded = get(ads, "_ApplovinRewardedMainActivity");
        controller.destroy();
        // StartTest.get searches superclasses, so the rewarded ad's listener is found in
        // MaxInterstitialAd.
        for (Object ad : new Object[] {banner, translate, rewarded}) {
            assertNull(get(ad, "listener"));
        }
        for (String field : new String[] {"_AdmobBanner", "_AdmobBannerTranslate", "_ApplovinRewardedMainActivity"}) {
            assertNull(get(ads, field));
        }
    }

    @Test
    public void storedConsentStartsAdsAtOnceAndOnlyOnce() {
        // The first start leaves consent stored, so the second MainActivity has its banner
        // straight from create(), before any idle.
        start(MainActivity.class);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
        FrameLayout frame = again.findViewById(R.id.frmBanner);
        View banner = frame.getChildAt(0);
        assertNotNull(banner);
        idle();
        // Idling afterwards must not replace that banner: the ads start once.
        assertSame(banner, frame.getChildAt(0));
    }

    @Test
    public void readyAdmobLoadsTheSettingsBannerAtOnce() {
        // AdMob's initialization status is static, so READY stays set for the SettingsActivity
        // created next.
        MobileAds.initialize(Robolectric.buildActivity(Activity.class).get(), status -> { });
        idle();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().get();
        // Checked with no idle: the banner is added during create().
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.frmBannerSettings)).getChildCount());
    }
}
