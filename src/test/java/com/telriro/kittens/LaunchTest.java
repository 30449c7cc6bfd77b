/*
 * Checks that the app starts as Android would start it. The application's wallpaper list must
 * match the assets folder, and the launcher intent resolves through the package manager to an
 * activity. That activity's first list row must then load both thumbnails.
 */
package com.telriro.kittens;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Test public void launcherIntentStartsTheListWithLoadedThumbnails() throws Exception {
    // Robolectric has created the manifest's application, as Android does before any activity.
    BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    // Order and content must both match the assets folder.
    assertArrayEquals(app.getAssets().list("wallpapers"), BaseApplication.wallpapers);

    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    // The launcher activity is found from the manifest, not named here, so the test follows any
    // manifest change.
    ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
    Class<? extends Activity> activityClass =
        Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(activityClass,
        launcher.setClassName(app, info.activityInfo.name)).setup().visible().get();

    RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_list);
    final ImageView left = (ImageView) list.getChildAt(0).findViewById(R.id.image1);
    final ImageView right = (ImageView) list.getChildAt(0).findViewById(R.id.image2);
    // Thumbnails load on Picasso's threads, so this polls and fails if they are not both loaded
    // after Wait's rounds.
    Wait.until(() -> left.getDrawable() != null && right.getDrawable() != null);
  }
}
