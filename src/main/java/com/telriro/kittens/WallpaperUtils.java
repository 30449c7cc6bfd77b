/*
 * Static helpers used by the wallpaper screens: a connectivity check, the shared ad request, a
 * permission-result test and a screen-size lookup that works across API levels.
 * setWallpaperFromAsset copies an asset into BaseApplication's cache folder and passes its file
 * Uri to a system "attach data" chooser. setWallpaper instead writes a Bitmap straight through
 * WallpaperManager, after suggesting dimensions taken from getScreenSize or from the bitmap
 * itself.
 */
package com.telriro.kittens;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class WallpaperUtils {

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // turns that into false. A network that is still connecting counts as available.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static AdRequest createAdRequest(){
        // Each call builds a new request carrying the same test-device list; the emulator constant
        // matches any emulator.
        return new AdRequest.Builder()
                .addTestDevice("6286eeaed73d61c7")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
    }

    public static boolean allGranted(int[] grantResults){
        // An empty array counts as not granted. Otherwise every entry must equal
        // PERMISSION_GRANTED, and the first denial returns false.
        if (grantResults.length >= 1){
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }
        return false;
    }

    public static Point getScreenSize(Activity activity){
        Point screenSize = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // From API 17, getRealMetrics reports the full panel size, including the system decor that
        // getWidth and getHeight can leave out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            screenSize.x = realMetrics.widthPixels;
            screenSize.y = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // On API 14 to 16 the raw size is read by reflection. Any failure, such as a
                // missing method, falls back to the plain display size and logs an error.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenSize.x = (Integer) mGetRawW.invoke(display);
                screenSize.y = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
                screenSize.x = display.getWidth();
                screenSize.y = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }

        } else {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        return screenSize;
    }

    public static void setWallpaperFromAsset(String wallpaper_path, Context context){
        try {
            // Every call writes to the same cachedpaper.jpg, replacing the previous copy.
            Uri uri = copyAssetToFile(wallpaper_path, new File(BaseApplication.getWallpaperCacheDir(), "cachedpaper.jpg"), context);
            showSetAsChooser(uri, context);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private static Uri copyAssetToFile(String wallpaper_path, File output, Context context) throws IOException {
        InputStream is = context.getAssets().open(wallpaper_path);
        FileUtils.copyInputStreamToFile(is, output);
        is.close();
        return Uri.fromFile(output);
    }

    public static void setWallpaper(Activity activity, Bitmap bitmap, boolean setWithBitmapDimension){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        Point screenSize = WallpaperUtils.getScreenSize(activity);
        // suggestDesiredDimensions is only a hint to the home app, sent before setBitmap. With
        // false the hint is the full real screen size; with true it is the bitmap's own width and
        // height.
        if (!setWithBitmapDimension){
            wallpaperManager.suggestDesiredDimensions(screenSize.x, screenSize.y);
        }
        else {
            wallpaperManager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
        }
        try {
            wallpaperManager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void showSetAsChooser(Uri uri, Context context){
        try{
            // ATTACH_DATA with type image/jpeg lists the apps registered for that action and type
            // under the "Set as:" title. The mimeType extra repeats the type for receivers that
            // read it from the extras.
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            context.startActivity(Intent.createChooser(intent, "Set as:"));
        } catch (ActivityNotFoundException e){
            Toast.makeText(context, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

}
