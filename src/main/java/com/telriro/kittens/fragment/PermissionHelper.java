package com.telriro.kittens.fragment;

import android.os.Build;

import com.telriro.kittens.WallpaperUtils;

import permissions.dispatcher.PermissionUtils;

/**
 * Handles permission request results for {@link CropFragment}.
 */
final class PermissionHelper {

  // Request codes
  private static final int REQUEST_ACTION_EXTERNAL_STORAGE = 0;

  // Permissions needed to save the crop
  private static final String[] storagePermissions =
      { android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

  static void handlePermissionResult(CropFragment context, int requestCode, int[] grantResults) {
    switch (requestCode) {
      // Code 0 must match the code of the storage request that leads here.
      case REQUEST_ACTION_EXTERNAL_STORAGE:
        // Below target SDK 23 the permissions must already be held
        if (PermissionUtils.getTargetSdkVersion(context.getActivity()) >= Build.VERSION_CODES.M
            || PermissionUtils.hasSelfPermissions(context.getActivity(), storagePermissions)) {
          // The crop starts again only when every requested permission was granted.
          if (WallpaperUtils.allGranted(grantResults)) {
            context.cropAndSave();
          }
        }
        break;
    }
  }
}
