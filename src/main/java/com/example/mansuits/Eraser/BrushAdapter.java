/*
 * Draws an eraser cursor over an image: a red point at the touch position (centerX, centerY) and,
 * depending on the mode, a small knob, a ring with a crosshair, or a bare cross drawn above that
 * point. In stroke mode it also draws the traced path in green. Callers set the public position
 * fields, start and extend the path with startStroke and addStrokePoint, and pick a mode with
 * setMode using the raw ints 0 to 3.
 */
package com.example.mansuits.Eraser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushAdapter extends ImageView {
    public float centerX;
    public float centerY;
    public float radius;
    public Path path;
    public float offsetY;
    public float pointRadius;
    public final float crossOffset;
    public float knobRadius;
    private Paint paint;
    int alpha = 200;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * The cast truncates the density, so 2.75 becomes 2 and 0.75 becomes 0; every size here scales
     * by this whole number, and at 0 they all collapse to nothing.
     */
    int density = (int)displayMetrics.density;

    /**
     * Mode codes for setMode: 0 draws nothing, 1 a knob, 2 a cross, and 3 a ring with a crosshair
     * plus the green path.
     */
    private int modeDot = 1;
    private int modeStroke = 3;
    private int modeNone = 0;
    private int modeCross = 2;

    private int mode = modeDot;

    public BrushAdapter(Context context, AttributeSet set){
        super(context, set);
        // With density 3: radius 33, center (300, 300), offsetY 150, point and knob radius 9, and
        // crossOffset 99 pixels.
        radius = 11 * density;
        this.centerX = 100 * density;
        this.centerY = 100 * density;
        path = new Path();
        offsetY = 50 * density;
        pointRadius = 3 * density;
        crossOffset = 33 * density;
        this.knobRadius = 3 * density;
    }

    public void startStroke(float posX, float posY) {
        path.reset();
        // Points are stored raised by offsetY so the path lines up with the cursor drawn above the
        // finger; changing offsetY mid-stroke moves only the later points.
        path.moveTo(posX, posY - offsetY);
    }

    public void addStrokePoint(float posX, float posY) {

        path.lineTo(posX, posY - offsetY);
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mode!=modeNone) {

            int thickness = 3 * density;

            if(mode==modeStroke) {
                Paint strokePaint = new Paint();
                strokePaint.setColor(Color.argb(alpha, 0, 255, 0));
                strokePaint.setStrokeWidth(thickness);
                strokePaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, strokePaint);
            }

            // The touch point is marked when the cursor sits above it or in cross mode; with an
            // offsetY of 0 in knob mode, the knob is drawn on that same spot.
            if (offsetY > 0 || mode==modeCross) {
                Paint offsetPaint = new Paint();
                offsetPaint.setColor(Color.RED);
                offsetPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, pointRadius, offsetPaint);
            }

            if (mode==modeDot) { //dot
                Paint knobPaint = new Paint();
                knobPaint.setColor(Color.RED);
                knobPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY - offsetY, knobRadius, knobPaint);
            }else if(mode == modeStroke){ //stroke cross
                paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                // The ring is drawn 4*density wide, then the same paint is thinned to density for
                // the two crosshair lines spanning its diameter.
                paint.setStrokeWidth(4*density);
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY-offsetY, radius, paint);
                paint.setStrokeWidth(density);
                canvas.drawLine(centerX - radius, centerY - offsetY, centerX + radius, centerY - offsetY, paint);
                canvas.drawLine(centerX, centerY - radius-offsetY, centerX, centerY + radius-offsetY, paint);
            }else if(mode == modeCross){ //fill cross
                paint = new Paint();
                paint.setColor(Color.argb(alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(density);
                // The cross uses the fixed crossOffset, not offsetY, so its height above the touch
                // point does not follow changes to offsetY.
                canvas.drawLine(centerX - radius, centerY - crossOffset, centerX + radius, centerY - crossOffset, paint);
                canvas.drawLine(centerX, centerY - radius-crossOffset, centerX, centerY + radius-crossOffset, paint);
            }
        }else{
            canvas.drawColor(Color.TRANSPARENT);
        }
    }
}
