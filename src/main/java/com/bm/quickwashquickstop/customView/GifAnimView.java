/*
 * Draws an android.graphics.Movie frame by frame when one is set, and otherwise behaves as a
 * normal ImageView. While a movie is present, onMeasure sizes to the movie and onDraw picks a
 * frame from elapsed uptime and schedules the next redraw, so playback loops for as long as the
 * view is drawn. Setting a drawable, resource or URI clears the movie and returns to static
 * drawing.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 能播放 GIF 的 ImageView：setMovie 后循环播放动画，setImageBitmap 等照常显示静态图。
 */
public class GifAnimView extends ImageView {

    private Movie mMovie;
    private long mMovieStart;

    public GifAnimView(Context context) {
        super(context);
    }

    public GifAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(Movie movie) {
        mMovie = movie;
        // Resetting the start to 0 makes onDraw take its next frame time as the new start, so a
        // new movie plays from its beginning.
        mMovieStart = 0;
        // 动画在 View 上直接绘制，软件层才能画 Movie
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        requestLayout();
        invalidate();
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        // Clearing the movie first makes onMeasure and onDraw fall back to ImageView behaviour for
        // the new image.
        mMovie = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        mMovie = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(android.net.Uri uri) {
        mMovie = null;
        super.setImageURI(uri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The movie's own pixel size is the preferred size, and resolveSize keeps it within the
        // parent's constraints.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            // Playback time is counted from the first frame actually drawn, not from when setMovie
            // was called.
            mMovieStart = now;
        }
        // A movie that reports no duration is looped over 1000ms, which also avoids a modulo by
        // zero. Example: 2500ms elapsed with a 1000ms duration shows the frame at 500ms.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // 按比例缩放到控件内居中
        float scale = Math.min((float) getWidth() / Math.max(1, mMovie.width()),
                (float) getHeight() / Math.max(1, mMovie.height()));
        // The scale is the smaller fit ratio, with Math.max guarding against zero movie sizes.
        // Example: a 200x100 view and a 100x100 movie give scale 1, so the frame is shifted 50px
        // right and not shifted down.
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Requests another frame on the next animation tick, so the animation keeps advancing
        // without any timer.
        postInvalidateOnAnimation();
    }
}
