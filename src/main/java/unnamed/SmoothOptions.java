package unnamed;

/**
 * Blur radius, in pixels, for BitmapSmoother.
 */
public class SmoothOptions {
    /**
     * Fixed at construction. BitmapSmoother rounds it up to whole pixels, at least 1.
     */
    public final float radius;

    public SmoothOptions(float radius) {
        this.radius = radius;
    }
}
