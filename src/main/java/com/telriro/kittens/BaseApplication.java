/*
 * Application subclass whose onCreate runs a library setup first, then fixes the path of
 * croped.jpg in a hidden cache folder on external storage, then lists the bundled wallpaper asset
 * names. The path and the names are kept in static fields that the rest of the app reads.
 */
package com.telriro.kittens;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends Application {

    /**
     * Holds bare file names under the assets folder wallpapers; it stays null until onCreate runs,
     * or when listing fails.
     */
    public static String[] wallpapers = null;
    private static File cacheFile = null;
    public static File croppedFile;
    private static Context appContext;

    private String[] loadWallpapers() throws IOException {
        wallpapers = getApplicationContext().getAssets().list("wallpapers");
        return wallpapers;
    }

    public static File getWallpaperCacheDir(){
        // The path is rebuilt on every call, and mkdirs creates any missing parents. When mkdirs
        // fails the method returns null instead of the File.
        cacheFile = new File(Environment.getExternalStorageDirectory() + "/.cacheWP");
        if (!cacheFile.exists()){
            return cacheFile.mkdirs() ? cacheFile : null;
        }
        return cacheFile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c_2.a(this, new com.a.a.a_2(), new com.a.a.a.a_2());
        croppedFile = new File(getWallpaperCacheDir(), "croped.jpg");
        appContext = this;
        try {
            wallpapers = loadWallpapers();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Can't get images", Toast.LENGTH_SHORT).show();
        }
    }
}
