/*
 * Wraps a Drawable and draws it at its intrinsic size from the origin, through the matrix kept by
 * the base class. The constructor creates that matrix and a white stroked paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 按MatrixHolder中的矩阵绘制Drawable
 */
public class MatrixDrawable extends MatrixHolder {


    //提供图片资源的Drawable（原始数据保留）
    private Drawable drawable;

    //Drawable原始尺寸的绘制区域
    private Rect bounds;


    Paint paint;


    public MatrixDrawable(Drawable drawable) {
        this.drawable = drawable;
        matrix = new Matrix();
        // The bounds are fixed here from the intrinsic size and are not updated afterwards.
        bounds = new Rect(0, 0, getDrawableWidth(), getDrawableHeight());
        paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    public void drawContent(Canvas canvas) {

        // Save and restore keep the concatenated matrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public int getDrawableWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getDrawableHeight() {
        return drawable.getIntrinsicHeight();
    }


}
