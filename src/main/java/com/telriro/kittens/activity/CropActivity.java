/*
 * Hosts a CropFragment for the image URI carried in the launching intent, and loads an
 * interstitial ad as the screen opens. The interstitial is shown from its load callback on about
 * half of the loads, so it may appear over the crop screen at any point after creation.
 */
package com.telriro.kittens.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telriro.kittens.R;
import com.telriro.kittens.WallpaperUtils;
import com.telriro.kittens.fragment.CropFragment;

import java.util.Random;

public class CropActivity extends AppCompatActivity {

  private static final String TAG = CropActivity.class.getSimpleName();
  private InterstitialAd interstitialAd;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores the existing one; adding it again would stack a second copy. With no data URI the
    // container stays empty.
    if (savedInstanceState == null && getIntent().getData() != null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, CropFragment.newInstance(getIntent().getData()))
          .commit();
    }

    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
    AdRequest adRequest = WallpaperUtils.createAdRequest();
    interstitialAd.loadAd(adRequest);

    interstitialAd.setAdListener(new AdListener() {
      @Override public void onAdLoaded() {
        if (new Random().nextInt(2) == 0) {
          // Show the interstitial about half of the time
          interstitialAd.show();
        }
      }
    });
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
