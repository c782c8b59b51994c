/*
 * Drives CropActivity through its tab views under Robolectric, using a solid red PNG written to
 * the cache dir. Native graphics mode makes bitmaps really encode and decode. Helpers start the
 * activity with a "picturePath" extra and an optional "forResult" 1, click views, read their
 * selected state and decode saved files to check sizes. One test covers square and free crops and
 * the hand-off to ImageActivity; the other covers rotation and the path that returns a result.
 */
package com.example.mansuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.example.mansuits.Activity.CropActivity;
import com.example.mansuits.Activity.ImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private static File writePng(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static CropActivity start(File picture, boolean forResult) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("picturePath", picture.getPath());
        if (forResult) {
            // With this extra set, done returns a result instead of starting the editor, as the
            // second test checks.
            intent.putExtra("forResult", 1);
        }
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener is attached, so this also asserts
        // that each id is wired.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static boolean selected(Activity activity, int id) {
        // The selected flag on the tab views is how the tests see which crop mode is active.
        return activity.findViewById(id).isSelected();
    }

    private static void assertSize(String path, int width, int height) {
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
    }

    /** J8: tabs select their icon; square then done saves a square img.png and opens ImageActivity; free crops the whole image. */
    @Test
    public void cropSavesImageAndOpensEditor() throws IOException {
        CropActivity crop = start(writePng("photo.png", 300, 200), false);
        // Free is the tab selected at start.
        assertTrue(selected(crop, R.id.tab_crop_free));

        click(crop, R.id.rv_crop_square);
        assertTrue(selected(crop, R.id.tab_crop_square));
        assertFalse(selected(crop, R.id.tab_crop_free));
        click(crop, R.id.rv_crop_done);
        assertTrue(selected(crop, R.id.tab_crop_done));
        assertFalse(selected(crop, R.id.tab_crop_square));

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("cropImage");
        // The crop always lands in img.png in a MenSuits folder under external storage, so each
        // crop replaces the previous one.
        File expected = new File(new File(Environment.getExternalStorageDirectory(), "MenSuits"), "img.png");
        assertEquals(expected.getPath(), path);
        // A square crop of the 300x200 photo takes the shorter side, giving 200x200.
        assertSize(path, 200, 200);

        click(crop, R.id.rv_crop_free);
        assertTrue(selected(crop, R.id.tab_crop_free));
        click(crop, R.id.rv_crop_done);
        // The free crop keeps the whole 300x200 image.
        assertSize(shadowOf(crop).getNextStartedActivity().getStringExtra("cropImage"), 300, 200);
    }

    /** J8 rules: rotate turns the image by 90 degrees; "forResult" 1 returns 1111 with "myResult" instead of opening the editor. */
    @Test
    public void rotateThenDoneForResultReturnsTurnedImage() throws IOException {
        CropActivity crop = start(writePng("photo.png", 300, 200), true);
        click(crop, R.id.rv_crop_rotate);
        assertTrue(selected(crop, R.id.tab_crop_rotate));
        click(crop, R.id.rv_crop_done);

        assertTrue(crop.isFinishing());
        // A null next activity shows the editor was not opened on the result path.
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(1111, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("myResult");
        assertEquals("img.png", new File(path).getName());
        // A 90 degree turn swaps the sides, so 300x200 becomes 200x300.
        assertSize(path, 200, 300);
    }
}
