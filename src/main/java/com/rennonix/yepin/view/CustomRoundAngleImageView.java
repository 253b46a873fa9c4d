/*
 * An image view that clips its drawing to a rectangle with rounded corners, with each corner's
 * radius read from XML attributes. init reads a shared radius and four per-corner radii once, at
 * construction. onLayout stores the view size, and onDraw uses those values to build a closed path
 * and clip the canvas before the image is drawn. Each corner is a quadratic curve whose control
 * point is the sharp corner, so it is not an exact circular arc.
 */
package com.rennonix.yepin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.library.R;

public class CustomRoundAngleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public int leftTopRadius;//左上圆角大小
    public int leftBottomRadius;//左下圆角大小
    public int rightTopRadius;//右上圆角大小
    public int rightBottomRadius;//右下圆角大小

    public int radius;//圆角大小
    /**
     * Serves both as the attribute default and as the "not set" marker. A corner set explicitly to
     * 0 therefore also takes radius: with radius 16px, both an unset and a 0 left-top corner
     * become 16.
     */
    public int defaultRadius=0;//默认值
    /**
     * Stays 0 until onLayout runs.
     */
    public int viewWidth;
    public int viewHeight;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public final void init(Context context, AttributeSet attrs){
        // Clipping a hardware-accelerated canvas with clipPath needs API 18, so older devices draw
        // this view in a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            //硬件加速关闭
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        // The dimension is converted to whole pixels, so 8dp at density 2.0 gives 16.
        radius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, defaultRadius);

        leftTopRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius,defaultRadius);
        rightTopRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius,defaultRadius);
        rightBottomRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius,defaultRadius);
        leftBottomRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius,defaultRadius);
        //未单独设置的角使用统一的圆角大小
        if( defaultRadius == leftTopRadius) leftTopRadius=radius;
        if( defaultRadius == rightTopRadius) rightTopRadius=radius;
        if( defaultRadius == rightBottomRadius) rightBottomRadius=radius;
        if( defaultRadius == leftBottomRadius) leftBottomRadius=radius;

        // Every attribute is read before this; the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * 绘制圆角
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        //View宽或者高小于圆角的值，圆形的圆角是没有效果的,所以做了处理。
        if( viewWidth >= (Math.max(leftTopRadius,leftBottomRadius)+Math.max(rightTopRadius,rightBottomRadius))
                && viewHeight > (Math.max(leftTopRadius,rightTopRadius)+Math.max(leftBottomRadius,rightBottomRadius))) {

            // This point is reached only when the wider left and right radii fit across the width
            // (>=) and the taller top and bottom radii fit strictly inside the height (>). For
            // example, an 80×80 view with all radii 40 passes the width test but fails the height
            // test, so it is drawn unclipped.
            Path path = new Path();
            //移动到左上角的水平开始位置
            path.moveTo(leftTopRadius, 0);
            //移动到水平右上角
            path.lineTo(viewWidth - rightTopRadius, 0);
            //画右上角一个还原半圆
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);

            //移动到水平右下角
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            //画右下角一个还原半圆
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);

            //垂直左下原点
            path.lineTo(leftBottomRadius, viewHeight);
            //画左下角一个还原半圆
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);

            //移动到左上角水平
            path.lineTo(0, leftTopRadius);
            //画左上角
            path.quadTo(0, 0, leftTopRadius, 0);
            //最后会封闭起来  ！！
            canvas.clipPath(path);
        }
        // Drawn after clipPath, so the image stays inside the rounded shape; when the size check
        // fails, it fills the whole rectangle.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Kept after each layout so that onDraw compares the radii against the laid-out size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
