/*
 * Manages banner, interstitial, rewarded and app-open ads for one activity across three ad
 * networks, tried in the order AdMob, Unity Ads, AppLovin. The constructor either runs the consent
 * flow or goes straight to initializeAds, which runs once per instance, sets up the main banner
 * and preloads an interstitial depending on the owning activity. Each failed load moves a
 * per-format cursor (_InterstitialToLoad, _RewardedToLoad) to the next network and retries until
 * AppLovin fails and the cursor becomes Nothing. The show methods pick the first cached ad in the
 * same network order, and the listeners clear consumed ads and hide the translate banner while
 * full-screen content is up. A counter shared by all load listeners finishes the activity with a
 * toast after more than two network-type failures.
 */
package com.zensalia;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdsController {
    // ADMOB
    private final String _IdAdmobBanner1 = "YOUR_ADMOB_BANNER_1_ID";
    private final String _IdAdmobBanner2 = "YOUR_ADMOB_BANNER_2_ID";
    private final String _IdAdmobBanner3 = "YOUR_ADMOB_BANNER_3_ID";
    private final String _IdAdmobInterstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
    private final String _IdAdmobNativeAdvanced = "YOUR_ADMOB_NATIVE_ADVANCED_ID";
    private final String _IdAdmobRewarded = "YOUR_ADMOB_REWARDED_ID";
    private final String _IdAdmobRewarded2 = "YOUR_ADMOB_REWARDED_2_ID";
    private final String _IdAdmobAppOpen = "YOUR_ADMOB_APP_OPEN_ID";
    private final String _IdAdmobRewardedInterstitial = "YOUR_ADMOB_REWARDED_INTERSTITIAL_ID";
    // UNITY ADS
    private final String _IdUnityGame = "YOUR_UNITY_GAME_ID";
    private final String _IdUnityBanner = "MyAdmobBanner2";
    private final String _IdUnityInterstitial = "MainInterstitial";
    private final String _IdUnityRewarded = "MainRewarded";
    // APPLOVIN
    private final String _ApplovinSdkKey = "YOUR_APPLOVIN_SDK_KEY";
    private final String _IdApplovinBanner = "YOUR_APPLOVIN_BANNER_ID";
    private final String _IdApplovinMrec = "YOUR_APPLOVIN_MREC_ID";
    private final String _IdApplovinInterstitial = "YOUR_APPLOVIN_INTERSTITIAL_ID";
    private final String _IdApplovinRewarded = "YOUR_APPLOVIN_REWARDED_ID";
    private final String _IdApplovinNative = "YOUR_APPLOVIN_NATIVE_ID";
    /**
     * Nothing ends a fallback chain: loadInterstitial and loadRewarded have no case for it, so
     * once a cursor reaches Nothing, calls to them load nothing.
     */
    private enum AdsType { Admob, Unity, Applovin, Nothing }
    // ADMOB
    private AdView _AdmobBanner;
    private AdView _AdmobBannerTranslate;
    private FrameLayout _FrmBanner;
    private FrameLayout _FrmBannerTranslate;
    private InterstitialAd _AdmobInterstitial;
    private NativeAd _AdmobNative;
    private FrameLayout _AdmobNativeContainer;
    /**
     * Attached to every AdMob interstitial that loads, including the one loaded for the rewarded
     * path. It hides the translate banner from impression until dismissal.
     */
    private FullScreenContentCallback _AdmobInterstitialCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            setTranslateBannerVisible(true);
        }
        @Override
        public void onAdImpression() {
            super.onAdImpression();
            setTranslateBannerVisible(false);
        }
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Clearing the slot as soon as the ad shows makes isInterstitialReady,
            // showInterstitial and showRewarded treat the consumed ad as gone, and lets
            // loadAdmobInterstitial pass its early return.
            _AdmobInterstitial = null;
        }
    };
    // UNITY ADS
    private BannerView _UnityBanner;
    // APPLOVIN
    private MaxAdView _ApplovinBanner;
    private MaxInterstitialAd _ApplovinInterstitial;
    /**
     * Drives the AppLovin interstitial, the last link of the interstitial chain.
     */
    private MaxAdViewAdListener _ApplovinInterstitialAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) { }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Only network or no-network errors count. Example: three such failures in a row raise
            // the counter 1, 2, 3; at 3 the check below finishes the activity and resets it to 0.
            if (error.getCode() == MaxErrorCode.NETWORK_ERROR || error.getCode() == MaxErrorCode.NO_NETWORK) {
                _IntNotShowCount++;
            }
            if (_IntNotShowCount > 2) {
                finishWithToast();
                _IntNotShowCount = 0;
            }
            // From AppLovin the cursor becomes Nothing, so the loadInterstitial call inside does
            // not start another load.
            onInterstitialFailed(AdsType.Applovin);
            _ApplovinInterstitial = null;
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {
            // Clearing on display lets the next loadApplovinInterstitial create a fresh instance
            // instead of returning early.
            _ApplovinInterstitial = null;
            setTranslateBannerVisible(false);
        }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            _ApplovinInterstitial = null;
        }
        @Override
        public void onAdClicked(MaxAd ad) { }
        @Override
        public void onAdHidden(MaxAd ad) {
            setTranslateBannerVisible(true);
        }
        @Override
        public void onAdExpanded(MaxAd ad) { }
        @Override
        public void onAdCollapsed(MaxAd ad) { }
    };
    private MaxRewardedAd _ApplovinRewardedMainActivity;
    private MaxNativeAdLoader _ApplovinNativeLoader;
    private MaxAd _ApplovinNativeAd;
    private LinearLayout _FacebookNativeAdLayout;
    private Activity _Activity;
    private ConsentInformation _ConsentInformation;
    /**
     * Shared by the Unity interstitial and rewarded placements. The placement ID, compared
     * ignoring case, chooses which fallback chain a show failure advances.
     */
    private IUnityAdsShowListener _InterstitialOrRewardedDisplayedListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            if (placementId.equalsIgnoreCase(_IdUnityRewarded)) {
                onRewardedFailed(AdsType.Unity);
            } else if (placementId.equalsIgnoreCase(_IdUnityInterstitial)) {
                onInterstitialFailed(AdsType.Unity);
            }
        }
        @Override
        public void onUnityAdsShowStart(String placementId) {
            if (placementId.equalsIgnoreCase(_IdUnityRewarded)) {
                // Counts rewarded shows that started. The count is reported to MainActivity when
                // the rewarded chain is exhausted.
                _SuccessRewardedShowCount++;
            }
            setTranslateBannerVisible(false);
        }
        @Override
        public void onUnityAdsShowClick(String placementId) { }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            setTranslateBannerVisible(true);
        }
    };
    private MaxRewardedAdListener _ApplovinRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) { }
        @Override
        public void onAdLoaded(MaxAd ad) { }
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
           // A failed display counts toward the show-failure total. Clearing the field lets
           // loadApplovinRewarded fetch the ad again instead of returning early.
           _FailedRewardedShowCount++;
           _ApplovinRewardedMainActivity = null;
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {
            _SuccessRewardedShowCount++;
            setTranslateBannerVisible(false);
        }
        @Override
        public void onAdHidden(MaxAd ad) {
            _ApplovinRewardedMainActivity = null;
            setTranslateBannerVisible(true);
        }
        @Override
        public void onAdClicked(MaxAd ad) { }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // AppLovin is the end of the rewarded chain, so this sets the cursor to Nothing, loads
            // an interstitial instead and reports the counters.
            onRewardedFailed(AdsType.Applovin);
            _ApplovinRewardedMainActivity = null;
            if (error.getCode() == MaxErrorCode.NETWORK_ERROR || error.getCode() == MaxErrorCode.NO_NETWORK) {
                _IntNotShowCount++;
            }
            if (_IntNotShowCount > 2) {
                finishWithToast();
                _IntNotShowCount = 0;
            }
        }
    };
    private MenuItem _MenuItemSurvey;
    /**
     * _AdBlocker becomes true only when Unity initialization reports a detected ad blocker on
     * MainActivity.
     */
    private Boolean _OtherMainBannersLoaded;
    private Boolean _AdBlocker;
    private Boolean _UnityInterstitialLoaded;
    private Boolean _UnityRewardedLoaded;
    /**
     * Null until the first load, which defaults it to Admob. It is only changed by the failure
     * handlers and is never reset to Admob, so later loads start from the last network reached.
     */
    private AdsType  _InterstitialToLoad;
    private AdsType  _RewardedToLoad;
    private int _FailedRewardedLoadCount;
    private int _FailedRewardedShowCount;
    private int _SuccessRewardedShowCount;
    /**
     * Shared across AdMob, Unity and AppLovin load failures. Only network-type errors or a Unity
     * timeout raise it.
     */
    private int _IntNotShowCount;
    /**
     * requestConsent can call initializeAds more than once: once synchronously and again from a
     * consent callback. getAndSet lets only the first call run, even if that call passed false and
     * a later one passes true.
     */
    private final AtomicBoolean _IsInitializeCalled = new AtomicBoolean(false);
    private AppOpenAd _AdmobAppOpen;

    /**
     * The owning activity is identified by comparing getLocalClassName with the simple class name.
     * That name is relative to the app package, so it matches only when the activity class sits
     * directly in that package.
     */
    public AdsController(Activity activity) {
        _Activity = activity;
        _OtherMainBannersLoaded = false;
        _AdBlocker = false;
        _UnityInterstitialLoaded = false;
        _UnityRewardedLoaded = false;
        _FailedRewardedLoadCount = 0;
        _FailedRewardedShowCount = 0;
        _SuccessRewardedShowCount = 0;
        _IntNotShowCount = 0;
        // Only MainActivity asks for consent first. Any other activity initializes with
        // forceInitializeWhenError set, so AdMob is initialized if it is not ready.
        if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
            requestConsent();
        } else {
            initializeAds(true);
        }
    }

    /**
     * Converts the screen width to dp and gets an anchored adaptive size. Example: 1080 px at
     * density 2.625 gives 411 dp, and 95% of that is 390 for the translate banner, which falls
     * outside 400–500, so it stays adaptive. 1440 px at density 3.0 gives 480 dp; 95% is 456, so
     * the translate banner gets the fixed BANNER size.
     */
    private AdSize getAdaptiveBannerSize(boolean isTranslate) {
        Display display = _Activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        if (isTranslate) {
            adWidth = (int) (adWidth * 0.95);
        }
        if (isTranslate && adWidth > 400 && adWidth < 500) {
            return AdSize.BANNER;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_Activity, adWidth);
    }

    /**
     * When AdMob is not already ready and forceInitializeWhenError is false, AdMob is not
     * initialized and no banner or interstitial is loaded. Unity and AppLovin are still
     * initialized either way.
     */
    private void initializeAds(Boolean forceInitializeWhenError) {
        if (_IsInitializeCalled.getAndSet(true)) {
            return;
        }

        Boolean error = false;
        Boolean admobReady = false;
        InitializationStatus initStatus = null;
        Map<String, AdapterStatus> map = null;
        // Any exception here, such as a missing adapter entry in the map, counts as AdMob not
        // ready.
        try {
            initStatus = MobileAds.getInitializationStatus();
            map = initStatus.getAdapterStatusMap();
            admobReady = map.get("com.google.android.gms.ads.MobileAds").getInitializationState().equals(AdapterStatus.State.READY);
        } catch (Exception e) {
            error = true;
        }

        if (!error && initStatus != null && map != null && admobReady) {
            // CODE THAT ONLY RUNS IF INITIALIZATION WITHOUT ANY ERROR
            if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
                // MainActivity gets only the main banner. Settings also preloads an interstitial,
                // and any other activity only preloads an interstitial.
                setupMainBanner();
            } else if (_Activity.getLocalClassName().equals(SettingsActivity.class.getSimpleName())) {
                setupMainBanner();
                if (!isInterstitialReady()) {
                    loadInterstitial();
                }
            } else {
                if (!isInterstitialReady()) {
                    loadInterstitial();
                }
            }
        } else {
            if (forceInitializeWhenError) {
                // ADMOB NOT READY: INITIALIZE IT
                MobileAds.initialize(_Activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        setupMainBanner();
                        if (!_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName()) && !isInterstitialReady()) {
                            loadInterstitial();
                        }
                    }
                });
            }
        }
        // UNITY ADS INITIALIZATION
        if (!UnityAds.isInitialized()) {
            // Unity is initialized only if it is not already, with test mode off. The listener
            // acts only on failure.
            UnityAds.initialize(_Activity.getApplicationContext(), _IdUnityGame, false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() { }
                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
                        // The ad-blocker flag set here later reaches MainActivity through
                        // onRewardedAdsFailed.
                        if (error == UnityAds.UnityAdsInitializationError.AD_BLOCKER_DETECTED) {
                            TextView labelAdBlocker = _Activity.findViewById(R.id.lblAdBlocker);
                            labelAdBlocker.setTextColor(Color.RED);
                            labelAdBlocker.setText(_Activity.getString(R.string.adblocker_detected));
                            _AdBlocker = true;
                        }
                    }
                }
            });
        }
        //APPLOVIN
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(_ApplovinSdkKey, _Activity)
                .setMediationProvider( "max" )
                .build();
        // The AppLovin completion callback is empty, so AppLovin loads are not gated on it.
        AppLovinSdk.getInstance(_Activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) { }
        });
    }

    /**
     * For AdMob and Unity, the cached ad or flag means ready. An AppLovin instance exists from the
     * moment its load starts, so it also needs isReady.
     */
    private Boolean isInterstitialReady() {
        boolean ready = false;
        if (_AdmobInterstitial != null || _UnityInterstitialLoaded) {
            ready = true;
        } else if (_ApplovinInterstitial != null) {
            if (_ApplovinInterstitial.isReady()) {
                ready = true;
            }
        }

        return ready;
    }

    /**
     * A banner currently on screen is kept. Otherwise the target frame is cleared and a new AdView
     * replaces the field. The matching frame must already be set by setupMainBanner or
     * setupTranslateBanner, or the removeAllViews call fails.
     */
    private void loadAdmobBanner(boolean isTranslate) {
        View banner;
        if (!isTranslate) {
            banner = _AdmobBanner;
        } else {
            banner = _AdmobBannerTranslate;
        }
        if (banner == null || !banner.isShown()) {
            // REMOVE THE FRAME VIEW CHILDREN
            if (isTranslate) {
                _FrmBannerTranslate.removeAllViews();
            } else {
                _FrmBanner.removeAllViews();
            }

            // MAKE THE NEW BANNER
            AdView adView = new AdView(_Activity);
            if (isTranslate) {
                _AdmobBannerTranslate = adView;
            } else {
                _AdmobBanner = adView;
            }
            // SET THE ID ACCORDING TO CURRENT ACTIVITY
            if (isTranslate) {
                adView.setAdUnitId(_IdAdmobBanner3);
            } else {
                if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
                    adView.setAdUnitId(_IdAdmobBanner1);
                } else {
                    adView.setAdUnitId(_IdAdmobBanner2);
                }
            }
            // ADD ADMOB BANNER TO FRAME VIEW
            if (isTranslate) {
                _FrmBannerTranslate.addView(adView);
            } else {
                _FrmBanner.addView(adView);
            }
            //SET THE ADAPTIVE SIZE
            adView.setAdSize(getAdaptiveBannerSize(isTranslate));
            // SET THE LISTENER
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    // LOAD THE UNITY BANNER
                    loadBannerFor(AdsType.Admob, isTranslate);
                }
            });
            // LOAD THE BANNER
            AdRequest admobRequest = new AdRequest.Builder().build();
            try {
                adView.loadAd(admobRequest);
            } catch (Exception ignore) {
                loadBannerFor(AdsType.Admob, isTranslate);
            }
        }
    }

    /**
     * One slot serves both the interstitial and the rewarded path, with the same unit ID.
     * admobRewarded only picks which fallback chain a failure advances. A cached ad makes the call
     * a no-op, with no fallback.
     */
    private void loadAdmobInterstitial(Boolean admobRewarded) {
        if (_AdmobInterstitial != null) {
            return;
        }

        // LOAD THE NEW INTERSTITIAL AD
        AdRequest admobRequest = new AdRequest.Builder().build();
        InterstitialAd.load(_Activity, _IdAdmobInterstitial, admobRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                _AdmobInterstitial = ad;
                // The shared callback is attached only after a successful load, so it always acts
                // on the ad now in the slot.
                _AdmobInterstitial.setFullScreenContentCallback(_AdmobInterstitialCallback);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Only a network error counts toward the shared no-show counter.
                // See the AppLovin listeners for the limit.
                if (error.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    _IntNotShowCount++;
                }
                if (_IntNotShowCount > 2) {
                    finishWithToast();
                    _IntNotShowCount = 0;
                }
                // Even for a reward request, a failure here reaches Unity's rewarded placement
                // next.
                if (admobRewarded) {
                    onRewardedFailed(AdsType.Admob);
                } else {
                    onInterstitialFailed(AdsType.Admob);
                }
                _AdmobInterstitial = null;
            }
        });
    }

    /**
     * The rewarded chain starts by loading the AdMob interstitial unit, which showRewarded then
     * shows from _AdmobInterstitial.
     */
    private void loadAdmobRewardedInterstitial() {
        loadAdmobInterstitial(true);
    }

    /**
     * An existing instance, loading or loaded, blocks a second load. The listener nulls it on load
     * failure, display failure or display.
     */
    private void loadApplovinInterstitial() {
        if (_ApplovinInterstitial != null) {
            return;
        }
        _ApplovinInterstitial = new MaxInterstitialAd(_IdApplovinInterstitial, _Activity);
        _ApplovinInterstitial.setListener(_ApplovinInterstitialAdListener);
        _ApplovinInterstitial.loadAd();
    }

    /**
     * One field holds the AppLovin banner for both frames. A banner shown in either frame blocks a
     * new load in the other.
     */
    private void loadApplovinBanner(boolean isTranslate) {
        if (_ApplovinBanner == null || !_ApplovinBanner.isShown()) {
            if (isTranslate) {
                _FrmBannerTranslate.removeAllViews();
            } else {
                _FrmBanner.removeAllViews();
            }
            _ApplovinBanner = new MaxAdView(_IdApplovinBanner, _Activity);
            boolean isTablet = AppLovinSdkUtils.isTablet(_Activity);
            // The banner is full width and 90 dp tall on tablets, 50 dp otherwise, converted to
            // pixels.
            int heightPx = AppLovinSdkUtils.dpToPx(_Activity, isTablet ? 90 : 50);
            _ApplovinBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            (isTranslate ? _FrmBannerTranslate : _FrmBanner).addView(_ApplovinBanner);
            // SET LISTENER
            _ApplovinBanner.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) { }
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) { }
                @Override
                public void onAdDisplayed(MaxAd ad) { }
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
                @Override
                public void onAdClicked(MaxAd ad) { }
                @Override
                public void onAdHidden(MaxAd ad) { }
                @Override
                public void onAdExpanded(MaxAd ad) { }
                @Override
                public void onAdCollapsed(MaxAd ad) { }
            });
            // LOAD AD
            _ApplovinBanner.loadAd();
        }
    }

    /**
     * Skips loading while a rewarded instance is held. The listener clears it on load failure,
     * display failure or hide.
     */
    private void loadApplovinRewarded() {
        if (_ApplovinRewardedMainActivity != null) {
            return;
        }
        _ApplovinRewardedMainActivity = MaxRewardedAd.getInstance(_IdApplovinRewarded, _Activity);
        _ApplovinRewardedMainActivity.setListener(_ApplovinRewardedAdListener);
        _ApplovinRewardedMainActivity.loadAd();
    }

    /**
     * Only MainActivity and Settings have a main banner frame. Elsewhere _FrmBanner stays null, so
     * setMainBannerVisible does nothing.
     */
    private void setupMainBanner() {
        if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
            // MAIN ACTIVITY
            _FrmBanner = _Activity.findViewById(R.id.frmBanner);
        } else if (_Activity.getLocalClassName().equals(SettingsActivity.class.getSimpleName())) {
            // SETTINGS ACTIVITY
            _FrmBanner = _Activity.findViewById(R.id.frmBannerSettings);
        } else {
            return;
        }
        loadAdmobBanner(false);
    }

    /**
     * Tries AdMob, then Unity, then AppLovin, and shows at most one ad. If none is ready, nothing
     * is shown and no new load starts here. Exceptions from any show call are swallowed.
     */
    public void showInterstitial() {
        try {
            if (_AdmobInterstitial != null) {
                _AdmobInterstitial.show(_Activity);
                return;
            }

            // The Unity flag is set on load, and no code in this class clears it after a show.
            if (_UnityInterstitialLoaded) {
                UnityAds.show(_Activity, _IdUnityInterstitial, _InterstitialOrRewardedDisplayedListener);
                return;
            }

            if (_ApplovinInterstitial != null) {
                if (_ApplovinInterstitial.isReady()) {
                    _ApplovinInterstitial.showAd();
                    return;
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * There is no case for AppLovin, so an AppLovin banner failure ends the banner chain.
     */
    private void loadBannerFor(AdsType adsType, boolean isTranslate) {
            // Fall back to the next banner network after the given one failed
            switch (adsType) {
                case Admob:
                    loadUnityBanner(isTranslate);
                    break;
                case Unity:
                    loadApplovinBanner(isTranslate);
                    break;
            }
    }

    /**
     * Example: the AdMob load fails, so the cursor moves to Unity and loads again. If Unity fails
     * it moves to AppLovin, and if that fails it becomes Nothing and loading stops.
     */
    private void loadInterstitial() {
        if (_InterstitialToLoad == null) {
            _InterstitialToLoad = AdsType.Admob;
        }
        switch (_InterstitialToLoad) {
            case Admob:
                loadAdmobInterstitial(false);
                break;
            case Applovin:
                loadApplovinInterstitial();
                break;
            case Unity:
                loadUnityAd(false);
                break;
        }
    }

    /**
     * Each failure moves the cursor one step and retries immediately. Each network is tried once
     * per pass, until the Nothing case.
     */
    private void onInterstitialFailed(AdsType from) {
        switch (from) {
            case Applovin:
                _InterstitialToLoad = AdsType.Nothing;
                break;
            case Admob:
                _InterstitialToLoad = AdsType.Unity;
                break;
            case Unity:
                _InterstitialToLoad = AdsType.Applovin;
                break;
        }
        loadInterstitial();
    }

    /**
     * The same cursor pattern as loadInterstitial, but its Unity step uses the rewarded placement
     * and its AdMob step uses the interstitial unit.
     */
    private void loadRewarded() {
        if (_RewardedToLoad == null) {
            _RewardedToLoad = AdsType.Admob;
        }
        switch (_RewardedToLoad) {
            case Admob:
                loadAdmobRewardedInterstitial();
                break;
            case Applovin:
                loadApplovinRewarded();
                break;
            case Unity:
                loadUnityAd(true);
                break;
        }
    }

    /**
     * Example: AdMob fails, moving to Unity; Unity fails, moving to AppLovin; AppLovin fails,
     * reaching Nothing. An interstitial load starts instead, _FailedRewardedLoadCount becomes 1,
     * and on MainActivity all counters and the ad-blocker flag are passed on.
     */
    private void onRewardedFailed(AdsType from) {
        switch (from) {
            case Applovin:
                _RewardedToLoad = AdsType.Nothing;
                break;
            case Admob:
                _RewardedToLoad = AdsType.Unity;
                break;
            case Unity:
                _RewardedToLoad = AdsType.Applovin;
                break;
        }
        if (_RewardedToLoad.equals(AdsType.Nothing)) {
            loadInterstitial();
            _FailedRewardedLoadCount++;
            // The cast is reached only after the class-name check matches MainActivity.
            if (_Activity.getLocalClassName().equals(MainActivity.class.getSimpleName())) {
                ((MainActivity)_Activity).onRewardedAdsFailed(_FailedRewardedLoadCount, _FailedRewardedShowCount, _SuccessRewardedShowCount, _AdBlocker);
            }
        } else {
            loadRewarded();
        }
    }

    /**
     * The consent update and the form callbacks run asynchronously. The check at the end uses the
     * consent state already stored, so ads can start without waiting.
     */
    private void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        _ConsentInformation = UserMessagingPlatform.getConsentInformation(_Activity);
        _ConsentInformation.requestConsentInfoUpdate(
                _Activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                _Activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        if (formError != null) {
                                            // Form errors and refused consent both use false, so
                                            // AdMob is initialized only if it is already ready.
                                            // Unity and AppLovin still start.
                                            initializeAds(false);
                                        } else {
                                            if (_ConsentInformation.canRequestAds()) {
                                                initializeAds(true);
                                            } else {
                                                initializeAds(false);
                                            }
                                        }
                                    }
                                }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        initializeAds(false);
                    }
                }
        );
        // When this call runs first, the initialization guard makes the later callback calls
        // no-ops.
        if (_ConsentInformation.canRequestAds()) {
            initializeAds(true);
        }
    }

    /**
     * One field holds the Unity banner for both frames, the same way the AppLovin banner does. Its
     * listener sends failures on to AppLovin for the same frame.
     */
    private void loadUnityBanner(boolean isTranslate) {
        if (_UnityBanner == null || !_UnityBanner.isShown()) {
            if (isTranslate) {
                _FrmBannerTranslate.removeAllViews();
            } else {
                _FrmBanner.removeAllViews();
            }
            // The dynamic banner size is computed from the activity.
            _UnityBanner = new BannerView(_Activity, _IdUnityBanner, UnityBannerSize.getDynamicSize(_Activity));
            (isTranslate ? _FrmBannerTranslate : _FrmBanner).addView(_UnityBanner);
            _UnityBanner.setListener(new BannerView.Listener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) { }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                    super.onBannerFailedToLoad(bannerAdView, errorInfo);
                    loadBannerFor(AdsType.Unity, isTranslate);
                }
            });

            _UnityBanner.load();
        }
    }

    /**
     * Loads the rewarded or interstitial placement. On success only the matching flag is set.
     */
    private void loadUnityAd(Boolean unityRewarded) {
        UnityAds.load(unityRewarded ? _IdUnityRewarded : _IdUnityInterstitial, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                if (unityRewarded) {
                    _UnityRewardedLoaded = true;
                } else {
                    _UnityInterstitialLoaded = true;
                }
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // Only a timeout counts toward the shared no-network counter.
                if (error == UnityAds.UnityAdsLoadError.TIMEOUT) {
                    _IntNotShowCount++;
                }
                if (_IntNotShowCount > 2) {
                    finishWithToast();
                    _IntNotShowCount = 0;
                }
                // The flag is cleared before the fallback so the show methods skip this placement.
                if (unityRewarded) {
                    _UnityRewardedLoaded = false;
                    onRewardedFailed(AdsType.Unity);
                } else {
                    _UnityInterstitialLoaded = false;
                    onInterstitialFailed(AdsType.Unity);
                }
            }
        });
    }

    /**
     * Shows the no-internet message and finishes the owning activity, not just the ad.
     */
    private void finishWithToast() {
        String noInternet = _Activity.getString(R.string.no_internet);
        Toast toast = Toast.makeText(_Activity, noInternet, Toast.LENGTH_LONG);
        toast.show();
        _Activity.finish();
    }

    /**
     * The form's error message, if any, is shown as a long toast.
     */
    public void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(
                _Activity,
                formError -> {
                    if (formError != null) {
                        Toast.makeText(_Activity, formError.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /**
     * Destroys the banner views and AppLovin objects held here, then nulls the ad fields. Later
     * load calls create fresh instances instead of returning early on stale ones.
     */
    public void destroyAds () {
        // ADMOB
        if (_AdmobBanner != null) {
            _AdmobBanner.destroy();
        }
        if (_AdmobBannerTranslate != null) {
            _AdmobBannerTranslate.destroy();
        }
        // UNITY
        if (_UnityBanner != null) {
            _UnityBanner.destroy();
        }
        // APPLOVIN
        if (_ApplovinBanner != null) {
            _ApplovinBanner.destroy();
        }
        if (_ApplovinInterstitial != null) {
            _ApplovinInterstitial.destroy();
        }
        if (_ApplovinRewardedMainActivity != null) {
            _ApplovinRewardedMainActivity.destroy();
        }
        if (_ApplovinNativeLoader != null) {
            _ApplovinNativeLoader.destroy();
        }
        _AdmobBanner = null;
        _AdmobBannerTranslate = null;
        _UnityBanner = null;
        _ApplovinBanner = null;
        _AdmobInterstitial = null;
        _ApplovinInterstitial = null;
        _AdmobNative = null;
        _ApplovinRewardedMainActivity = null;
        _ApplovinNativeLoader = null;
        _ApplovinNativeAd = null;
    }

    /**
     * Returns false when requestConsent never ran, which is the case for controllers not owned by
     * MainActivity.
     */
    public boolean isPrivacyOptionsRequired() {
        return _ConsentInformation != null
                && _ConsentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * GONE rather than INVISIBLE, so the frame gives up its layout space when hidden.
     */
    public void setMainBannerVisible(boolean visible) {
        if (_FrmBanner == null) {
            return;
        }
        if (visible) {
            _FrmBanner.setVisibility(View.VISIBLE);
        } else {
            _FrmBanner.setVisibility(View.GONE);
        }
    }

    public void loadRewardedAd() {
        loadRewarded();
    }

    /**
     * Called by the full-screen listeners to hide the translate frame while an ad is up. A null
     * frame makes this a no-op.
     */
    public void setTranslateBannerVisible(boolean visible) {
        if (_FrmBannerTranslate == null) {
            return;
        }
        if (visible) {
            _FrmBannerTranslate.setVisibility(View.VISIBLE);
        } else {
            _FrmBannerTranslate.setVisibility(View.GONE);
        }
    }

    /**
     * The frame is looked up in the given view, not the activity. The translate banner then loads
     * through the same AdMob, Unity, AppLovin fallback.
     */
    public void setupTranslateBanner(View view) {
        _FrmBannerTranslate = view.findViewById(R.id.frmBannerTranslate);
        loadAdmobBanner(true);
    }

    /**
     * Tries the AdMob slot, then the Unity rewarded and interstitial placements, then the AppLovin
     * rewarded ad, then the AppLovin interstitial. The first available one is shown, and
     * exceptions are swallowed.
     */
    public void showRewarded() {
        try {
            if (_AdmobInterstitial != null) {
                _AdmobInterstitial.show(_Activity);
                return;
            }

            if (_UnityRewardedLoaded) {
                UnityAds.show(_Activity, _IdUnityRewarded, _InterstitialOrRewardedDisplayedListener);
                return;
            } else if (_UnityInterstitialLoaded) {
                UnityAds.show(_Activity, _IdUnityInterstitial, _InterstitialOrRewardedDisplayedListener);
                return;
            }

            if (_ApplovinRewardedMainActivity != null) {

                if (_ApplovinRewardedMainActivity.isReady()) {
                    _ApplovinRewardedMainActivity.showAd();
                    return;
                }

            }

            if (_ApplovinInterstitial != null) {
                if (_ApplovinInterstitial.isReady()) {
                    _ApplovinInterstitial.showAd();
                    return;
                }
            }

        } catch (Exception ignore) {

        }
    }

    /**
     * Each call starts a new load, and a loaded ad is shown immediately unless the activity is
     * destroyed or finishing by then. The field is cleared on dismissal.
     */
    public void loadAppOpenAd() {
        // LOAD THE APP OPEN AD
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                if (_Activity == null) {
                    return;
                }
                if (_Activity.isDestroyed()) {
                    return;
                }
                if (_Activity == null) {
                    return;
                }
                if (_Activity.isFinishing()) {
                    return;
                }
                _AdmobAppOpen = appOpenAd;
                _AdmobAppOpen.show(_Activity);
                _AdmobAppOpen.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        _AdmobAppOpen = null;
                    }
                });
            }

        };
        AppOpenAd.load(_Activity, _IdAdmobAppOpen, new AdRequest.Builder().build(), callback);
    }
}
