/*
 * Tracks a pair of pointers, the active and the secondary one, and reports focus, span vector and
 * scale between them to a ScaleListener. onTouchEvent begins a gesture on a second pointer down
 * and calls onScale on moves. When a third pointer lands, or one of the pair lifts while others
 * stay down, it ends the gesture and begins a new one with a replacement pointer.
 * updateStateByEvent derives spans and focus by comparing each event with a stored previous event,
 * and the getters read that state. The previous event advances only when onScale returns true.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchScaleDetector {

    /**
     * Only the three-argument constructor can set this; when true, touchCallback gets true on
     * every event.
     */
    Boolean notifyTouches = false;

    private final ScaleListener listener;
    private float focusX;
    private float focusY;
    private boolean inProgress;
    private MotionEvent prevEvent;
    private MotionEvent currEvent;
    private float currSpanX;
    private float currSpanY;
    private float prevSpanX;
    private float prevSpanY;
    private float currPressure;
    private float prevPressure;
    private long timeDelta;

    /**
     * -1 means not yet computed; updateStateByEvent resets all three to -1 for each event.
     */
    private float cachedScaleFactor;
    private float cachedCurrSpan;
    private float cachedPrevSpan;

    private boolean invalidGesture;
    /**
     * True when the active pointer went down after the secondary one. On a further pointer down,
     * this decides which member of the pair is kept.
     */
    private boolean activeMostRecent;
    private int activePointerId;
    private int secondaryPointerId;
    /**
     * A single AnglePointF is reused for every event, and getSpanVector hands out this same
     * object.
     */
    private AnglePointF spanVector;

    AdapterCallbacks.BooleanCallback touchCallback;

    public MultiTouchScaleDetector(ScaleListener scaleListener) {
        this.listener = scaleListener;
        spanVector = new AnglePointF();
    }

    public MultiTouchScaleDetector(ScaleListener scaleListener, AdapterCallbacks.BooleanCallback touchCallback, Boolean notifyTouches) {
        this.listener = scaleListener;
        spanVector = new AnglePointF();
        this.touchCallback = touchCallback;
        this.notifyTouches = notifyTouches;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();

        // The callback runs before any filtering, so it fires even for events of an invalid
        // gesture.
        if(this.notifyTouches){
            this.touchCallback.onBooleanResult(true);
        }

        // A first finger down always starts from a clean state, which also clears an invalid
        // gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        // After an invalid stream, events are ignored until the next ACTION_DOWN.
        if (invalidGesture) {
            return false;
        }
        if (!inProgress) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    activePointerId = event.getPointerId(0);
                    activeMostRecent = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    reset();
                    break;
                }
                // The new pointer becomes secondary. If the active pointer is missing or shares
                // its index, another pointer is made active. The current event is stored as the
                // previous one too, so the first spans match and the first scale factor is 1.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (prevEvent != null) {
                        prevEvent.recycle();
                    }
                    prevEvent = MotionEvent.obtain(event);
                    timeDelta = 0;
                    int index1 = event.getActionIndex();
                    int index0 = event.findPointerIndex(activePointerId);
                    secondaryPointerId = event.getPointerId(index1);
                    if (index0 < 0 || index0 == index1) {
                        activePointerId = event.getPointerId(findNewPointerIndex(event, secondaryPointerId, -1));
                    }
                    activeMostRecent = false;
                    updateStateByEvent(view, event);
                    // If onScaleBegin returns false, inProgress stays false and moves are not
                    // reported; the detector waits for another pointer down.
                    inProgress = listener.onScaleBegin(view, this);
                    break;
                }
            }
        } else {
            switch (action) {
                // A third pointer ends the current gesture. The ids are saved before reset clears
                // them, so the new gesture pairs the new pointer with whichever of the old pair
                // went down more recently.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    listener.onScaleEnd(view, this);
                    int prevActivePointerId = activePointerId;
                    int prevSecondaryPointerId = secondaryPointerId;
                    reset();
                    prevEvent = MotionEvent.obtain(event);
                    activePointerId = activeMostRecent ? prevActivePointerId : prevSecondaryPointerId;
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    activeMostRecent = false;
                    int index0 = event.findPointerIndex(activePointerId);
                    if (index0 < 0 || activePointerId == secondaryPointerId) {
                        activePointerId = event.getPointerId(findNewPointerIndex(event, secondaryPointerId, -1));
                    }
                    updateStateByEvent(view, event);
                    inProgress = listener.onScaleBegin(view, this);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int count = event.getPointerCount();
                    int actionIndex = event.getActionIndex();
                    int actionId = event.getPointerId(actionIndex);
                    boolean gestureEnded = false;
                    // With three or more pointers, a lifted member of the pair is replaced by
                    // another pointer that is still down, and the gesture is ended and begun
                    // again. Lifting a pointer outside the pair only rebases the stored events.
                    // With two pointers, the gesture ends.
                    if (count > 2) {
                        if (actionId == activePointerId) {
                            // Picks a pointer that is neither the lifted one nor the other member
                            // of the pair.
                            int newIndex = findNewPointerIndex(event, secondaryPointerId, actionIndex);
                            if (newIndex >= 0) {
                                listener.onScaleEnd(view, this);
                                activePointerId = event.getPointerId(newIndex);
                                activeMostRecent = true;
                                prevEvent.recycle();
                                prevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);
                                inProgress = listener.onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        } else if (actionId == secondaryPointerId) {
                            int newIndex = findNewPointerIndex(event, activePointerId, actionIndex);
                            if (newIndex >= 0) {
                                listener.onScaleEnd(view, this);
                                secondaryPointerId = event.getPointerId(newIndex);
                                activeMostRecent = false;
                                prevEvent.recycle();
                                prevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);
                                inProgress = listener.onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        }
                        // Storing this event as both previous and current makes the next move
                        // measure against this moment.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                        updateStateByEvent(view, event);
                    } else {
                        gestureEnded = true;
                    }
                    // The focus becomes the remaining finger's position before onScaleEnd. That
                    // finger stays active after reset, so another finger down starts a new gesture
                    // against it.
                    if (gestureEnded) {
                        updateStateByEvent(view, event);
                        int pointerId = (actionId == activePointerId ? secondaryPointerId : activePointerId);
                        int index = event.findPointerIndex(pointerId);
                        focusX = event.getX(index);
                        focusY = event.getY(index);
                        listener.onScaleEnd(view, this);
                        reset();
                        activePointerId = pointerId;
                        activeMostRecent = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Cancel reports onScaleEnd, while ACTION_UP below only resets.
                    listener.onScaleEnd(view, this);
                    reset();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    reset();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    updateStateByEvent(view, event);
                    // A move is reported only while the pair's summed pressure exceeds 67% of its
                    // value in the previous event. Example: 0.6 against 1.0 is skipped, and
                    // prevEvent does not advance. Both pressures at 0 give NaN, which compares
                    // false.
                    if ((currPressure / prevPressure) > 0.67F) {
                        boolean updatePrevious = listener.onScale(view, this);
                        // true rebases on this event, so the next factor is frame to frame; false
                        // keeps the old baseline, so factors are measured from it.
                        if (updatePrevious) {
                            prevEvent.recycle();
                            prevEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first index that is neither exclude nor the index of pointerId, or -1 when none
     * is left. A pointerId absent from the event has index -1 and excludes nothing. Example:
     * pointers at indexes 0, 1 and 2, pointerId at 1 and exclude 0 give 2.
     */
    private int findNewPointerIndex(MotionEvent event, int pointerId, int exclude) {
        int count = event.getPointerCount();
        int index = event.findPointerIndex(pointerId);
        for (int i = 0; i < count; i++) {
            if ((i != exclude) && (i != index)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads prevEvent, so a gesture must store a previous event before the first call.
     */
    private void updateStateByEvent(View view, MotionEvent event) {
        if (currEvent != null) {
            currEvent.recycle();
        }
        currEvent = MotionEvent.obtain(event);
        cachedCurrSpan = cachedPrevSpan = cachedScaleFactor = -1;
        spanVector.set(0.0F, 0.0F);
        final MotionEvent prev = prevEvent;
        final int prevIndex0 = prev.findPointerIndex(activePointerId);
        final int prevIndex1 = prev.findPointerIndex(secondaryPointerId);
        final int currIndex0 = event.findPointerIndex(activePointerId);
        final int currIndex1 = event.findPointerIndex(secondaryPointerId);
        // If either pointer is missing from either event, the stream is marked invalid and a
        // gesture in progress is ended. Spans and focus keep their old values, and the span vector
        // stays zeroed.
        if (prevIndex0 < 0 || prevIndex1 < 0 || currIndex0 < 0 || currIndex1 < 0) {
            invalidGesture = true;
            Log.e("ScaleGestureDetector", "Invalid MotionEvent stream detected.", new Throwable());
            if (inProgress) {
                listener.onScaleEnd(view, this);
            }
            return;
        }
        final float pX0 = prev.getX(prevIndex0);
        final float pY0 = prev.getY(prevIndex0);
        final float pX1 = prev.getX(prevIndex1);
        final float pY1 = prev.getY(prevIndex1);
        final float cX0 = event.getX(currIndex0);
        final float cY0 = event.getY(currIndex0);
        final float cX1 = event.getX(currIndex1);
        final float cY1 = event.getY(currIndex1);
        final float spvX = cX1 - cX0;
        final float spvY = cY1 - cY0;
        spanVector.set(spvX, spvY);
        prevSpanX = pX1 - pX0;
        prevSpanY = pY1 - pY0;
        currSpanX = spvX;
        currSpanY = spvY;
        // Focus is the midpoint of the pair. Example: pointers at (100,200) and (300,300) give
        // span (200,100) and focus (200,250).
        focusX = cX0 + (spvX * 0.5F);
        focusY = cY0 + (spvY * 0.5F);
        timeDelta = event.getEventTime() - prev.getEventTime();
        currPressure = event.getPressure(currIndex0) + event.getPressure(currIndex1);
        prevPressure = prev.getPressure(prevIndex0) + prev.getPressure(prevIndex1);
    }

    /**
     * Recycles both stored events and clears the ids and flags. Focus, spans and the span vector
     * keep their last values.
     */
    private void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
        activePointerId = secondaryPointerId = MotionEvent.INVALID_POINTER_ID;
        invalidGesture = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getCurrentSpan() {
        // Computed once per event from the span vector; a span of (3,4) gives 5.
        if (cachedCurrSpan == -1) {
            final float currSpanX = this.currSpanX;
            final float currSpanY = this.currSpanY;
            cachedCurrSpan = (float) Math.sqrt(currSpanX * currSpanX + currSpanY * currSpanY);
        }
        return cachedCurrSpan;
    }

    public AnglePointF getSpanVector() {
        return spanVector;
    }

    public float getPreviousSpan() {
        if (cachedPrevSpan == -1) {
            final float prevSpanX = this.prevSpanX;
            final float prevSpanY = this.prevSpanY;
            cachedPrevSpan = (float) Math.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
        }
        return cachedPrevSpan;
    }

    public float getScaleFactor() {
        if (cachedScaleFactor == -1) {
            // Current span over previous span: 300 px against 200 px gives 1.5. A previous span of
            // 0 yields Infinity, or NaN when both are 0.
            cachedScaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return cachedScaleFactor;
    }

    /**
     * Defaults: onScaleBegin accepts the gesture, onScale returns false so the baseline event is
     * kept, and onScaleEnd does nothing.
     */
    public static class SimpleScaleListener implements ScaleListener {

        @Override
        public boolean onScaleBegin(View view, MultiTouchScaleDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchScaleDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(View view, MultiTouchScaleDetector detector) {

        }

    }

    /**
     * If onScaleBegin returns false, no moves are reported. onScale's result says whether to
     * rebase on the current event. onScaleEnd comes when a gesture ends, is cancelled, hands over
     * a pointer, or turns invalid.
     */
    public interface ScaleListener {

        boolean onScaleBegin(View view, MultiTouchScaleDetector detector);

        boolean onScale(View view, MultiTouchScaleDetector detector);

        void onScaleEnd(View view, MultiTouchScaleDetector detector);

    }
}
