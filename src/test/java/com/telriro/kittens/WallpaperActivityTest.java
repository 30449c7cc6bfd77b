/*
 * Drives WallpaperActivity under Robolectric. It covers the thumbnail grid, copying a tapped
 * wallpaper to the cache file and offering it through a set-as chooser, and runtime permission
 * requests. It also covers sharing, the store button that follows scrolling, and the banner's
 * loading fragment. Ad loads here answer no fill on a later main-looper turn, so tests of the
 * loading state stop at start and resume later. launch, noNetwork and thumbnail are shared
 * helpers.
 */
package com.telriro.kittens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.telriro.kittens.activity.CropActivity;
import com.telriro.kittens.activity.WallpaperActivity;
import com.telriro.kittens.fragment.WallpaperFragment;

import java.io.File;
import java.lang.reflect.Field;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private WallpaperActivity launch() {
    return Robolectric.buildActivity(WallpaperActivity.class).setup().visible().get();
  }

  private void noNetwork() {
    // A null active network means no connection; each caller does this before launching, so the
    // activity sees no network from its start.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
  }

  private static ImageView thumbnail(WallpaperActivity activity, int row, int id)
      throws InterruptedException {
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
    // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
    // on-screen rows can be asked for.
    final ImageView image = (ImageView) list.findViewHolderForAdapterPosition(row).itemView
        .findViewById(id);
    // Waits for the image to load, since thumbnails load off the main thread.
    Wait.until(() -> image.getDrawable() != null);
    return image;
  }

  @Test public void appStartPutsTheCropFileInTheCacheFolder() {
    // croppedFile is set when the application starts, so no activity is needed here.
    assertEquals(new File(Environment.getExternalStorageDirectory(), ".cacheWP"),
        BaseApplication.croppedFile.getParentFile());
  }

  /**
   * A 1000dp-tall screen lays out every row, so the ad row at the end has a view holder.
   */
  @Config(qualifiers = "h1000dp")
  @Test public void browseShowsRowKAndKPlusHalfAndCollapsesTheAdRow() throws Exception {
    // With these permissions granted, a tap copies the wallpaper instead of asking.
    shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER,
        Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    WallpaperActivity activity = launch();
    String[] names = BaseApplication.wallpapers;
    File cached = new File(BaseApplication.getWallpaperCacheDir(), "cachedpaper.jpg");

    thumbnail(activity, 1, R.id.image1).performClick();
    // The left image of row 1 is wallpaper 1; the copy must match the asset byte for byte.
    assertArrayEquals(IOUtils.toByteArray(app.getAssets().open("wallpapers/" + names[1])),
        FileUtils.readFileToByteArray(cached));
    thumbnail(activity, 1, R.id.image2).performClick();
    // The right column starts half-way through the list. For example, with 24 wallpapers, row 1
    // holds names[1] and names[13].
    assertArrayEquals(IOUtils.toByteArray(app.getAssets().open(
        "wallpapers/" + names[1 + names.length / 2])), FileUtils.readFileToByteArray(cached));

    // The screen is tall enough for every row; the last one is the ad that got no fill.
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
    View adRow = list.findViewHolderForAdapterPosition(names.length / 2).itemView;
    // A height of 0 means the empty ad row collapses instead of leaving a gap.
    assertEquals(0, adRow.getHeight());
  }

  @Test public void tappingAThumbnailCopiesItAndOffersSetAsThroughTheCropScreen()
      throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER,
        Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    WallpaperActivity activity = launch();
    thumbnail(activity, 0, R.id.image1).performClick();

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The chooser wraps the set-as intent for the copied JPEG.
    assertEquals("android.intent.action.ATTACH_DATA", setAs.getAction());
    assertEquals("image/jpeg", setAs.getType());
    assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
        ".cacheWP/cachedpaper.jpg")), setAs.getData());
    // The crop screen resolves this intent, so it is among the set-as choices.
    ResolveInfo handler = app.getPackageManager().resolveActivity(setAs, 0);
    assertEquals(CropActivity.class.getName(), handler.activityInfo.name);
  }

  @Test public void withoutPermissionsATapAsksUnder456AndTheAnswerIsToasted() throws Exception {
    WallpaperActivity activity = launch();
    thumbnail(activity, 0, R.id.image1).performClick();
    // With nothing granted, a tap requests permissions under request code 456 instead of copying.
    assertEquals(456, shadowOf(activity).getLastRequestedPermission().requestCode);

    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    // Both answers reuse the permissions that were really asked for; each result array is checked
    // only by its grant value.
    activity.onRequestPermissionsResult(456, asked, new int[]{ PackageManager.PERMISSION_GRANTED });
    assertEquals("Set wallpaper permission granted. Try again.", ShadowToast.getTextOfLatestToast());
    activity.onRequestPermissionsResult(456, asked, new int[]{ PackageManager.PERMISSION_DENIED });
    assertTrue(ShadowToast.getTextOfLatestToast().contains("doesn't be granted"));
  }

  @Test public void shareSendsTheTextAndTheStoreLink() {
    WallpaperActivity activity = launch();
    activity.findViewById(R.id.action_share).performClick();

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(app.getString(R.string.share_text_with),
        chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    // The text is the share string, a newline, then the store link formatted with the package
    // name.
    assertEquals(app.getString(R.string.share_text) + "\n"
            + app.getString(R.string.app_market_link, "com.telriro.kittens"),
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test public void storeButtonFollowsTheScrollAndOpensTheStore() throws Exception {
    noNetwork();
    WallpaperActivity activity = launch();
    View fab = activity.findViewById(R.id.fab);
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
    // The store button starts hidden.
    assertFalse(fab.isShown());

    list.scrollBy(0, 60);
    list.scrollBy(0, 50);
    // It changes on the callback after the running total passes the threshold: 60 + 50 passes it,
    // so the change shows on the 10 and not before.
    assertFalse(fab.isShown());
    list.scrollBy(0, 10);
    Wait.until(fab::isShown);
    list.scrollBy(0, -30);
    list.scrollBy(0, -30);
    list.scrollBy(0, -10);
    // Going up, -30 + -30 passes the threshold, so the button hides after the following -10.
    Wait.until(() -> !fab.isShown());

    fab.performClick();
    assertEquals(Uri.parse("market://details?id=com.telriro.kittens"),
        shadowOf(activity).getNextStartedActivity().getData());
    // Where no app handles market: links, the store's web page opens.
    Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.telriro.kittens");
    // With checkActivities on, starting an intent that no activity resolves throws. The market
    // link fails this way, and the code falls back to the web page, which is registered as
    // resolvable.
    shadowOf(app).checkActivities(true);
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
    fab.performClick();
    assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test public void withoutANetworkTheBannerIsGoneAndNothingLoads() {
    noNetwork();
    WallpaperActivity activity = launch();
    // Without a network the banner is GONE and no loading fragment is added.
    assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    assertNull(activity.getSupportFragmentManager()
        .findFragmentByTag(WallpaperFragment.class.getName()));
  }

  @Test public void loadingShowsUntilTheBannerAnswers() throws Exception {
    ActivityController<WallpaperActivity> controller =
        Robolectric.buildActivity(WallpaperActivity.class).create().start();
    WallpaperActivity activity = controller.get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    WallpaperFragment loading = (WallpaperFragment) activity.getSupportFragmentManager()
        .findFragmentByTag(WallpaperFragment.class.getName());
    // The loading fragment sits in R.id.container while the banner is loading.
    assertEquals(R.id.container, ((View) loading.getView().getParent()).getId());

    controller.resume().visible();  // the stand-in's "no fill" answer arrives
    assertNull(activity.getSupportFragmentManager()
        .findFragmentByTag(WallpaperFragment.class.getName()));
    assertTrue(activity.findViewById(R.id.fab).isShown());
  }

  @Test public void aLoadedBannerAlsoEndsTheLoading() throws Exception {
    WallpaperActivity activity =
        Robolectric.buildActivity(WallpaperActivity.class).create().start().get();
    AdView adView = (AdView) activity.findViewById(R.id.adView);
    // The listener is reached through the private fields slot and listener of the ad classes.
    // Renaming either field breaks this with NoSuchFieldException.
    Field slot = AdView.class.getDeclaredField("slot");
    slot.setAccessible(true);
    Field listener = slot.getType().getDeclaredField("listener");
    listener.setAccessible(true);
    ((AdListener) listener.get(slot.get(adView))).onAdLoaded();

    // The removal is a fragment transaction, so it is run now to make the check see it.
    activity.getSupportFragmentManager().executePendingTransactions();
    assertNull(activity.getSupportFragmentManager()
        .findFragmentByTag(WallpaperFragment.class.getName()));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
  }
}
