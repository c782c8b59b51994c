package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Softens a bitmap with a separable box blur over all four channels, so hard mask edges fade.
 */
public class BitmapSmoother {
    private SmoothOptions options = new SmoothOptions(1f);

    public BitmapSmoother(Context context) {
    }

    public void setOptions(SmoothOptions options) {
        this.options = options;
    }

    /**
     * Returns a new ARGB_8888 bitmap; the input is left as it was.
     */
    public Bitmap smooth(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        // The radius rounds up to a whole pixel, at least 1: 0.3 gives 1 and 2.5 gives 3. A null
        // options counts as 1.
        int r = Math.max(1, (int)Math.ceil(options == null ? 1f : options.radius));
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass into tmp first, then a vertical pass back into pixels. Rows step by 1
        // and columns by w.
        blur(pixels, tmp, w, h, 1, w, r);
        blur(tmp, pixels, h, w, w, 1, r);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs lines of len pixels; pixel k of line l sits at l * lineStep + k * step. Edges repeat.
     */
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        // The window holds n = 2r + 1 pixels. Adding half rounds the average to the nearest value,
        // e.g. r = 1 and a sum of 7 give (7 + 1) / 3 = 2.
        int n = 2 * r + 1, half = n / 2;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                // Indices are clamped to the line, so edge pixels count again in place of the
                // missing neighbours.
                int c = in[base + Math.max(0, Math.min(len - 1, k)) * step];
                // The unsigned shift keeps alpha in 0..255 instead of extending the sign.
                a += c >>> 24;
                red += c >> 16 & 255;
                g += c >> 8 & 255;
                b += c & 255;
            }
            for (int k = 0; k < len; k++) {
                out[base + k * step] = (a + half) / n << 24 | (red + half) / n << 16 | (g + half) / n << 8 | (b + half) / n;
                // Slides the window by adding the pixel that enters on the right and dropping the
                // one that leaves on the left.
                int add = in[base + Math.min(len - 1, k + r + 1) * step];
                int sub = in[base + Math.max(0, k - r) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += (add >> 16 & 255) - (sub >> 16 & 255);
                g += (add >> 8 & 255) - (sub >> 8 & 255);
                b += (add & 255) - (sub & 255);
            }
        }
    }
}
