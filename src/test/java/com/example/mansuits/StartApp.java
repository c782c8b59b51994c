/*
 * Starts the app from its launcher intent on a 360x640 dp screen. It then keeps taking the next
 * activity each screen starts, builds that activity with its intent, and stops once the home
 * screen's ad list appears. Permission requests are answered by granting everything asked for, and
 * screens that finish at once are passed over without a picture. save() draws each screen's decor
 * view into a bitmap and writes it out as a PNG.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mansuits.Activity.RequestPermissionsActivity;
import com.example.mansuits.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the launcher as Android would, with the stand-in server,
 * follows each screen it opens and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        // Uses the launch intent from the package manager, so the splash receives what a launcher
        // would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        save(screen, "1-splash");
        // Shots 2 to 5: at most four more screens are followed, and if none of them is the home
        // screen the loop ends without a home picture.
        for (int shot = 2; shot < 6; shot++) {
            final Activity current = screen;
            waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            // Unlike peek, this takes the intent off the queue, so the next pass waits for a new
            // start.
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // A screen that finished during setup is not saved; the next pass waits for the
            // activity it started.
            if (screen.isFinishing() && !(screen instanceof RequestPermissionsActivity)) {
                continue; // it handed over at once
            }
            if (screen instanceof RequestPermissionsActivity) {
                // The user grants what the screen asks for.
                save(screen, shot + "-permissions");
                // Reads the permissions the screen asked for, grants each one on the application,
                // and reports them all as granted with request code 1.
                String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                int[] granted = new int[asked.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(1, asked, granted);
                continue;
            }
            final RecyclerView apps = screen.findViewById(R.id.rv_ad_list);
            // The home screen is recognised by its ad list and captured once the list has at least
            // one item.
            waitUntil(() -> apps.getAdapter().getItemCount() > 0);
            final long iconsLoaded = System.currentTimeMillis() + 2000; // the icons come from the server too
            // A fixed two-second pause, since nothing in the view signals when the icons have
            // arrived.
            waitUntil(() -> System.currentTimeMillis() > iconsLoaded);
            save(screen, shot + "-home");
            return;
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        waitUntil(() -> true);
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory the tests run in.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
