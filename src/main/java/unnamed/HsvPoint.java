/*
 * Holds a screen point and an HSV colour. Each update copies the three components into its own
 * array and derives the packed colour with Color.HSVToColor.
 */
package unnamed;

import android.graphics.Color;

public class HsvPoint {
    private float x;
    private float y;
    private float[] hsv = new float[3];
    private int color;

    public HsvPoint(float x, float y, float[] hsv) {
        update(x, y, hsv);
    }

    /**获取当前点与目标点距离的平方*/
    public double distanceSquared(float targetX, float targetY) {
        double dx = this.x - targetX;
        double dy = this.y - targetY;
        return dx * dx + dy * dy;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float[] getHsv() {
        return hsv;
    }

    private float[] cachedHsv;
    /**
     * Returns one reused array with this point's hue and saturation and the given value. Each call
     * overwrites the previous result, so a caller that needs to keep a value must copy it.
     */
    public float[] withValue(float v) {
        if (cachedHsv == null) {
            cachedHsv = hsv.clone();
        }
        cachedHsv[0] = hsv[0];
        cachedHsv[1] = hsv[1];
        cachedHsv[2] = v;
        return cachedHsv;
    }

    public void update(float x, float y, float[] hsv) {
        this.x = x;
        this.y = y;
        this.hsv[0] = hsv[0];
        this.hsv[1] = hsv[1];
        this.hsv[2] = hsv[2];
        color = Color.HSVToColor(this.hsv);
    }

}
