/*
 * Feeds a RecyclerView a two-column grid of bundled wallpapers with ad rows mixed in. getItemCount
 * and getItemViewType decide which positions are ads, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder turns an image position back into wallpaper indexes, loads both cells
 * with Picasso from the asset folder, and passes taps to the activity when it implements
 * OnWallpaperClickListener. Ad rows request a native express ad on every bind and shrink to zero
 * height when the request fails.
 */
package com.telriro.kittens.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.squareup.picasso.Picasso;
import com.telriro.kittens.R;
import com.telriro.kittens.WallpaperUtils;

import java.util.List;

/**
 * Each image row holds two wallpapers side by side. Row k shows index k on the left and k +
 * (length+1)/2 on the right. Native express ad rows sit at position 10 and at the last position.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on; each value must be distinct.
     */
    private static final int NATIVE_APP_INSTALL = 0;
    private static final int NATIVE_CONTENT_AD = 1;
    private static final int VIEW_ITEM = 2;
    private static final int NATIVE_EXPRESS_AD = 3;

    private Point screenSize = new Point();
    private OnWallpaperClickListener clickListener;
    private String[] wallpaperPaths;
    private static final String TAG = WallpaperAdapter.class.getName();
    private Activity activity;

    /**
     * Both builders use the same native ad unit id from resources. Each bind of the matching ad
     * type adds listeners to one of them, then builds and starts a fresh AdLoader.
     */
    AdLoader.Builder appInstallLoader, contentAdLoader;

    public WallpaperAdapter(String[] wallpapers, Activity activity){
        this.wallpaperPaths = wallpapers;
        this.activity = activity;
        // If the activity does not implement the interface, the cast fails and clickListener stays
        // null. The null checks in the click handlers then ignore taps.
        try {
            this.clickListener = (OnWallpaperClickListener) activity;
        }
        catch (ClassCastException e){
            e.printStackTrace();
        }
        this.screenSize = WallpaperUtils.getScreenSize(activity);
        appInstallLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit));
        contentAdLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == NATIVE_APP_INSTALL) {
            View view = inflater.inflate(R.layout.ad_app_install, parent, false);
            viewHolder = new AppInstallViewHolder(view);
        }
        else if (viewType == NATIVE_CONTENT_AD) {
            View view = inflater.inflate(R.layout.ad_content, parent, false);
            viewHolder = new ContentAdViewHolder(view);
        }
        else if (viewType == NATIVE_EXPRESS_AD){
            View view = inflater.inflate(R.layout.ad_express, parent, false);
            viewHolder = new NativeExpressViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.item_image, parent, false);
            // A row height of half the real screen width makes each of the two side-by-side cells
            // roughly square; a 1080 px wide screen gives 540 px rows.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenSize.x / 2));
            viewHolder = new ImageViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        //Native express
        if (position == 10 || position == getItemCount()-1) {
            return NATIVE_EXPRESS_AD;
        } else {
            return VIEW_ITEM;
        }
    }

    @Override
    public void onBindViewHolder (final RecyclerView.ViewHolder holder, int position){
        switch (holder.getItemViewType()) {
            case NATIVE_APP_INSTALL:
                // Each bind builds and starts a new loader. The row keeps its inflated state until
                // one of the callbacks below changes its visibility.
                appInstallLoader.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        Log.d(WallpaperAdapter.class.getName(), "AppInstall");
                        // The cast requires R.layout.ad_app_install to have a
                        // NativeAppInstallAdView as its root.
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.itemView;
                        populateAppInstallAdView(appInstallAd, adView);
                    }
                });
                appInstallLoader.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(WallpaperAdapter.class.getName(), "Failed load native ads");
                        // A failure hides the row with GONE. onAdLoaded sets it back to VISIBLE,
                        // which also restores a recycled holder that an earlier failure hid.
                        holder.itemView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        holder.itemView.setVisibility(View.VISIBLE);
                    }
                }).build().loadAd(WallpaperUtils.createAdRequest());
                break;
            case NATIVE_CONTENT_AD:
                contentAdLoader.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        // The cast requires R.layout.ad_content to have a NativeContentAdView as
                        // its root.
                        NativeContentAdView adView = (NativeContentAdView) holder.itemView;
                        populateContentAdView(contentAd, adView);
                    }
                });
                contentAdLoader.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        holder.itemView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        holder.itemView.setVisibility(View.VISIBLE);
                    }
                }).build().loadAd(WallpaperUtils.createAdRequest());
                break;
            case VIEW_ITEM:
                // Only the ad at position 10 sits before image rows, so positions above it shift
                // back by one. Position 11 maps to row 10, and positions 0 to 9 map to themselves.
                int wallpaperIndex = position - (position > 9 ? 1 : 0) ;
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // The left column covers indexes 0..length/2. For 21 paths, the left column holds
                // 0..10 and the right column 11..20.
                if (wallpaperIndex <= wallpaperPaths.length / 2){
                    Picasso.with(activity)
                            .load("file:///android_asset/wallpapers/" + wallpaperPaths[wallpaperIndex])
                            .fit()
                            .into(imageViewHolder.leftImage);
                    // The listener captures wallpaperIndex, so the tap reports the same entry
                    // whose image was just loaded.
                    imageViewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null){
                                clickListener.onWallpaperClick(wallpaperPaths[wallpaperIndex]);
                            }
                        }
                    });
                }
                // The right cell's index is wallpaperIndex plus the left column size,
                // (length+1)/2. With 21 paths that size is 11, so row 10 would need index 21,
                // which is not below 21, and the right cell is skipped.
                if (wallpaperIndex + ((wallpaperPaths.length + 1) / 2) < wallpaperPaths.length){
                    Picasso.with(activity)
                            .load("file:///android_asset/wallpapers/" + wallpaperPaths[wallpaperIndex + ((wallpaperPaths.length + 1) / 2)])
                            .fit()
                            .into(imageViewHolder.rightImage);
                    imageViewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null){
                                clickListener.onWallpaperClick(wallpaperPaths[wallpaperIndex + ((wallpaperPaths.length + 1) / 2)]);
                            }
                        }
                    });
                }
                break;
            case NATIVE_EXPRESS_AD:
                // The cast matches the ad_express layout that onCreateViewHolder inflates for this
                // type.
                NativeExpressViewHolder expressHolder = (NativeExpressViewHolder) holder;
                NativeExpressAdView adView = expressHolder.adView;
                // A new ad request is sent each time the row is bound, including when a recycled
                // holder is rebound, which gets back the height that a failed ad took away.
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adView.loadAd(WallpaperUtils.createAdRequest());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // At zero height the row stays in the list but takes no space.
                        // setLayoutParams is called so the new height causes a relayout; the
                        // in-place reset above runs during binding, before layout.
                        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                        lp.height = 0;
                        holder.itemView.setLayoutParams(lp);
                    }
                });
                break;
        }
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Each asset view is registered on the NativeAppInstallAdView so the ads SDK can attribute
        // clicks and impressions to it; setNativeAd comes last, after all views are registered and
        // filled.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Only the first image is shown. When the ad has no images, the image view keeps whatever
        // it showed before.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Price, store and star rating are optional. A null value hides its view with INVISIBLE,
        // which keeps the space so the layout does not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // The views come from R.layout.ad_content. Of these, only the logo's visibility is
        // toggled; the headline, body, call-to-action and advertiser text are always set.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the logo view when the ad provides no logo.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    @Override
    public int getItemCount() {
        // Two wallpapers per row plus two ad rows, or one where there are fewer than 10 image rows.
        // Example: 20 paths give 12 items, with positions 0–9 as images and 10–11 as ads.
        int imageRows = (wallpaperPaths.length + 1) / 2;
        // (length+1)/2 rounds up, so an odd last wallpaper still gets its own row. An empty array
        // gives one item: a lone ad at position 0.
        return imageRows + (imageRows < 10 ? 1 : 2);
    }

    /**
     * image1 is the left column and image2 the right, matching how onBindViewHolder fills and
     * wires them.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView leftImage;
        public ImageView rightImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.image1);
            rightImage = (ImageView) itemView.findViewById(R.id.image2);
        }
    }

    /**
     * Keeps the NativeExpressAdView from R.layout.ad_express so each bind can send a request on it
     * without another lookup.
     */
    public static class NativeExpressViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdView adView;
        FrameLayout adLayout;


        public NativeExpressViewHolder(View view) {
            super(view);
            adView = (NativeExpressAdView) view.findViewById(R.id.adView);
            adLayout = (FrameLayout) view.findViewById(R.id.ad_layout);
        }
    }

    /**
     * Keeps no view references; the populate methods look up the asset views by id each time an ad
     * loads.
     */
    public static class AppInstallViewHolder extends RecyclerView.ViewHolder{
        public AppInstallViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ContentAdViewHolder extends RecyclerView.ViewHolder{
        public ContentAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
