// Stand-in for the simplecropview library's CropImageView (not served here): a small working crop view.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { FREE, SQUARE }

    public enum RotateDegrees { ROTATE_90D }

    private static final float MIN_SIZE = 16f;

    private Bitmap bitmap;
    private CropMode mode = CropMode.FREE;
    private RectF frame;
    private int corner = -1;
    private final Matrix fit = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet set) {
        super(context, set);
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    /** Turns the image 90 degrees clockwise and resets the frame for the current mode. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        resetFrame();
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null || frame == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = Math.max(0, Math.min(w - 1, Math.round(frame.left)));
        int top = Math.max(0, Math.min(h - 1, Math.round(frame.top)));
        int cw = Math.max(1, Math.min(w - left, Math.round(frame.width())));
        int ch = Math.max(1, Math.min(h - top, Math.round(frame.height())));
        if (mode == CropMode.SQUARE) {
            cw = ch = Math.min(cw, ch);
        }
        return Bitmap.createBitmap(bitmap, left, top, cw, ch);
    }

    private void resetFrame() {
        corner = -1;
        if (bitmap == null) {
            frame = null;
        } else {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), s = Math.min(w, h);
            frame = mode == CropMode.SQUARE ? new RectF((w - s) / 2f, (h - s) / 2f, (w + s) / 2f, (h + s) / 2f) : new RectF(0, 0, w, h);
        }
        invalidate();
    }

    /** Fits the bitmap into the padded view area, centred. */
    private void updateFit() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float scale = Math.min(vw / w, vh / h);
        fit.setScale(scale, scale);
        fit.postTranslate(getPaddingLeft() + (vw - w * scale) / 2f, getPaddingTop() + (vh - h * scale) / 2f);
        fit.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || frame == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateFit();
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        canvas.save();
        canvas.concat(fit);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawRect(0, 0, w, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, w, h, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
        canvas.restore();
        RectF onScreen = new RectF();
        fit.mapRect(onScreen, frame);
        canvas.drawRect(onScreen, framePaint);
    }

    /** Corners are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frame == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateFit();
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float x = Math.max(0, Math.min(w, p[0])), y = Math.max(0, Math.min(h, p[1]));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] cx = {frame.left, frame.right, frame.right, frame.left};
                float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
                float best = Float.MAX_VALUE;
                for (int i = 0; i < 4; i++) {
                    float d = (cx[i] - p[0]) * (cx[i] - p[0]) + (cy[i] - p[1]) * (cy[i] - p[1]);
                    if (d < best) {
                        best = d;
                        corner = i;
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    moveCorner(x, y, w, h);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                corner = -1;
                break;
        }
        return true;
    }

    private void moveCorner(float x, float y, float w, float h) {
        boolean left = corner == 0 || corner == 3, top = corner == 0 || corner == 1;
        float min = Math.min(MIN_SIZE, Math.min(w, h));
        if (mode == CropMode.SQUARE) {
            float ax = left ? frame.right : frame.left, ay = top ? frame.bottom : frame.top;
            float s = Math.max(Math.abs(x - ax), Math.abs(y - ay));
            s = Math.min(s, Math.min(left ? ax : w - ax, top ? ay : h - ay));
            s = Math.max(s, min);
            frame.set(left ? ax - s : ax, top ? ay - s : ay, left ? ax : ax + s, top ? ay : ay + s);
            return;
        }
        if (left) {
            frame.left = Math.max(0, Math.min(x, frame.right - min));
        } else {
            frame.right = Math.min(w, Math.max(x, frame.left + min));
        }
        if (top) {
            frame.top = Math.max(0, Math.min(y, frame.bottom - min));
        } else {
            frame.bottom = Math.min(h, Math.max(y, frame.top + min));
        }
    }
}
