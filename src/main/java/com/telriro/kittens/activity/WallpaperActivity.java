/*
 * Lists the image files bundled under the "wallpapers" asset folder, and sets a tapped one as the
 * wallpaper once the needed permissions are held. It also offers a share button, a store button
 * and a banner ad. The banner drives the layout: when the network is up, a WallpaperFragment is
 * added to the container while the ad loads, and both the load and failure callbacks remove it and
 * reveal the store button. Scrolling the list also toggles the store button.
 */
package com.telriro.kittens.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.telriro.kittens.R;
import com.telriro.kittens.ScrollThresholdListener;
import com.telriro.kittens.WallpaperUtils;
import com.telriro.kittens.adapter.OnWallpaperClickListener;
import com.telriro.kittens.adapter.WallpaperAdapter;
import com.telriro.kittens.fragment.WallpaperFragment;

import java.io.IOException;

public class WallpaperActivity extends AppCompatActivity implements OnWallpaperClickListener {

  /**
   * Requested together under code 456 by hasWallpaperPermissions; onRequestPermissionsResult
   * recognises that code and only reports the outcome with a toast.
   */
  private static String[] wallpaperPermissions =
      new String[]{ Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS,
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
  private AdView adView;
  private FloatingActionButton fab;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallpaper);

    // The share button opens a system chooser over the plain-text intent built by
    // createShareIntent.
    findViewById(R.id.action_share).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(Intent.createChooser(createShareIntent(), getString(R.string.share_text_with)));
      }
    });

    MobileAds.initialize(this, getString(R.string.admob_app_id));
    adView = (AdView) findViewById(R.id.adView);
    // Without a network no banner load is requested and the banner is hidden; setupAds likewise
    // skips the placeholder fragment, so the store button can then appear only through the scroll
    // listener.
    if(WallpaperUtils.isNetworkAvailable(this)) {
      AdRequest adRequest = WallpaperUtils.createAdRequest();
      adView.loadAd(adRequest);
    }else{
      adView.setVisibility(View.GONE);
    }

    fab = (FloatingActionButton) findViewById(R.id.fab);
    // Starts hidden; the ad callbacks in setupAds and the scroll listener below are what show it.
    fab.hide();
    fab.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        final String appPackageName = getPackageName();
        // Tries the store app's market URI first; if no activity handles it,
        // ActivityNotFoundException falls back to the store web page for the same package id.
        try {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
      }
    });

    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content_list);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The store button appears on onHide and disappears on onShow, so it is visible in the
    // opposite state to the listener's callback names.
    recyclerView.addOnScrollListener(new ScrollThresholdListener() {
      @Override public void onHide() {
        fab.show();
      }

      @Override public void onShow() {
        fab.hide();
      }
    });

    // Asset file names become the list items, and onWallpaperClick prefixes them with
    // "wallpapers/" to rebuild the asset path. If listing fails, the stack trace is printed and
    // the list gets no adapter.
    try {
      String[] wallpapers = getAssets().list("wallpapers");
      recyclerView.setAdapter(new WallpaperAdapter(wallpapers, this));
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Must run after adView is assigned above, since setupAds puts its listener on it.
    setupAds();
  }

  /**
   * Tags the placeholder fragment with its class name so the ad callbacks can find it again.
   * commitAllowingStateLoss lets a callback that arrives after the activity state was saved still
   * commit, at the cost of that change being missing from the saved state.
   */
  private void setupAds() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    if(WallpaperUtils.isNetworkAvailable(this)) {
      fragmentManager.beginTransaction()
          .add(R.id.container, new WallpaperFragment(), WallpaperFragment.class.getName())
          .commitAllowingStateLoss();
    }

    adView.setAdListener(new AdListener() {
      @Override public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        fab.show();
        WallpaperFragment fragment = (WallpaperFragment) fragmentManager.findFragmentByTag(
            WallpaperFragment.class.getName());
        // Null when no network was available at setup, so nothing was added, or when the other
        // callback already removed it.
        if (fragment != null) {
          fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
      }

      // The same cleanup runs when the ad loads, so either path leaves the store button visible
      // and no fragment.
      @Override public void onAdLoaded() {
        super.onAdLoaded();
        fab.show();
        WallpaperFragment fragment = (WallpaperFragment) fragmentManager.findFragmentByTag(
            WallpaperFragment.class.getName());
        if (fragment != null) {
          fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
      }
    });
  }

  /**
   * Builds the share text as share_text, a newline, then app_market_link formatted with this app's
   * package name.
   */
  private Intent createShareIntent() {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT,
        getString(R.string.share_text)
            + "\n"
            + getString(R.string.app_market_link, getApplicationContext().getPackageName())
    );
    return shareIntent;
  }

  /**
   * item is a bare asset file name handed over by WallpaperAdapter.
   */
  @Override public void onWallpaperClick(String item) {
    // Without permissions, hasWallpaperPermissions asks for them; the user must tap again after
    // granting.
    if(hasWallpaperPermissions()) {
      WallpaperUtils.setWallpaperFromAsset("wallpapers/" + item, this);
    }
  }

  /**
   * Checks three permissions through ActivityCompat; if any is missing, it starts the asynchronous
   * request for the four in wallpaperPermissions under code 456 and returns false at once, so the
   * caller does nothing on this tap.
   */
  @TargetApi(Build.VERSION_CODES.M)
  public boolean hasWallpaperPermissions() {

    boolean isPermissionsGranted = ActivityCompat.checkSelfPermission(this,
        android.Manifest.permission.SET_WALLPAPER)
        == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER_HINTS)
        == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;

    if (!isPermissionsGranted) {
      ActivityCompat.requestPermissions(this, wallpaperPermissions, 456);
    }

    return isPermissionsGranted;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only code 456 is handled here; WallpaperUtils.allGranted over grantResults picks which toast
    // appears. Any other code is passed on to the superclass.
    switch (requestCode) {
      case 456:
        if (WallpaperUtils.allGranted(grantResults)) {
          Toast.makeText(getApplicationContext(),
              "Set wallpaper permission granted. Try again.",
              Toast.LENGTH_SHORT
          ).show();
        } else {
          Toast.makeText(getApplicationContext(),
              "Set wallpaper permission doesn't be granted. Try again and request the permissions.",
              Toast.LENGTH_SHORT
          ).show();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
