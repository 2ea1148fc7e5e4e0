/*
 * Immutable display settings that ImageWorker reads when it shows a bitmap. They hold the
 * placeholder resource for loading and for failure, where 0 means none, and whether and how to
 * round the image. Values are set on the nested Builder and copied once by build.
 */
package com.bm.quickwashquickstop.graphics;

/**
 * ImageWorker 显示图片的选项：加载中、失败时显示的图片，是否裁成圆形或圆角。
 */
public class ImageOptions {

    public enum RoundedType {
        /**
         * 整个裁成圆形
         */
        Full,
        /**
         * 圆角矩形，半径为 roundedRadius
         */
        Corner
    }

    /**
     * Package-private so ImageWorker in the same package reads them directly. A resource id of 0
     * means ImageWorker leaves the view as it is at that stage.
     */
    final int imageOnLoading;
    final int imageOnFail;
    final boolean isRounded;
    final RoundedType roundedType;
    final float roundedRadius;

    private ImageOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        isRounded = builder.isRounded;
        roundedType = builder.roundedType;
        roundedRadius = builder.roundedRadius;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageOnFail;
        private boolean isRounded;
        /**
         * Defaults to a full circle, so isRounded(true) alone gives an oval image.
         */
        private RoundedType roundedType = RoundedType.Full;
        private float roundedRadius;

        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public Builder isRounded(boolean rounded) {
            isRounded = rounded;
            return this;
        }

        /**
         * Capitalised like the enum type. The type and the radius take effect only when isRounded
         * is true, because ImageWorker checks that flag first.
         */
        public Builder RoundedType(RoundedType type) {
            roundedType = type;
            return this;
        }

        public Builder RoundedRadius(float radius) {
            roundedRadius = radius;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
