/*
 * Turns touches on a view into drag, pinch-scale and two-finger rotation by changing the view's
 * translation, scale, rotation and pivot. Every event first goes to a MultiTouchScaleDetector,
 * whose GestureScaleListener applies scale, rotation and focus movement while a pair of pointers
 * is tracked. onTouch itself drags the view with one pointer, and only while no scale gesture is
 * in progress. The public flags and scale limits are read on each event, so changing them takes
 * effect mid-gesture.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class GestureTransformListener implements View.OnTouchListener {

    public boolean rotationEnabled = true;
    public boolean translationEnabled = true;
    public boolean scalingEnabled = true;
    public float minScale = 0.5F;
    public float maxScale = 10F;

    private MultiTouchScaleDetector scaleDetector;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private Rect rect;
    private float startX;
    private float startY;

    private Boolean pendingFlag = false;

    public GestureTransformListener() {
        this.scaleDetector = new MultiTouchScaleDetector(new GestureScaleListener());
    }

    /**
     * The detector receives this callback and reports true to it on every touch event.
     */
    public GestureTransformListener(AdapterCallbacks.BooleanCallback touchCallback) {
        this.scaleDetector = new MultiTouchScaleDetector(new GestureScaleListener(), touchCallback, true);
    }

    /**
     * Holds one frame's changes: scaleFactor multiplies the current scale, rotationDelta adds
     * degrees to the current rotation, and the translation is given in the view's own coordinates.
     */
    class TransformParams {
        public float pivotX;
        public float pivotY;
        public float translationX;
        public float translationY;
        public float scaleFactor;
        public float rotationDelta;
        public float minScaleLimit;
        public float maxScaleLimit;

        private TransformParams() {

        }
    }

    /**
     * The pivot moves first, with compensation, so the scaling and rotation that follow turn about
     * the gesture's starting focus. The scale is clamped; for example, a scale of 9 times a factor
     * of 1.5 gives 13.5, which is cut to maxScale 10.
     */
    private void applyTransform(View view, TransformParams params) {
        setPivotKeepPosition(view, params.pivotX, params.pivotY);
        translateView(view, params.translationX, params.translationY);
        float targetScale = view.getScaleX() * params.scaleFactor;
        targetScale = Math.max(params.minScaleLimit, Math.min(params.maxScaleLimit, targetScale));
        view.setScaleX(targetScale);
        view.setScaleY(targetScale);
        view.setRotation(normalizeAngle(view.getRotation() + params.rotationDelta));
    }

    /**
     * Touch deltas are in the view's own scaled and rotated space. mapVectors applies the view
     * matrix without its translation, which turns the delta into parent space before it is added.
     */
    private static void translateView(View view, float tX, float tY) {
        float[] vector = new float[]{tX, tY};
        view.getMatrix().mapVectors(vector);
        view.setTranslationX(view.getTranslationX() + vector[0]);
        view.setTranslationY(view.getTranslationY() + vector[1]);
    }

    // Moves the pivot and compensates the translation so the view does not jump on screen.
    private static void setPivotKeepPosition(View view, float targetPivotX, float targetPivotY) {
        // Example: unrotated view at scale 2. Moving the pivot 10 px right shifts the mapped
        // origin 10 px left, since x' = tx + p(1 - s). Subtracting that offset adds 10 back to
        // translationX, and the view stays put.
        if ((view.getPivotX() != targetPivotX) || (view.getPivotY() != targetPivotY)) {
            float[] prevPoint = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(targetPivotX);
            view.setPivotY(targetPivotY);
            float[] currPoint = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(currPoint);
            float offsetX = currPoint[0] - prevPoint[0];
            float offsetY = currPoint[1] - prevPoint[1];
            view.setTranslationX(view.getTranslationX() - offsetX);
            view.setTranslationY(view.getTranslationY() - offsetY);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(v, event);
        if (!translationEnabled) return true;
        int action = event.getAction();
        // The raw action only adds pointer-index bits above the low byte, so ANDing it with the
        // masked action leaves the masked action.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // startX/startY are not updated on move. The view follows the finger, so in local
                // coordinates the finger stays near the down point, and each move adds only the
                // offset still remaining.
                startX = event.getX();
                startY = event.getY();
                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // The index is -1 once UP or CANCEL has cleared the id, or when the tracked
                // pointer is absent; such a move is ignored.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);
                    if (!scaleDetector.isInProgress()) {
                        translateView(v, x - startX, y - startY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, tracking passes to pointer index 0, or to index 1
                // if index 0 lifted. The start point is reset to that finger so the view does not
                // jump by the distance between the two fingers.
                final int liftedIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(liftedIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = liftedIndex == 0 ? 1 : 0;
                    startX = event.getX(newPointerIndex);
                    startY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * One correction maps an angle within (-540, 540) into [-180, 180], which covers a current
     * rotation plus a delta under 360 degrees. Example: 170 + 30 = 200 becomes -160.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    class GestureScaleListener extends MultiTouchScaleDetector.SimpleScaleListener {

        private float focusStartX;
        private float focusStartY;
        private AnglePointF rotationVector = new AnglePointF();

        @Override
        public boolean onScaleBegin(View view, MultiTouchScaleDetector detector) {
            focusStartX = detector.getFocusX();
            focusStartY = detector.getFocusY();
            // set copies the x and y values, because the detector reuses one span vector object
            // for all events.
            rotationVector.set(detector.getSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchScaleDetector detector) {
            TransformParams params = new TransformParams();
            params.scaleFactor = scalingEnabled ? detector.getScaleFactor() : 1F;
            // angleBetween normalizes both vectors in place, the detector's own span vector
            // included.
            params.rotationDelta = rotationEnabled ? AnglePointF.angleBetween(rotationVector, detector.getSpanVector()) : 0F;
            params.translationX = translationEnabled ? detector.getFocusX() - focusStartX : 0F;
            params.translationY = translationEnabled ? detector.getFocusY() - focusStartY : 0F;
            params.pivotX = focusStartX;
            params.pivotY = focusStartY;
            params.minScaleLimit = minScale;
            params.maxScaleLimit = maxScale;
            applyTransform(view, params);
            // Returning false keeps the detector's previous event at the gesture start, so
            // getScaleFactor is also measured against the starting span.
            return false;
        }


    }
}
