/*
 * Callback that WallpaperAdapter invokes with the tapped entry from its wallpaper name array; the
 * adapter gets it by casting its activity.
 */
package com.telriro.kittens.adapter;

public interface OnWallpaperClickListener {
    void onWallpaperClick(String path);
}
