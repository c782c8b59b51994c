/*
 * Shows one bitmap sticker that the user moves, scales, rotates, flips and raises by touch. All
 * placement lives in a single Matrix. onDraw maps the bitmap's four corners through it, draws the
 * bitmap and, in edit mode, a border and four handles, and stores each handle's hit Rect.
 * onTouchEvent reads those Rects on ACTION_DOWN, so handles respond only after a frame has been
 * drawn. setBitmap must run before drawing or touch, because it creates the handles and scale
 * limits; changes are reported through OperationListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.example.mansuits.R;

public class StickerView extends ImageView {

    public interface OperationListener {
        void onDelete();
        void onStickerSelected(StickerView stickerView);
        void onBringToFront(StickerView stickerView);
        void onStickerChanged(StickerView stickerView);
    }

    /**
     * Two fingers closer than this many pixels do not start a pinch, and a smaller spread during a
     * pinch gives no scaling.
     */
    private final float minPinchDistance = 20;
    /**
     * Damps pinch scaling: each move applies only 9% of the change in the finger-distance ratio.
     */
    private final float scaleSensitivity = 0.09f;
    private float startAngle;
    private boolean isDragging;
    private boolean isPinching;
    private boolean isRotating = false;
    /**
     * Maps bitmap pixels to view coordinates. Every gesture post-concatenates onto it.
     */
    private Matrix matrix=new Matrix();
    /**
     * The four handle hit areas are rebuilt on each onDraw and read on touch down.
     */
    private Rect deleteRect;
    private HandleDrawable deleteHandle;
    /**
     * The hit-box sizes are set in initHandles to 90% of each icon's intrinsic size.
     */
    private int deleteWidth;
    private int deleteHeight;

    private Rect scaleRect;
    private HandleDrawable scaleHandle;
    private int scaleWidth;
    private int scaleHeight;

    private Rect flipRect;
    private HandleDrawable flipHandle;
    private int flipWidth;
    private int flipHeight;
    private Rect frontRect;
    private HandleDrawable frontHandle;
    private int frontWidth;
    private int frontHeight;

    private Paint framePaint;   //底框画笔

    /**
     * Half the bitmap diagonal, used as the reference length when corner-drag scaling is checked
     * against the limits.
     */
    private double halfDiagonal;
    private float lastX;
    private float lastY;
    private float pinchStartDistance;
    private OperationListener operationListener;

    private Bitmap stickerBitmap;
    private int screenWidth;
    private int screenHeight;
    /**
     * Centre for scaling and rotation, set halfway between the mapped top-left corner and the
     * touch.
     */
    private PointF pivot = new PointF();
    /**
     * Finger-to-pivot distance at the last accepted scale step. The new distance divided by it
     * gives the corner-drag scale factor.
     */
    private float pivotDistance;
    private DisplayMetrics displayMetrics;
    /**
     * When false, the border and handles are not drawn, although their hit Rects still update.
     */
    private boolean inEdit=true;
    /**
     * Size limits as ratios of the original bitmap size, recomputed in initHandles.
     */
    private float minScale=0.5f,maxScale=1.2f;
    /**
     * Bitmap width at setBitmap. It turns the on-screen width into a scale ratio during a pinch.
     */
    private float baseWidth=0f;

    private boolean flipped=false;
    int progress=1;
    Paint bitmapPaint;
    Paint textPaint;
    Paint handlePaint;
    Paint borderPaint;
    Bitmap originalBitmap;

    private final long startTime = 0L;
    /**
     * Alpha from 0 to 255, applied only when the sticker bitmap is drawn; the border and handles
     * keep theirs.
     */
    public void setalphabt(int alpha){
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }
    public int getalpha(){
        return bitmapPaint.getAlpha();
    }
    public StickerView(Context context) {
        super(context);
        init();
    }


    /**
     * The screen size read here decides both the initial centring and the scale limits.
     */
    private void init() {
        deleteRect = new Rect();
        scaleRect = new Rect();
        flipRect = new Rect();
        frontRect = new Rect();

        framePaint=new Paint();
        framePaint.setColor(Color.parseColor("#F0AB82"));
        framePaint.setAntiAlias(true);
        framePaint.setDither(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setAntiAlias(true);                 //抗锯齿
        bitmapPaint.setFilterBitmap(true);              //位图过滤
        bitmapPaint.setDither(true);                    //防抖动

        textPaint=new Paint();
        textPaint.setTextSize(100);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);                 //抗锯齿
        handlePaint.setFilterBitmap(true);              //位图过滤
        handlePaint.setDither(true);                    //防抖动
        handlePaint.setStrokeWidth(2);
        handlePaint.setColor(Color.WHITE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

    }

    // 计算角度
    private float computeAngle(float x1, float y1, float x2, float y2) {
        // Angle in degrees of the vector from the second point to the first, from -180 to 180.
        // Because y grows downward, positive angles turn clockwise on screen.
        double deltaX = x1 - x2;
        double deltaY = y1 - y2;
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    // 设置控制点图像的位置和旋转角度
    private void placeHandle(HandleDrawable handle, float cx, float cy, float angle) {
        // Rotates the icon about its own centre first, then moves that centre onto (cx, cy). In
        // the other order the icon would swing around the view origin.
        handle.setCenterX(cx);
        handle.setCenterY(cy);
        handle.getMatrix().reset();
        handle.getMatrix().postRotate(angle,
                handle.getDrawableWidth() / 2,
                handle.getDrawableHeight() / 2);
        handle.getMatrix().postTranslate(cx - handle.getDrawableWidth() / 2,
                cy - handle.getDrawableHeight() / 2);
    }

    public void setprogress(int i){
        progress=i;
    }
    public int getprogress(){
        return progress;

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setshadow(int radius){
        // An OUTER blur keeps only the halo outside the opaque pixels, so the extracted alpha
        // becomes a glow of the given radius.
        BlurMaskFilter blurMaskFilter =new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);//模糊效果
        Paint paint=new Paint();                     //画笔
        paint.setMaskFilter(blurMaskFilter);        //产生阴影
        int []offsetXY=new int[2];
        // extractAlpha returns a mask larger than the bitmap and writes into offsetXY where it sits
        // relative to the bitmap. The copy is mutable so a Canvas can draw into it.
        Bitmap alphaBitmap=stickerBitmap.extractAlpha(paint,offsetXY).copy(Bitmap.Config.ARGB_8888,true);

        // The copy is marked premultiplied before a Canvas draws into it, as Canvas drawing
        // expects.
        if (!alphaBitmap.isPremultiplied() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alphaBitmap.setPremultiplied(true);
        }
        Canvas canvas=new Canvas(alphaBitmap);
        // Drawing at -offsetXY lines the original pixels up inside the larger mask. Each call works on
        // the current bitmap, so repeated calls stack shadows.
        canvas.drawBitmap(stickerBitmap,-offsetXY[0],-offsetXY[1],null);
        // Later flips and shadows work on this copy, not on the bitmap first given.
        stickerBitmap=alphaBitmap;
        invalidate();

    }
    /**
     * Keeps the given Matrix object itself, so later gestures also change the caller's matrix.
     */
    public void setmatrix(Matrix matrix){
        this.matrix=matrix;
    }
    public Matrix getmatrix(){
        return matrix;
    }
    /**
     * Stores a bitmap for callers; release recycles it together with the sticker bitmap.
     */
    public void setbt(Bitmap bt){
        originalBitmap=bt;
    }
    public Bitmap getbt(){
        return originalBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until a bitmap is set, nothing is drawn and the handle Rects keep their previous values.
        if (stickerBitmap != null) {
            float[] values=new float[9];
            matrix.getValues(values);
            // topLeft is the mapped (0,0) corner, topRight (w,0), bottomLeft (0,h) and bottomRight
            // (w,h). Only the affine terms are used, with no perspective.
            float topLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
            float topLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
            // Example: a 100x50 bitmap with scale 2 and translate (10,20) gives topRight (210,20)
            // and bottomLeft (10,120).
            float topRightX=values[Matrix.MSCALE_X]*stickerBitmap.getWidth()+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
            float topRightY=values[Matrix.MSKEW_Y]*stickerBitmap.getWidth()+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
            float bottomLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*stickerBitmap.getHeight()+values[Matrix.MTRANS_X];
            float bottomLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*stickerBitmap.getHeight()+values[Matrix.MTRANS_Y];
            float bottomRightX=values[Matrix.MSCALE_X]*stickerBitmap.getWidth()+values[Matrix.MSKEW_X]*stickerBitmap.getHeight()+values[Matrix.MTRANS_X];
            float bottomRightY=values[Matrix.MSKEW_Y]*stickerBitmap.getWidth()+values[Matrix.MSCALE_Y]*stickerBitmap.getHeight()+values[Matrix.MTRANS_Y];
            canvas.save();
            canvas.drawBitmap(stickerBitmap, matrix, bitmapPaint);

            // Each hit Rect is centred on its mapped corner and stays axis aligned even when the
            // sticker is rotated: delete at top right, scale at bottom right, front at top left
            // and flip at bottom left.
            deleteRect.left=(int)(topRightX-deleteWidth/2);
            deleteRect.right=(int)(topRightX+deleteWidth/2);
            deleteRect.top=(int)(topRightY-deleteHeight/2);
            deleteRect.bottom=(int)(topRightY+deleteHeight/2);

            scaleRect.left=(int)(bottomRightX-scaleWidth/2);
            scaleRect.right=(int)(bottomRightX+scaleWidth/2);
            scaleRect.top=(int)(bottomRightY-scaleHeight/2);
            scaleRect.bottom=(int)(bottomRightY+scaleHeight/2);

            frontRect.left=(int)(topLeftX-frontWidth/2);
            frontRect.right=(int)(topLeftX+frontWidth/2);
            frontRect.top=(int)(topLeftY-frontHeight/2);
            frontRect.bottom=(int)(topLeftY+frontHeight/2);

            flipRect.left=(int)(bottomLeftX-flipWidth/2);
            flipRect.right=(int)(bottomLeftX+flipWidth/2);
            flipRect.top=(int)(bottomLeftY-flipHeight/2);
            flipRect.bottom=(int)(bottomLeftY+flipHeight/2);

            if (inEdit) {
                canvas.drawLine(topLeftX,topLeftY,topRightX,topRightY,borderPaint);
                canvas.drawLine(topRightX,topRightY,bottomRightX,bottomRightY,borderPaint);
                canvas.drawLine(bottomLeftX,bottomLeftY,bottomRightX,bottomRightY,borderPaint);
                canvas.drawLine(bottomLeftX,bottomLeftY,topLeftX,topLeftY,borderPaint);
                // Angle of the bottom edge from left to right, used to tilt all four handle icons
                // with the sticker. An unrotated sticker gives 0.
                float rotation=computeAngle(bottomRightX,bottomRightY,bottomLeftX,bottomLeftY);
                placeHandle(frontHandle,topLeftX,topLeftY,rotation);
                // handlePaint has the default fill style, so each handle gets a solid white disc
                // behind its icon.
                frontHandle.draw(canvas,handlePaint);
                placeHandle(deleteHandle,topRightX,topRightY,rotation);
                deleteHandle.draw(canvas,handlePaint);
                placeHandle(flipHandle,bottomLeftX,bottomLeftY,rotation);
                flipHandle.draw(canvas,handlePaint);
                placeHandle(scaleHandle,bottomRightX,bottomRightY,rotation);
                scaleHandle.draw(canvas, handlePaint );
            }
        canvas.restore();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Decodes the resource at full size and passes it to setBitmap, so the matrix and handles
        // are reset. ImageView's own drawable is left unchanged.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(bitmap);
    }



    public void setBitmap(Bitmap bitmap) {
        // Drops all earlier transforms, then centres the bitmap on the screen, not the view, using
        // integer halves. For example, a 400x200 bitmap on a 1080x1920 screen moves to (340, 860).
        matrix.reset();
        this.stickerBitmap = bitmap;

        // Both calls read stickerBitmap's size, so the bitmap must be assigned first.
        computeDiagonal();
        initHandles();

        int bitmapWidth =  stickerBitmap.getWidth();
        int bitmapHeight =  stickerBitmap.getHeight();
        baseWidth=bitmapWidth;


        matrix.postTranslate(
                screenWidth / 2 - bitmapWidth / 2,
                screenHeight / 2 - bitmapHeight / 2
        );
        invalidate();

    }
    /**
     * Recycles both bitmaps and clears them. onDraw then skips drawing, and further use needs
     * setBitmap first.
     */
    public void release() {
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
    }
    private void computeDiagonal() {
        halfDiagonal = Math.hypot(stickerBitmap.getWidth(), stickerBitmap.getHeight()) / 2;
    }

    /**
     * The limits compare the longer side with the screen width: the minimum is one eighth of the
     * width and the maximum the full width, each as a ratio of that side. With a 1080 screen, a
     * 540-wide landscape bitmap gets minScale 0.25 and maxScale 2. A side under 135 gets minScale
     * 1, and one over 1080 gets maxScale 1.
     */
    private void initHandles() {
        if (stickerBitmap.getWidth()>=stickerBitmap.getHeight()){
            if (stickerBitmap.getWidth()<screenWidth/8){
                minScale=1f;
            }else {
                minScale=((screenWidth/8)* 1.0f) / stickerBitmap.getWidth();
            }
            if (stickerBitmap.getWidth()>screenWidth){
                maxScale=1f;
            }else {
                maxScale=(screenWidth* 1.0f) / stickerBitmap.getWidth();
            }
        }else {
            if (stickerBitmap.getHeight()<screenWidth/8){
                minScale=1f;
            }else {
                minScale=((screenWidth/8)* 1.0f) / stickerBitmap.getHeight();
            }
            if (stickerBitmap.getHeight()>screenWidth){
                maxScale=1f;
            }else {
                maxScale=(screenWidth* 1.0f) / stickerBitmap.getHeight();
            }
        }


        // New handle objects are created on every setBitmap, so their matrices start fresh.
        this.frontHandle=new HandleDrawable(ContextCompat.getDrawable(this.getContext(),R.drawable.ic_pyxjx1));
        this.deleteHandle=new HandleDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sticker_delete));
        this.flipHandle=new HandleDrawable(ContextCompat.getDrawable(this.getContext(),R.drawable.ic_sticker_flip_big));
        this.scaleHandle=new HandleDrawable(ContextCompat.getDrawable(this.getContext(),R.drawable.ic_sticker_scale));

        // Hit boxes are slightly smaller than the drawn icons.
        deleteWidth=(int) (deleteHandle.getDrawableWidth()*0.90f);
        deleteHeight=(int) (deleteHandle.getDrawableHeight()*0.90f);
        scaleWidth=(int) (scaleHandle.getDrawableWidth()*0.90f);
        scaleHeight=(int) (scaleHandle.getDrawableHeight()*0.90f);
        flipWidth=(int) (flipHandle.getDrawableWidth()*0.90f);
        flipHeight=(int) (flipHandle.getDrawableHeight()*0.90f);
        frontWidth=(int) (frontHandle.getDrawableWidth()*0.90f);
        frontHeight=(int) (frontHandle.getDrawableHeight()*0.90f);
    }

    /**
     * ACTION_DOWN picks one action in priority order: delete, scale/rotate, flip, bring to front,
     * then drag inside the sticker. A touch elsewhere returns false so it can reach views below.
     * onStickerSelected fires for every handled event, including each move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Delete is only reported; this view does not remove itself.
                if (isTouchInRect(event, deleteRect)) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                } else if (isTouchOnScale(event)) {
                    // Corner drag: records the finger's angle about the top-left corner and its
                    // distance from the new pivot, the baselines for later moves.
                    isRotating = true;
                    startAngle = getRotationAngle(event);
                    updatePivot(event);
                    pivotDistance = getDistanceFromPivot(event);
                } else if (isTouchInRect(event, flipRect)) {
                    // onStickerChanged is sent before the flip is applied.
                    if (operationListener!=null)
                        operationListener.onStickerChanged(this);
                    PointF center = new PointF();
                    computeCenter(center);
                    // The mirror is baked into the pixels through transformBitmap rather than the
                    // view matrix, so the matrix and handle layout stay the same; flipped tracks
                    // the parity.
                    Matrix flipMatrix = new Matrix();
                    flipMatrix.postScale(-1, 1, center.x, center.y);
                    transformBitmap(flipMatrix);
                    flipped = !flipped;
                    invalidate();
                }else if (isTouchInRect(event,frontRect)){

                    // View.bringToFront moves this view to the end of its parent's child order, so
                    // it draws above its siblings.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onBringToFront(this);
                    }
                } else if (hitsSticker(event)) {
                    // Drag: remembers the first pointer so each move translates by the step since
                    // the last event.
                    isDragging = true;
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else {
                    handled = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger cancels drag and corner rotation. If the fingers are far enough
                // apart, a pinch starts with its pivot between the top-left corner and the first
                // finger.
                if (getPinchDistance(event) > minPinchDistance) {
                    pinchStartDistance = getPinchDistance(event);
                    isPinching = true;
                    updatePivot(event);
                } else {
                    isPinching = false;
                }
                isDragging = false;
                isRotating = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isPinching) {
                    float currentDistance = getPinchDistance(event);
                    float scaleFactor = 1.0f;
                    if (currentDistance != 0 && currentDistance >= minPinchDistance) {
                        // Example: fingers spread from 200 to 300 apart give ratio 1.5, so the
                        // factor is 1 + 0.5 × 0.09 = 1.045. pinchStartDistance stays fixed for the
                        // gesture, so that factor is applied again on every move while the spread
                        // stays at 300.
                        scaleFactor = 1.0f + (currentDistance / pinchStartDistance - 1.0f) * scaleSensitivity;
                    }
                    // Width is estimated from the horizontal gap between the flip and scale hit
                    // Rects as the last onDraw left them, times the pending factor. Dividing by
                    // baseWidth gives the ratio checked against the limits.
                    float currentWidth=Math.abs(flipRect.left-scaleRect.left)*scaleFactor;
                    // Shrinking below minScale or growing past maxScale is blocked by forcing the
                    // factor to 1. Moves back toward the range still pass.
                    if (((currentWidth/baseWidth)<=minScale && scaleFactor<1)||((currentWidth/baseWidth)>=maxScale && scaleFactor>1)){
                        scaleFactor=1f;
                    }else {
                        pivotDistance = getDistanceFromPivot(event);
                    }
                    matrix.postScale(scaleFactor, scaleFactor, pivot.x, pivot.y);
                    invalidate();
                } else if (isRotating) {
                    if (operationListener != null) {
                        operationListener.onStickerChanged(this);
                    }
                    float newAngle = getRotationAngle(event);
                    // The change in finger angle about the top-left corner is doubled, then
                    // applied about the pivot.
                    matrix.postRotate((newAngle - startAngle)*2, pivot.x, pivot.y);
                    // 旋转后矩阵已改变，重新计算角度
                    startAngle = getRotationAngle(event);
                    // Example: moving from 100 to 110 pixels away from the pivot scales by 1.1.
                    float scale = getDistanceFromPivot(event) / pivotDistance;
                    // The finger's distance from the pivot over halfDiagonal stands in for the
                    // size ratio. Outside the limits the scale is held at 1, and if the finger has
                    // also left the widened scale handle the gesture ends.
                    if (getDistanceFromPivot(event)/halfDiagonal<=minScale&&scale<1){
                        if (!isTouchOnScale(event)){
                            isRotating=false;
                        }
                        scale=1f;
                    }else if (getDistanceFromPivot(event)/halfDiagonal>=maxScale&&scale>1){
                        if (!isTouchOnScale(event)){
                            isRotating=false;
                        }
                        scale=1f;
                    }else {
                        pivotDistance = getDistanceFromPivot(event);
                    }
                    matrix.postScale(scale, scale, pivot.x, pivot.y);
                    invalidate();
                } else if (isDragging) {
                    if (operationListener != null) {
                        operationListener.onStickerChanged(this);
                    }
                    float x = event.getX(0);
                    float y = event.getY(0);
                    // Translation is applied after all earlier transforms, so it moves the sticker
                    // in screen pixels whatever its scale or rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only lifting the last finger or a cancel ends the gestures. ACTION_POINTER_UP
                // falls to default, so a pinch stays active with one finger, where
                // getPinchDistance returns 0 and the factor stays 1.
                isRotating = false;
                isDragging = false;
                isPinching = false;
                break;
            }
            default: {
                break;
            }
        }
        if (handled && operationListener != null) {
            operationListener.onStickerSelected(this);
        }
        return handled;
    }

    public void transformBitmap(Matrix matrix){
        // Replaces stickerBitmap with a filtered copy drawn through the given matrix. Its pixel
        // size can change under scaling or rotation, while the view matrix is untouched.
        stickerBitmap=Bitmap.createBitmap(stickerBitmap,0,0,stickerBitmap.getWidth(),stickerBitmap.getHeight(),matrix,true);
    }

    public Bitmap getStickerBitmap(){
        return stickerBitmap;
    }
    /**
     * Maps the corners in order around the edge, so consecutive points form the sides isInsideQuad
     * measures.
     */
    private boolean hitsSticker(MotionEvent event) {
        float []values=new float[9];
        matrix.getValues(values);
        float topLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
        float topLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
        float topRightX=values[Matrix.MSCALE_X]*stickerBitmap.getWidth()+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
        float topRightY=values[Matrix.MSKEW_Y]*stickerBitmap.getWidth()+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
        float bottomLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*stickerBitmap.getHeight()+values[Matrix.MTRANS_X];
        float bottomLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*stickerBitmap.getHeight()+values[Matrix.MTRANS_Y];
        float bottomRightX=values[Matrix.MSCALE_X]*stickerBitmap.getWidth()+values[Matrix.MSKEW_X]*stickerBitmap.getHeight()+values[Matrix.MTRANS_X];
        float bottomRightY=values[Matrix.MSKEW_Y]*stickerBitmap.getWidth()+values[Matrix.MSCALE_Y]*stickerBitmap.getHeight()+values[Matrix.MTRANS_Y];
        float[] pointsX = {topLeftX, topRightX, bottomRightX, bottomLeftX};
        float[] pointsY = {topLeftY, topRightY, bottomRightY, bottomLeftY};

        float touchX = event.getX(0);
        float touchY = event.getY(0);

        return isInsideQuad(pointsX, pointsY, touchX, touchY);
    }

    // 触点与四个顶点组成的三角形面积之和等于四边形面积时，触点在四边形内
    private boolean isInsideQuad(float[] pointsX, float[] pointsY, float touchX, float touchY) {
        // a to d are the side lengths and e to h the distances from the touch to each corner.
        // Heron's formula gives each triangle's area from its semi-perimeter p, and the sum is
        // compared with a times b, which is the area of a rectangle like the scaled and rotated
        // bitmap. For a 100x50 rectangle, an inside touch sums to 5000 and an outside one to more.
        double a = Math.hypot(pointsX[0]-pointsX[1],pointsY[0]-pointsY[1]);
        double b = Math.hypot(pointsX[1]-pointsX[2],pointsY[1]-pointsY[2]);
        double c = Math.hypot(pointsX[3]-pointsX[2],pointsY[3]-pointsY[2]);
        double d = Math.hypot(pointsX[0]-pointsX[3],pointsY[0]-pointsY[3]);
        double e = Math.hypot(touchX-pointsX[0], touchY-pointsY[0]);
        double f = Math.hypot(touchX-pointsX[1], touchY-pointsY[1]);
        double g = Math.hypot(touchX-pointsX[2], touchY-pointsY[2]);
        double h = Math.hypot(touchX-pointsX[3], touchY-pointsY[3]);

        double p1=(a+e+f)/2;
        double p2=(b+f+g)/2;
        double p3=(c+g+h)/2;
        double p4=(d+h+e)/2;

        double area1=Math.sqrt(p1*(p1-a)*(p1-e)*(p1-f));
        double area2=Math.sqrt(p2*(p2-b)*(p2-f)*(p2-g));
        double area3=Math.sqrt(p3*(p3-c)*(p3-g)*(p3-h));
        double area4=Math.sqrt(p4*(p4-d)*(p4-h)*(p4-e));

        // The 0.5 tolerance absorbs float rounding, so edge touches count. If rounding makes a
        // Heron product negative, sqrt gives NaN and the test returns false.
        double result=Math.abs(a*b-(area1+area2+area3+area4));

        return result<0.5;
    }

    /**
     * The test includes all four edges and checks only the first pointer.
     */
    private boolean isTouchInRect(MotionEvent event, Rect rect) {
        int leftX = rect.left;
        int rightX = rect.right;
        int upY = rect.top;
        int downY = rect.bottom;

        float touchX = event.getX(0);
        float touchY = event.getY(0);
        return touchX >= leftX && touchX <= rightX && touchY >= upY && touchY <= downY;
    }

    /**
     * Same test on scaleRect widened by 20 pixels on each side, making the scale handle easier to
     * grab than the others.
     */
    private boolean isTouchOnScale(MotionEvent event) {
        int leftX = scaleRect.left-20;
        int upY = scaleRect.top-20;
        int rightX = scaleRect.right+20;
        int downY = scaleRect.bottom+20;

        float touchX = event.getX(0);
        float touchY = event.getY(0);
        return touchX >= leftX && touchX <= rightX && touchY >= upY && touchY <= downY;
    }

    /**
     * Example: top-left corner (100,100) and finger (300,200) give pivot (200,150).
     */
    private void updatePivot(MotionEvent event) {
        float []values=new float[9];
        matrix.getValues(values);
        float topLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
        float topLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
        pivot.set((topLeftX + event.getX(0)) / 2, (topLeftY + event.getY(0)) / 2);
    }

    /**
     * The midpoint of opposite corners is the sticker centre under any affine mapping of the
     * rectangle.
     */
    private void computeCenter(PointF outPoint) {
        float []values=new float[9];
        matrix.getValues(values);

        float topLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
        float topLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];

        float bottomRightX=values[Matrix.MSCALE_X]*stickerBitmap.getWidth()+values[Matrix.MSKEW_X]*stickerBitmap.getHeight()+values[Matrix.MTRANS_X];
        float bottomRightY=values[Matrix.MSKEW_Y]*stickerBitmap.getWidth()+values[Matrix.MSCALE_Y]*stickerBitmap.getHeight()+values[Matrix.MTRANS_Y];

        outPoint.set((topLeftX+bottomRightX)/2,(topLeftY+bottomRightY)/2);
    }

    /**
     * Angle of the first pointer seen from the mapped top-left corner, in degrees from -180 to
     * 180.
     */
    private float getRotationAngle(MotionEvent event) {
        float []values=new float[9];
        matrix.getValues(values);

        float topLeftX=values[Matrix.MSCALE_X]*0+values[Matrix.MSKEW_X]*0+values[Matrix.MTRANS_X];
        float topLeftY=values[Matrix.MSKEW_Y]*0+values[Matrix.MSCALE_Y]*0+values[Matrix.MTRANS_Y];
        float deltaX=event.getX(0)-topLeftX;
        float deltaY=event.getY(0)-topLeftY;

        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    private float getDistanceFromPivot(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - pivot.x, event.getY(0) - pivot.y);
    }

    /**
     * Only exactly two pointers give a distance. Three or more also give 0, which the pinch code
     * treats as no scaling.
     */
    private float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        } else {
            return 0;
        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Toggles drawing of the border and handles; their hit areas still follow the sticker.
     */
    public void setInEdit(boolean editable) {
        inEdit = editable;
        invalidate();
    }
}
