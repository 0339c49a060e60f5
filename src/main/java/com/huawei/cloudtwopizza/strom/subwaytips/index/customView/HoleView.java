/*
 * Draws a filled bar with a semicircular notch cut into the middle of its left and right edges,
 * plus a dashed line between the notches. init reads the notch radius and fill colour from XML
 * attributes into a shared Paint. Each onDraw then builds a rectangle and two edge circles,
 * subtracts the circles and fills the result, and draws the dash over it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.DensityUtils;

public class HoleView extends View {

    private int arriveView_bgColor;
    private int radius;
    private Paint paint;

    public HoleView(Context context) {
        super(context);
        init(context, null);
    }

    public HoleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public HoleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }


    /**
     * 获取属性值
     */

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HoleView);
        // The default is 8dp converted to pixels, and getDimension already returns pixels for a
        // value set in XML, so radius is in pixels either way.
        radius = (int) typedArray.getDimension(R.styleable.HoleView_radius, DensityUtils.dip2px(context, 8.0F));
        arriveView_bgColor = typedArray.getColor(R.styleable.HoleView_arriveView_bgColor, Color.BLUE);

        // 设置画笔
        paint = new Paint();
        paint.setColor(arriveView_bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);

        // The TypedArray must be recycled only after every read, because reading from it
        // afterwards is not allowed.
        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        drawPathOpTest(canvas, paint);

        invalidate();

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void drawPathOpTest(Canvas canvas, Paint paint) {
        int width = getWidth();
        int height = getHeight();
        //使用三个路径，一个矩形，一个左圆，一个右圆，用 DIFFERENCE 裁切方式，进行路径差集运算，得到结果路径
        Path path = new Path();
        Path pathLeft = new Path();
        Path pathRight = new Path();

        // Caps the radius at half the height so each notch fits inside the bar. For example,
        // height 20 with radius 16 gives 32 > 20, so radius becomes 10. The field itself is
        // overwritten, so it stays capped on later draws.
        if (radius * 2 > height) {
            radius = height / 2;
        }
        path.addRect(0, 0, width, height, Path.Direction.CW);
        // Each circle is centred on an edge at mid-height, so only half of it overlaps the
        // rectangle and the cut-out shows as a semicircle.
        pathLeft.addCircle(0, height / 2, radius, Path.Direction.CW);
        pathRight.addCircle(width, height / 2, radius, Path.Direction.CCW);

        // Path.op exists only from API 19. Older devices clip the canvas with the same circles
        // instead, which gives the same shape on screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path.op(pathLeft, Path.Op.DIFFERENCE);
            path.op(pathRight, Path.Op.DIFFERENCE);
        } else {
            canvas.clipPath(pathLeft, Region.Op.DIFFERENCE);
            canvas.clipPath(pathRight, Region.Op.DIFFERENCE);
        }
        canvas.drawPath(path, paint);

        // 虚线
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(getResources().getColor(R.color.dash_line));
        paint1.setStrokeWidth(3);
        paint1.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        // The dash runs at mid-height from radius+3 to width-radius-3, leaving 3px clear of each
        // notch. For example, width 300 with radius 10 draws from 13 to 287, in 5px dashes and 5px
        // gaps, 3px thick.
        canvas.drawLine(radius + 3, getHeight() / 2, getWidth() - radius - 3, getHeight() / 2, paint1);
    }

}
