package com.example.mansuits.Eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Zoomable image of the eraser. Two fingers always pinch-zoom about their focus and follow it;
 * one finger pans only while pan is on. The bitmap is drawn through the image matrix, so a view
 * point maps to bitmap pixel ((x - trans.x) / zoom, (y - trans.y) / zoom).
 */
public class TouchView extends ImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Zoom is kept between fitScale and fitScale * 8, so the image never shrinks below its fitted
     * size.
     */
    private static final float MAX_ZOOM = 8f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer that getCurrentZoom and getTransForm overwrite on every call.
     */
    private final float[] values = new float[9];
    private int mode = NONE;
    private boolean pan;
    private float fitScale = 1f;
    private float lastX, lastY;
    private float lastDist, lastFocusX, lastFocusY;

    public TouchView(Context context, AttributeSet set) {
        super(context, set);
        // MATRIX makes the view draw through the image matrix. Other scale types ignore it.
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        // Only uniform scale and translation are ever applied, so MSCALE_X is the zoom on both
        // axes.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    /**
     * The drawable's target density is the bitmap's own, so its intrinsic size is exactly the
     * bitmap's pixel size and the matrix maps bitmap pixels.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            super.setImageDrawable(null);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setTargetDensity(bitmap.getDensity());
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, which drops any zoom or pan.
        fitImage();
    }

    /**
     * Scales the image to fit and centres it; waits for a size when the view is not laid out yet.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int w = getWidth(), h = getHeight();
        if (drawable == null || w == 0 || h == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Example: a 1000x500 image in a 400x400 view gives fitScale = min(0.4, 0.8) = 0.4. It is
        // drawn 400x200 and shifted down by (400 - 200) / 2 = 100.
        fitScale = Math.min((float)w / dw, (float)h / dh);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((w - dw * fitScale) / 2f, (h - dh * fitScale) / 2f);
        // Any gesture in progress starts over from the new matrix.
        mode = NONE;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(event, -1);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with two or more pointers starts the pinch here if no pinch is running
                // yet.
                if (event.getPointerCount() >= 2) {
                    if (mode != ZOOM) {
                        startPinch(event, -1);
                    } else {
                        pinch(event);
                    }
                } else if (mode != DRAG) {
                    startDrag(event, 0);
                } else {
                    // The last point is updated even while pan is off, so turning pan on mid-drag
                    // causes no jump.
                    if (pan && getDrawable() != null) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        setImageMatrix(matrix);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is still in the event; restart from the ones that remain.
                if (event.getPointerCount() > 2) {
                    startPinch(event, event.getActionIndex());
                } else {
                    // With two pointers down, one remains: index 1 if index 0 was lifted,
                    // otherwise index 0.
                    startDrag(event, event.getActionIndex() == 0 ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Returns true every time, so the view keeps getting the rest of each gesture.
        return true;
    }

    private void startDrag(MotionEvent event, int index) {
        lastX = event.getX(index);
        lastY = event.getY(index);
        mode = DRAG;
    }

    /**
     * Takes the first two pointers other than skip as the pinch pair.
     */
    private void startPinch(MotionEvent event, int skip) {
        // Examples: skip -1 gives pointers 0 and 1; skip 0 gives 1 and 2; skip 1 gives 0 and 2. A
        // skip of 0 or more needs at least three pointers.
        int a = skip == 0 ? 1 : 0;
        int b = (skip == a + 1) ? a + 2 : a + 1;
        float x0 = event.getX(a), y0 = event.getY(a), x1 = event.getX(b), y1 = event.getY(b);
        lastFocusX = (x0 + x1) / 2f;
        lastFocusY = (y0 + y1) / 2f;
        lastDist = (float)Math.hypot(x1 - x0, y1 - y0);
        mode = ZOOM;
    }

    private void pinch(MotionEvent event) {
        float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
        float focusX = (x0 + x1) / 2f, focusY = (y0 + y1) / 2f;
        float dist = (float)Math.hypot(x1 - x0, y1 - y0);
        // A zero distance before or after would make the ratio divide by zero or collapse to zero.
        // Such a move only updates the stored focus and distance.
        if (getDrawable() != null && lastDist > 0f && dist > 0f) {
            float zoom = getCurrentZoom();
            // Example: with fitScale 0.4 the target stays in 0.4..3.2. At zoom 1.0, fingers moving
            // from 100 to 150 px apart give a target of 1.5 and a scale of 1.5.
            float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, zoom * dist / lastDist));
            float scale = target / zoom;
            // The image is first moved with the focus and then scaled about the new focus, so the
            // content under the fingers follows them.
            matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            matrix.postScale(scale, scale, focusX, focusY);
            setImageMatrix(matrix);
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastDist = dist;
    }
}
