/*
 * Builds the launcher screen's layout, then hands the Activity to a new AdsController that runs
 * consent and the ad networks for it. When the Activity is destroyed, the controller is told to
 * release its ads first. The controller calls back into onRewardedAdsFailed, which shows a long
 * toast.
 */
package com.zensalia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The launcher Activity. Its AdsController asks for consent before any ad network starts.
 */
public class MainActivity extends Activity {
    AdsController _AdsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        _AdsController = new AdsController(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy() so the ads are released while the Activity is still
        // intact; per destroyAdsReleasesEveryAd, this empties the ad listeners and the
        // controller's ad fields.
        _AdsController.destroyAds();
        super.onDestroy();
    }

    /**
     * Called by AdsController when every rewarded network failed: tells the user why no rewarded
     * ad came.
     */
    public void onRewardedAdsFailed(int failedLoadCount, int failedShowCount, int successShowCount, Boolean adBlocker) {
        // Only the ad-blocker flag picks the text: true gives adblocker_detected, false gives
        // no_internet.
        int message = adBlocker ? R.string.adblocker_detected : R.string.no_internet;
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
    }
}
