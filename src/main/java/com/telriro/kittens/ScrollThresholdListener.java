package com.telriro.kittens;

import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link #onHide()} after scrolling down past a threshold and {@link #onShow()}
 * after scrolling back up past a smaller one.
 */
public abstract class ScrollThresholdListener extends RecyclerView.OnScrollListener{

    private boolean visible = true;
    int scrollOffset = 0;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before this call's dy is added, so hiding fires on the callback
        // after the offset passes 100. Example: dy 60 then 50 gives 110, and the next callback
        // hides.
        if (visible && scrollOffset > 100){
            onHide();
            scrollOffset = 0;
            visible = false;
        }
        else if (!visible && scrollOffset < -50){
            onShow();
            scrollOffset = 0;
            visible = true;
        }
        // Only movement that could flip the state accumulates. Scrolling back the other way is
        // ignored rather than subtracted, so small reversals don't reset progress.
        if (visible && dy >0 || (!visible && dy < 0)){
            scrollOffset += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
