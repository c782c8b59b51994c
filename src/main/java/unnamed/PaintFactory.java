/*
 * Builds Paint objects that always have anti-aliasing. A fluent Builder changes one property per
 * call and returns itself, and a small Shadow value is applied by Builder.shadow as a shadow
 * layer.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Builds anti-aliased paints.
 */
public class PaintFactory {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A soft dark translucent shadow falling slightly downwards.
     */
    public static Shadow createShadow(int radius) {
        // The vertical offset is a quarter of the radius, with alpha 100 of 255. For example,
        // radius 8 gives an offset of (0, 2).
        return new Shadow(radius, 0f, radius / 4f, Color.argb(100, 0, 0, 0));
    }

    public static class Shadow {
        final float radius, dx, dy;
        final int color;

        Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    public static class Builder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Builder style(Paint.Style style) {
            paint.setStyle(style);
            return this;
        }

        public Builder strokeWidth(float width) {
            paint.setStrokeWidth(width);
            return this;
        }

        public Builder color(int color) {
            paint.setColor(color);
            return this;
        }

        public Builder shadow(Shadow shadow) {
            paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            return this;
        }

        public Paint build() {
            // Returns the builder's own Paint, so calling builder methods after build still
            // changes the paint already returned.
            return paint;
        }
    }
}
