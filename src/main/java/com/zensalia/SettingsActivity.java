/*
 * Sets its own layout, then creates a separate AdsController for this screen. In onDestroy it has
 * that controller release every ad ahead of the Activity's own teardown.
 */
package com.zensalia;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings screen, with its own banner and a preloaded interstitial.
 */
public class SettingsActivity extends Activity {
    AdsController _AdsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        _AdsController = new AdsController(this);
    }

    @Override
    protected void onDestroy() {
        _AdsController.destroyAds();
        super.onDestroy();
    }
}
