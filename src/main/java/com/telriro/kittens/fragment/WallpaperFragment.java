package com.telriro.kittens.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telriro.kittens.R;

/**
 * Shows that the banner ad is loading; WallpaperActivity adds it to its container while the
 * banner loads and removes it when the banner answers.
 */
public class WallpaperFragment extends Fragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Pass false, because the fragment manager attaches the returned view to the container itself.
    return inflater.inflate(R.layout.fragment_wallpaper, container, false);
  }
}
