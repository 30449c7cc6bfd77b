/*
 * Checks three rules without a full screen: WallpaperAdapter's rows with ad rows and paired
 * indexes, ScrollThresholdListener's threshold logic, and WallpaperUtils.allGranted. Picker is a
 * bare activity that records the clicked path, so clicks on bound rows can be read back.
 */
package com.telriro.kittens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.telriro.kittens.adapter.OnWallpaperClickListener;
import com.telriro.kittens.adapter.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest {

  /**
   * Robolectric builds this activity by reflection, which is why it is public and static with the
   * default constructor.
   */
  public static class Picker extends Activity implements OnWallpaperClickListener {
    String picked;

    @Override public void onWallpaperClick(String path) {
      picked = path;
    }
  }

  private static String[] names(int count) {
    String[] names = new String[count];
    for (int i = 0; i < count; i++) {
      names[i] = i + ".jpg";
    }
    return names;
  }

  private static WallpaperAdapter.ImageViewHolder row(WallpaperAdapter adapter, Picker picker,
      int position) {
    // The holder is created and bound as RecyclerView would do it, with a throwaway FrameLayout as
    // parent. The cast to ImageViewHolder fails for an ad row.
    RecyclerView.ViewHolder holder =
        adapter.createViewHolder(new FrameLayout(picker), adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return (WallpaperAdapter.ImageViewHolder) holder;
  }

  @Test public void adapterPutsAdsAt10AndLastAndSkipsThemInTheIndexes() {
    Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
    WallpaperAdapter adapter = new WallpaperAdapter(names(24), picker);
    // 24 names make 12 image rows, plus ads at 10 and at the end, for 14 rows.
    assertEquals(14, adapter.getItemCount());
    List<Integer> adRows = new ArrayList<>();
    for (int position = 0; position < adapter.getItemCount(); position++) {
      // Any row type that differs from row 0's is counted as an ad row.
      if (adapter.getItemViewType(position) != adapter.getItemViewType(0)) {
        adRows.add(position);
      }
    }
    assertEquals(List.of(10, 13), adRows);

    // Row 11 comes after the ad at 10, so it is image row 10: left is 10.jpg and right is 10 + 12
    // = 22.jpg.
    WallpaperAdapter.ImageViewHolder row = row(adapter, picker, 11);
    row.leftImage.performClick();
    assertEquals("10.jpg", picker.picked);
    row.rightImage.performClick();
    assertEquals("22.jpg", picker.picked);

    // With an odd count every wallpaper gets a row; the last image row has no right-hand partner.
    adapter = new WallpaperAdapter(names(21), picker);
    // 21 names make 11 image rows, with the left column holding 0–10 and the right 11–20, plus two
    // ads, for 13 rows.
    assertEquals(13, adapter.getItemCount());
    row = row(adapter, picker, 11);
    row.leftImage.performClick();
    assertEquals("10.jpg", picker.picked);
    // Image row 10 would pair with wallpaper 21, which does not exist, so its right image has no
    // click listener.
    assertFalse(row.rightImage.hasOnClickListeners());
    row(adapter, picker, 9).rightImage.performClick();
    // Row 9's right image is 9 + 11 = 20.jpg.
    assertEquals("20.jpg", picker.picked);
  }

  @Test public void scrollListenerFlipsOnlyOnTheCallbackAfterAThresholdIsPassed() {
    final List<String> calls = new ArrayList<>();
    ScrollThresholdListener listener = new ScrollThresholdListener() {
      @Override public void onHide() {
        calls.add("hide");
      }

      @Override public void onShow() {
        calls.add("show");
      }
    };
    listener.onScrolled(null, 0, 60);
    listener.onScrolled(null, 0, -40);  // a reversal is ignored, not subtracted
    listener.onScrolled(null, 0, 50);
    assertTrue(calls.isEmpty());
    // The total passed the threshold at the 50, but hide fires only on this next callback.
    listener.onScrolled(null, 0, 1);
    assertEquals(List.of("hide"), calls);
    listener.onScrolled(null, 0, 500);  // downward scrolling no longer counts
    listener.onScrolled(null, 0, -50);
    listener.onScrolled(null, 0, -1);
    assertEquals(List.of("hide"), calls);  // -50 is not past the threshold
    listener.onScrolled(null, 0, -1);
    assertEquals(List.of("hide", "show"), calls);
  }

  @Test public void allGrantedNeedsAtLeastOneResultAndEveryOneGranted() {
    // An empty result array counts as not granted, and a single denial fails the whole request.
    int granted = PackageManager.PERMISSION_GRANTED;
    int denied = PackageManager.PERMISSION_DENIED;
    assertFalse(WallpaperUtils.allGranted(new int[0]));
    assertTrue(WallpaperUtils.allGranted(new int[]{ granted, granted }));
    assertFalse(WallpaperUtils.allGranted(new int[]{ granted, denied }));
  }
}
