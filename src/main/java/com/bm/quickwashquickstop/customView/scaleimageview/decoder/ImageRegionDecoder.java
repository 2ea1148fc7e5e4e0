package com.bm.quickwashquickstop.customView.scaleimageview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for region decoding classes, allowing the default implementation to be overridden.
 */
public interface ImageRegionDecoder {
    /**
     * Initialise the decoder. When this method returns, dimensions should be available via the
     * {@link Point} returned.
     * @param context Application context.
     * @param uri URI of the image.
     * @throws Exception if initialisation fails.
     * @return Dimensions of the image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     * @param sRect Source rectangle.
     * @param sampleSize Sample size (power of 2).
     * @return Decoded bitmap region.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Determine whether the decoder has finished loading a file and images can now be loaded.
     * @return boolean true if ready.
     */
    boolean isReady();

    /**
     * Clean up any resources used for loading and decoding.
     */
    void recycle();
}
