/*
 * Collects static settings and helpers shared across the app: the suit server address, stored-data
 * keys, Glide options with caching turned off, display-metric conversions, a connectivity check
 * with a prompt to open settings, and PNG saving to external storage. The fields are public,
 * mutable statics shared by every caller. serverUrl is computed once when the class loads, so a
 * later change to scriptName does not change it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.mansuits.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's shared helpers: suit server names, screen sizes, dates, network checks and saving
 * bitmaps as PNG files.
 */
public class BitmapSaver {

    public static String scriptName = "suit_data";
    public static String serverUrl = "https://www.suitserver.example/Images/MenSuit/zCode/" + scriptName;
    public static String jsonDataName = "SuitData";
    public static String dataKey = "suitDataPending";
    public static int level = 0;
    public static int ratingInterval = 3;
    public static int placeholderImage = R.drawable.placeholder_image;
    // The same file names are written again and again, so a cached copy would show an old image.
    public static RequestOptions imageOptions = new RequestOptions()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network the info is null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The positive button opens the system wireless settings. The negative button only dismisses
     * the dialog.
     */
    public static void requestConnection(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.no_internet))
                .setPositiveButton(activity.getString(R.string.settings), (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .show();
    }

    /**
     * Calendar.add rolls over month and year boundaries, and a negative count goes back. For
     * example, day 30 of a 31-day month plus 3 gives day 2 of the next month.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * Uses the system density, not the app's resources. For example, 16 dp at density 2.75 gives
     * 44 px after rounding.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Writes the bitmap as PNG into a folder named after the app on external storage, replacing a
     * file of the same name.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // The mkdirs result is ignored. If the folder cannot be made, opening the stream throws
        // and is caught below.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect. try-with-resources
            // closes the stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the trace is printed and the same File is still returned, so
        // callers cannot tell from the result whether the write succeeded.
        return file;
    }
}
