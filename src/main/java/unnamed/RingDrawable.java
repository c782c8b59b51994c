/*
 * Draws a colour swatch sized from the canvas width. A shadow and a fill in the drawable's current
 * colour share one radius, and a white ring sits just outside them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

public class RingDrawable extends ColorDrawable {

    private float strokeWidth;
    private Paint ringPaint = PaintFactory.builder()
            .style(Paint.Style.STROKE)
            .strokeWidth(strokeWidth)
            .color(Color.WHITE).build();

    private Paint fillPaint = PaintFactory.builder()
            .style(Paint.Style.FILL)
            .color(Color.TRANSPARENT) // 初始透明
            .build();

    private Paint shadowPaint = PaintFactory.builder()
            .shadow(PaintFactory.createShadow(16)).build();

    public RingDrawable() {
        super();
    }

    public RingDrawable(int color) {
        super(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // The half width is both the centre and the outer radius. For example, width 120 gives
        // centre (60,60), stroke 5, fill radius 52.5 and ring radius 55. The stroke is set again
        // on every draw.
        float size = canvas.getWidth() / 2f;
        strokeWidth = size / 12;
        ringPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(getColor()); // 动态设置填充色

        canvas.drawCircle(size, size, size - strokeWidth * 1.5f, shadowPaint); // 阴影
        canvas.drawCircle(size, size, size - strokeWidth * 1.5f, fillPaint);   // 填充
        canvas.drawCircle(size, size, size - strokeWidth, ringPaint);         // 边框
    }

    @Override
    public void setColor(int color) {
        // invalidateSelf asks the host to redraw, so draw reads the new colour into fillPaint.
        super.setColor(color);
        invalidateSelf(); // 触发重绘
    }
}
