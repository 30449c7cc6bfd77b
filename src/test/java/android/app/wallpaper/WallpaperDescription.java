package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow refers to this SDK 36 class, which the SDK 35 jar lacks;
 * without it every WallpaperManager call fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
