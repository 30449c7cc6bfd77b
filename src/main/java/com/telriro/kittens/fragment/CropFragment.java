/*
 * Loads the image named by its argument URI into a crop view, lets the user pick a crop ratio or
 * rotate, and keeps a small live preview of the crop in a corner. On apply, cropAndSave shows a
 * blocking progress dialog and starts the crop. bitmapCallback receives the cropped bitmap and
 * sets it as the wallpaper, then saveCallback runs after the crop is written to a cache file and
 * finishes the host. Each error callback also dismisses the dialog. The instance is retained
 * across configuration changes and expects its host to be a CropActivity. PermissionHelper calls
 * cropAndSave again once storage access is granted.
 */
package com.telriro.kittens.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.telriro.kittens.R;
import com.telriro.kittens.WallpaperUtils;
import com.telriro.kittens.activity.CropActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;

public class CropFragment extends Fragment {

  private LinearLayout rootLayout;
  private CropImageView cropImageView;
  private ImageView previewImage;
  /**
   * Refreshed in every onAttach, so a retained instance points at the new host after recreation;
   * the cast fails if the host is not a CropActivity.
   */
  private CropActivity activity;

  /**
   * Set by showProgress; hideProgress assumes showProgress has already run.
   */
  private ProgressDialog progressDialog;

  public static CropFragment newInstance(Uri uri) {
    CropFragment fragment = new CropFragment();
    Bundle bundle = new Bundle();
    // onViewCreated reads the URI back under this same "IAMGE_URI" key, so the two strings must
    // match.
    bundle.putString("IAMGE_URI", uri.toString());
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = ((CropActivity) context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance, its fields and callbacks, across activity recreation; only the views
    // are rebuilt through onCreateView and onViewCreated.
    setRetainInstance(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's layout_* attributes are not resolved against the
    // container; the fragment manager attaches the view itself.
    return inflater.inflate(R.layout.fragment_main, null, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews(view);

    // MemoryPolicy.NO_CACHE skips Picasso's memory-cache lookup, so the image is decoded fresh
    // each time the view is rebuilt.
    if (getArguments() != null) {
      Picasso.with(activity).load(getArguments().getString("IAMGE_URI"))
          .memoryPolicy(MemoryPolicy.NO_CACHE).into(cropImageView);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // For its storage request code, PermissionHelper runs cropAndSave only when every result is
    // granted.
    PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  private void initViews(View view) {
    cropImageView = (CropImageView) view.findViewById(R.id.cropImageView);
    previewImage = (ImageView) view.findViewById(R.id.imageView);

    // The preview is a fifth of the screen in each dimension; a 1080x1920 screen gives 216x384
    // pixels.
    FrameLayout.LayoutParams previewLayoutParams = new FrameLayout.LayoutParams(
        WallpaperUtils.getScreenSize(activity).x / 5,
        WallpaperUtils.getScreenSize(activity).y / 5);
    // GravityCompat.END follows layout direction, so in right-to-left layouts the preview sits in
    // the bottom-left corner.
    previewLayoutParams.gravity = GravityCompat.END | Gravity.BOTTOM;
    int padding = getResources().getDimensionPixelOffset(R.dimen.preview_padding);
    previewLayoutParams.setMargins(padding, padding, padding, padding);
    previewImage.setLayoutParams(previewLayoutParams);
    previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // attach button listeners
    view.findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.buttonNative).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.action_back).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.action_info).setOnClickListener(buttonClickListener);
    view.findViewById(R.id.action_apply).setOnClickListener(buttonClickListener);

    rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);

    // Refresh the preview with the current crop
    cropImageView.setBitmapPreviewListener(new CropImageView.BitmapPreviewListener() {
      @Override public void onPreviewChanged() {
        // Each change replaces the preview with a freshly cropped bitmap, so the preview always
        // matches the current frame and rotation.
        previewImage.setImageBitmap(cropImageView.getCroppedBitmap());
      }
    });
  }

  public void cropAndSave() {
    // The dialog must exist before startCrop, because every callback path ends in hideProgress.
    showProgress();
    cropImageView.startCrop(getOutputUri(), bitmapCallback, saveCallback);
  }

  private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.buttonFitImage:
          cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
          break;
        case R.id.button1_1:
          cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
          break;
        case R.id.button3_4:
          cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
          break;
        case R.id.button4_3:
          cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
          break;
        case R.id.button9_16:
          cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
          break;
        case R.id.button16_9:
          cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
          break;
        case R.id.buttonCustom:
          // A fixed 7:5 frame, independent of the screen.
          cropImageView.setCustomRatio(7, 5);
          break;
        case R.id.buttonRotateLeft:
          cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
          break;
        case R.id.buttonRotateRight:
          cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
          break;
        case R.id.action_apply:
          cropAndSave();
          break;
        case R.id.action_info:
          new AlertDialog.Builder(activity).setView(R.layout.help_dialog)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setNeutralButton("Contact us", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                  new String[]{ getString(R.string.contact_us_email) });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Proposals to quality");
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
              }
            })
            .show();
          break;
        case R.id.action_back:
          activity.finish();
          break;
        case R.id.buttonNative:
          Point screen = WallpaperUtils.getScreenSize(activity);
          cropImageView.setCropMode(CropImageView.CropMode.CUSTOM);
          // Divides both screen sides by ten to get a ratio of the screen's shape: 1080x1920 gives
          // 108:192. Integer division truncates, so a 1366x768 screen gives 136:76.
          cropImageView.setCustomRatio(screen.x / 10, screen.y / 10);
          break;
        default:
          break;
      }
    }
  };

  private final Callback cropCallback =
      new Callback() {
        @Override public void onError() {
          hideProgress();
        }
      };

  private final CropCallback bitmapCallback =
      new CropCallback() {
        @Override public void onSuccess(Bitmap cropped) {
          WallpaperUtils.getScreenSize(getActivity());
          // The third argument to setWallpaper is false only for the CUSTOM mode, which the native
          // and custom buttons use, and for RATIO_9_16; fit, square and the other ratios pass
          // true.
          boolean setWithScreenDimension =
              cropImageView.getCropMode() == CropImageView.CropMode.CUSTOM
                  || cropImageView.getCropMode() == CropImageView.CropMode.RATIO_9_16;
          WallpaperUtils.setWallpaper(activity, cropped, !setWithScreenDimension);
        }

        // A failed crop saves nothing, so the save callback does not run; the dialog ends here.
        @Override public void onError() {
          hideProgress();
          Toast.makeText(activity, getString(R.string.crop_failed), Toast.LENGTH_SHORT).show();
        }
      };

  private final SaveCallback saveCallback = new SaveCallback() {
    @Override public void onSuccess(Uri outputUri) {
      // The crop has been written to getOutputUri, so the dialog is closed and the host finishes,
      // returning to the previous screen.
      hideProgress();
      activity.finish();
    }

    @Override public void onError() {
      // Only the dialog is closed, so the user stays on the crop screen and can apply again.
      hideProgress();
    }
  };

  public void showProgress() {
    // Indeterminate and not cancelable, so the user cannot dismiss it while the crop runs; each
    // call replaces the stored dialog.
    progressDialog = ProgressDialog.show(activity, "", getString(R.string.wait), true, false);
  }

  public void hideProgress() {
    progressDialog.dismiss();
  }

  public Uri getOutputUri() {
    // A fixed file name in the app cache directory, so each save overwrites the previous crop.
    return Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
  }
}
