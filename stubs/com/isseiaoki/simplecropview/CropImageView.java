/*
 * Small working replacement for the crop view library (not served): an ImageView that keeps a
 * crop frame of the chosen ratio on its image, turns the image, and cuts and saves the framed
 * part.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** The frame's ratio; FIT_IMAGE takes the image's own and CUSTOM the one set last. */
    public enum CropMode {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), CUSTOM(0, 0);

        private final int ratioX;
        private final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Called back each time the crop changes. */
    public interface BitmapPreviewListener {
        void onPreviewChanged();
    }

    private Bitmap image;
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private BitmapPreviewListener previewListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        cropChanged();
    }

    public void setBitmapPreviewListener(BitmapPreviewListener listener) {
        previewListener = listener;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        cropChanged();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    /** The frame becomes ratioX:ratioY, in mode CUSTOM. */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Turns the image by a quarter, clockwise for ROTATE_90D. */
    public void rotateImage(RotateDegrees degrees) {
        if (image == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                matrix, true));
    }

    /** The image cut to the frame, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        if (image == null) {
            return null;
        }
        // The frame is always the largest one of the ratio, centred; unlike the library, the user
        // cannot drag or resize it here.
        int width = image.getWidth();
        int height = image.getHeight();
        int ratioX = cropMode == CropMode.CUSTOM ? customRatioX : cropMode.ratioX;
        int ratioY = cropMode == CropMode.CUSTOM ? customRatioY : cropMode.ratioY;
        if (cropMode == CropMode.FIT_IMAGE) {
            ratioX = width;
            ratioY = height;
        }
        // The largest frame of the ratio that fits, centred on the image.
        Rect frame = new Rect(0, 0, width, width * ratioY / ratioX);
        if (frame.bottom > height) {
            frame.set(0, 0, height * ratioX / ratioY, height);
        }
        frame.offset((width - frame.width()) / 2, (height - frame.height()) / 2);
        return Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
    }

    /**
     * Hands the cropped bitmap to cropCallback, then writes it as JPEG to the file at saveUri and
     * tells saveCallback. With no image, cropCallback gets onError and nothing is saved.
     */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        // Crops and saves on the calling thread and returns after both callbacks, unlike the
        // library, which does this in the background.
        Bitmap cropped = getCroppedBitmap();
        if (cropped == null) {
            cropCallback.onError();
            return;
        }
        cropCallback.onSuccess(cropped);
        try {
            OutputStream out = new FileOutputStream(saveUri.getPath());
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            saveCallback.onError();
            return;
        }
        saveCallback.onSuccess(saveUri);
    }

    private void cropChanged() {
        if (previewListener != null) {
            previewListener.onPreviewChanged();
        }
    }
}
