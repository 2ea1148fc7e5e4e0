package com.bm.quickwashquickstop.customView.scaleimageview.decoder;

/**
 * Interface for image decoding classes, allowing the default implementation to be overridden.
 * @param <T> The type of {@link ImageDecoder} or {@link ImageRegionDecoder} to be created.
 */
public interface DecoderFactory<T> {
    /**
     * Implementations may fail with either reflective creation exception, and callers must handle
     * both.
     */
    T make() throws IllegalAccessException, InstantiationException;
}
