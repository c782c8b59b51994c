/*
 * Decodes an image file into a bitmap no larger than the bounds from
 * BitmapSaver.getScreenWidth/getScreenHeight, keeping its aspect ratio. It first reads only the
 * dimensions and picks a target size and a sample size. It then decodes a subsampled copy, draws
 * it stretched onto a new bitmap of exactly the target size, and rotates that by the EXIF
 * orientation tag. Finally it round-trips the result through JPEG at quality 85. The class is a
 * lazily created singleton with no state of its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapLoader {

    private static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (instance == null) instance = new BitmapLoader();
        return instance;
    }

    public Bitmap loadScaledBitmap(String filePath) {
        float screenHeight = BitmapSaver.getScreenHeight();
        float screenWidth = BitmapSaver.getScreenWidth();
        int finalHeight = 0;
        int finalWidth = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth/outHeight and allocates no
        // pixels, so the real size is known before choosing how much to subsample.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Log.d("BitmapLoader", imageWidth + " " + imageHeight);
        float ratioImage = imageWidth / (float) imageHeight;
        float ratioScreen = screenWidth / screenHeight;

        // Only images larger than the screen in some dimension shrink; smaller ones keep their
        // size. Example: screen 1080x1920 (ratio 0.5625) and image 3000x4000 (ratio 0.75). The
        // image is relatively wider, so the width becomes 1080 and the height (1080/3000)*4000 =
        // 1440.
        if ((imageHeight > screenHeight) || (imageWidth > screenWidth)) {
            if (ratioImage < ratioScreen) {
                finalHeight = (int) screenHeight;
                finalWidth = (int) ((screenHeight / imageHeight) * imageWidth);
            } else if (ratioImage > ratioScreen) {
                finalWidth = (int) screenWidth;
                finalHeight = (int) ((screenWidth / imageWidth) * imageHeight);
            } else {
                finalHeight = (int) screenHeight;
                finalWidth = (int) screenWidth;
            }
        } else {
            finalHeight = imageHeight;
            finalWidth = imageWidth;
        }
        // The options still hold the full image size here, so the sample size is computed against
        // the original dimensions.
        options.inSampleSize = calculateInSampleSize(options, finalWidth, finalHeight);
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap sampledBitmap = null;
        Bitmap finalBitmap = null;

        try {
            sampledBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            // Out of memory gives no bitmap, which the callers show as empty.
            exception.printStackTrace();
            return null;
        }

        try {
            finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }

        // After a real decode, outWidth/outHeight describe the subsampled copy, so these factors
        // stretch it to the exact target size. The copy is drawn centered on the pivot, and the
        // scale is taken about that same pivot, so it fills the target bitmap edge to edge.
        float scaleX = (float) finalWidth / options.outWidth;
        float scaleY = (float) finalHeight / options.outHeight;
        float pivotX = (float) finalWidth / 2;
        float pivotY = (float) finalHeight / 2;
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(finalBitmap);
        canvas.setMatrix(m);
        canvas.drawBitmap(sampledBitmap, (pivotX - sampledBitmap.getWidth() / 2.0F), (pivotY - sampledBitmap.getHeight() / 2.0F), new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            // If EXIF cannot be read, the bitmap stays unrotated. Orientations other than the
            // three plain rotations, mirrored ones included, leave the matrix at identity.
            ExifInterface ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Compressing at quality 85 and decoding again means the returned bitmap carries JPEG
        // compression rather than the drawn pixels.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] imageBytes = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        Log.d("BitmapLoader", bitmap.getWidth() + " " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Starts from the smaller of the two rounded size ratios, then raises the factor until the
     * sampled pixel count is at most twice the target area. Example: 3000x4000 source and
     * 1080x1440 target. Both ratios are 2.78, which round to 3. Then 12,000,000/9 is about 1.33M,
     * under the cap of 2*1,555,200 = 3.11M, so 3 is returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) inSampleSize++;
        return inSampleSize;
    }

}
