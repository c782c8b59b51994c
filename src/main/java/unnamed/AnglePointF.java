package unnamed;

import android.graphics.PointF;

public class AnglePointF extends PointF {

    // Angle in degrees from a to b; both vectors are normalized in place.
    public static float angleBetween(AnglePointF a, AnglePointF b) {
        a.normalize();
        b.normalize();
        return (float) Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
    }

    /**
     * Scales to unit length in place: (3, 4) becomes (0.6, 0.8).
     */
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        x /= length;
        y /= length;
    }
}
