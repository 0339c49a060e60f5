/*
 * Rounds a bitmap's corners as a Glide transformation, keeping its full size. The constructor
 * turns the radius from dp into px. transform passes the bitmap to roundCrop, which paints the
 * whole source through a shader into a rounded rectangle on an ARGB_8888 bitmap of the same size,
 * taken from Glide's pool when one is free. getId adds the rounded radius, so different radii get
 * different cache keys.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆角变换
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * 圆角半径，px
     */
    private float radius;

    /**
     * @param context 上下文
     * @param dp      圆角半径，dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Example: density 3.0 and dp 4 give a radius of 12 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The output keeps the source's size; outWidth and outHeight are not used, so nothing is
        // scaled.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The rectangle covers the whole bitmap and only the corner areas outside the arcs stay
        // undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Example: a radius of 12.0 gives the class name followed by "12"; radii that round to the
        // same integer, such as 10.3 and 10.4, share one key.
        return getClass().getName() + Math.round(radius);
    }
}
