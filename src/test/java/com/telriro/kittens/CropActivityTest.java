/*
 * Drives CropActivity under Robolectric through the set-as intent that the wallpaper list sends.
 * Each test writes a known two-coloured JPEG with picture, opens the activity on it with open, and
 * waits until the crop view has loaded it. It then clicks buttons and checks the preview bitmap,
 * the wallpaper held by WallpaperManager's shadow, the saved crop file, dialogs, toasts and
 * whether the activity finishes. open needs the file from picture to exist first, or it returns at
 * once without an image.
 */
package com.telriro.kittens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.telriro.kittens.activity.CropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

  /** Writes a 160x120 JPEG, red on the left half and blue on the right, where the list does. */
  private static Uri picture() throws Exception {
    // Pixels are row-major, so i % 160 is the column: columns 0–79 are red and 80–159 are blue.
    // For example, i = 240 is row 1, column 80, so it is blue.
    int[] pixels = new int[160 * 120];
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = i % 160 < 80 ? Color.RED : Color.BLUE;
    }
    Bitmap bitmap = Bitmap.createBitmap(pixels, 160, 120, Bitmap.Config.ARGB_8888);
    // This is the same cache file name that a tapped thumbnail is copied to in
    // WallpaperActivityTest, so the crop screen reads from the list's path.
    File file = new File(BaseApplication.getWallpaperCacheDir(), "cachedpaper.jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Quality 100 keeps the two halves near their pure colours, but JPEG is still lossy, which
      // is why isRed compares against thresholds and not equality.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    return Uri.fromFile(file);
  }

  private static CropActivity open(Uri uri) throws Exception {
    // The ATTACH_DATA intent with image/jpeg matches the set-as intent that WallpaperActivityTest
    // shows the list sending.
    CropActivity activity = Robolectric.buildActivity(CropActivity.class,
        new Intent("android.intent.action.ATTACH_DATA").setDataAndType(uri, "image/jpeg"))
        .setup().visible().get();
    if (uri != null) {
      ImageView crop = (ImageView) activity.findViewById(R.id.cropImageView);
      // The image loads off the main thread, so this waits for a drawable. The check for a missing
      // file makes the condition true at once, so an unreadable uri returns at once rather than
      // failing inside Wait.
      Wait.until(() -> crop.getDrawable() != null || !new File(uri.getPath()).exists());
    }
    return activity;
  }

  private static Bitmap preview(CropActivity activity) {
    ImageView preview = (ImageView) activity.findViewById(R.id.imageView);
    // This assumes the preview holds a BitmapDrawable; any other drawable throws
    // ClassCastException.
    return ((BitmapDrawable) preview.getDrawable()).getBitmap();
  }

  private static boolean isRed(int color) {
    // The test is tolerant because of JPEG noise: red must be above 200 and blue below 60. Pure
    // blue has red 0, so it fails.
    return Color.red(color) > 200 && Color.blue(color) < 60;
  }

  @Test public void openShowsTheImageAndAFifthSizedPreviewOfTheCrop() throws Exception {
    CropActivity activity = open(picture());
    Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.cropImageView))
        .getDrawable()).getBitmap();
    // The whole 160-pixel image is shown, and the first preview crop spans its full width.
    assertEquals(160, shown.getWidth());
    assertEquals(160, preview(activity).getWidth());
    ImageView preview = (ImageView) activity.findViewById(R.id.imageView);
    // The preview view is a fifth of the screen in each direction, with integer division. For
    // example, a 1080x1920 screen gives 216x384.
    assertEquals(WallpaperUtils.getScreenSize(activity).x / 5, preview.getLayoutParams().width);
    assertEquals(WallpaperUtils.getScreenSize(activity).y / 5, preview.getLayoutParams().height);
    // The interstitial got no fill, so nothing was shown.
    shadowOf(Looper.getMainLooper()).idle();
    // Idling the looper delivers the posted no-fill answer, so neither a dialog nor a started
    // activity may follow it.
    assertNull(ShadowDialog.getLatestDialog());
    assertNull(shadowOf(activity).getNextStartedActivity());

    CropActivity withoutImage = open(null);
    // With no data uri there is nothing to crop, and no fragment is put in the container.
    assertNull(withoutImage.getSupportFragmentManager().findFragmentById(R.id.container));
  }

  // Legacy graphics turns no pixels with a Matrix; native graphics does, as a device does.
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Test public void eachFrameButtonSetsTheLargestCentredFrameOfItsRatio() throws Exception {
    CropActivity activity = open(picture());
    // Both sides are divided by 10 before the ratio is taken. For example, 1080x1920 gives 108 and
    // 192, and 120 * 108 / 192 = 67 from left-to-right integer division.
    int screenX = WallpaperUtils.getScreenSize(activity).x / 10;
    int screenY = WallpaperUtils.getScreenSize(activity).y / 10;
    // Each fixed ratio takes the largest frame that fits 160x120: 1:1 gives 120x120, 3:4 gives
    // 90x120, 9:16 gives 120 * 9 / 16 = 67 (rounded down), and 16:9 gives 160 * 9 / 16 = 90. Fit
    // image keeps the whole picture.
    int[][] expected = {
        { R.id.buttonFitImage, 160, 120 }, { R.id.button1_1, 120, 120 },
        { R.id.button3_4, 90, 120 }, { R.id.button4_3, 160, 120 }, { R.id.button9_16, 67, 120 },
        { R.id.button16_9, 160, 90 }, { R.id.buttonCustom, 160, 114 },
        { R.id.buttonNative, 120 * screenX / screenY, 120 } };
    for (int[] button : expected) {
      activity.findViewById(button[0]).performClick();
      assertEquals(button[1] + "x" + button[2],
          preview(activity).getWidth() + "x" + preview(activity).getHeight());
    }
    activity.findViewById(R.id.button1_1).performClick();
    // The centred 1:1 frame starts at image column 20, so preview x = 70 is image column 90, which
    // is in the blue half.
    assertFalse(isRed(preview(activity).getPixel(70, 60)));  // 70 is image column 90

    activity.findViewById(R.id.buttonFitImage).performClick();
    // Starting from the whole image, rotating right turns 160x120 into 120x160.
    activity.findViewById(R.id.buttonRotateRight).performClick();
    assertEquals(120, preview(activity).getWidth());
    assertTrue(isRed(preview(activity).getPixel(60, 20)));  // the left side is now on top
    activity.findViewById(R.id.buttonRotateLeft).performClick();
    // Right, left, left is a net quarter turn to the left, which puts the red half at the bottom,
    // so the top pixel is blue.
    activity.findViewById(R.id.buttonRotateLeft).performClick();
    assertFalse(isRed(preview(activity).getPixel(60, 20)));
  }

  @Test public void applySetsTheWallpaperSavesTheCropAndCloses() throws Exception {
    CropActivity activity = open(picture());
    // After a 1:1 crop, both the wallpaper and the saved file are 120 on each side, so each size
    // check confirms the crop and not the 160x120 original.
    activity.findViewById(R.id.button1_1).performClick();
    activity.findViewById(R.id.action_apply).performClick();

    Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
        .getBitmap(WallpaperManager.FLAG_SYSTEM);
    assertEquals(120, wallpaper.getWidth());
    Bitmap saved = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "cropped").getPath());
    assertEquals(120, saved.getHeight());
    // The progress dialog has to be dismissed even on success; otherwise it would outlive the
    // finishing activity.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(activity.isFinishing());
  }

  @Test public void applyFailuresDismissTheDialogAndKeepTheScreen() throws Exception {
    // This file is never written, so open returns without a drawable and apply reports crop_failed
    // as a toast.
    CropActivity activity = open(Uri.fromFile(new File(
        RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg")));
    activity.findViewById(R.id.action_apply).performClick();
    assertEquals(activity.getString(R.string.crop_failed), ShadowToast.getTextOfLatestToast());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(activity.isFinishing());

    activity = open(picture());
    // mkdirs returns true only if it created the directory, so the path was free before. The
    // directory at the save path is what makes the write fail.
    assertTrue(new File(activity.getCacheDir(), "cropped").mkdirs());  // the save can't write
    activity.findViewById(R.id.action_apply).performClick();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(activity.isFinishing());
  }

  @Test public void storagePermissionAnswerCropsAgainOnlyWhenGranted() throws Exception {
    CropActivity activity = open(picture());
    // The crop fragment is taken as the first fragment the manager holds.
    Fragment crop = activity.getSupportFragmentManager().getFragments().get(0);
    String[] asked = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    // A denial shows nothing and keeps the screen open; only a grant reruns the crop, which then
    // finishes the activity.
    crop.onRequestPermissionsResult(0, asked, new int[]{ PackageManager.PERMISSION_DENIED });
    assertNull(ShadowDialog.getLatestDialog());
    assertFalse(activity.isFinishing());
    crop.onRequestPermissionsResult(0, asked, new int[]{ PackageManager.PERMISSION_GRANTED });
    assertTrue(activity.isFinishing());
  }

  @Test public void infoShowsHelpWithOkAndContactUs() throws Exception {
    CropActivity activity = open(picture());
    activity.findViewById(R.id.action_info).performClick();
    AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
    // The dismiss is posted, so the looper must idle before isShowing turns false.
    help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(help.isShowing());

    activity.findViewById(R.id.action_info).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL)
        .performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The neutral button starts a chooser, and the email intent is wrapped in its EXTRA_INTENT.
    Intent email = shadowOf(activity).getNextStartedActivity()
        .getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("message/rfc822", email.getType());
    assertEquals(activity.getString(R.string.contact_us_email),
        email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertEquals("Proposals to quality", email.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test public void backButtonAndBackKeyCloseTheScreen() throws Exception {
    CropActivity activity = open(picture());
    activity.findViewById(R.id.action_back).performClick();
    assertTrue(activity.isFinishing());
    activity = open(picture());
    // The key path and the toolbar button are checked on separate activities, because the first
    // one is already finishing.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
