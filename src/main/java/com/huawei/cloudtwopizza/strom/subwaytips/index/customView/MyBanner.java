package com.huawei.cloudtwopizza.strom.subwaytips.index.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.youth.banner.Banner;

/**
 * Banner subclass that draws its content into an offscreen bitmap, clears its corners there with a
 * corner mask, and then draws that bitmap.
 */
public class MyBanner extends Banner {

    private static final float CORNER_RADIUS = 15; // 设置圆角半径

    private Paint paint;
    private Paint maskPaint;
    private float cornerRadius;
    private Bitmap maskBitmap;

    public MyBanner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 将圆角半径转换为像素值，以便绘制
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS,
                context.getResources().getDisplayMetrics());

        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 初始化蒙版画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setWillNotDraw(false); // 确保ViewGroup会调用onDraw方法
    }

    @Override
    public void draw(Canvas canvas) {
        // 创建一个离屏 Bitmap 用于添加圆角效果
        Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);

        // 绘制子视图
        super.draw(offscreenCanvas);

        // 检查蒙版 Bitmap 是否已创建，如果未创建则创建
        if (maskBitmap == null || maskBitmap.getWidth() != getWidth() || maskBitmap.getHeight() != getHeight()) {
            // Built at the view's size (the canvas may be the whole window's) and cached; a size
            // change builds it again.
            maskBitmap = createMask(getWidth(), getHeight());
        }

        // 使用蒙版 Bitmap 应用圆角效果
        offscreenCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // 将离屏 Bitmap 绘制到原始 Canvas
        canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
    }

    // 创建蒙版 Bitmap，用于实现圆角效果
    private Bitmap createMask(int width, int height) {
        // ALPHA_8 keeps only coverage, one byte per pixel, and drops the color channels.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(mask);

        // 使用白色完全覆盖整个蒙版
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xFFFFFFFF); // 白色
        maskCanvas.drawRect(0, 0, width, height, maskPaint);

        // 使用透明色绘制圆角矩形，实现圆角效果
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rect = new RectF(0, 0, width, height);
        // CLEAR zeroes everything inside the rounded rectangle, so only the four corner areas stay
        // opaque.
        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);

        return mask;
    }
}
