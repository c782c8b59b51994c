/*
 * Draws a control handle: a circle in the caller's paint at the set centre, then the wrapped icon
 * placed by the inherited matrix.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class HandleDrawable extends MatrixDrawable {

    public float baseSize = 30;
    //绘制区域圆的半径
    private float radius = baseSize;
    //绘制区域的控制半径
    private float minRadius = baseSize/2;
    //绘制区域圆的圆心坐标
    private float centerX;
    private float centerY;

    public HandleDrawable(Drawable drawable) {
        super(drawable);
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // The radius follows screen density instead of baseSize. For example, 480 dpi gives a
        // 40-pixel radius.
        radius = dpi / 12.0F;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.drawContent(canvas);
    }

    public void setCenterX(float x) {
        centerX = x;
    }

    public void setCenterY(float y) {
        centerY = y;
    }
}
