/*
 * Robolectric tests cover the AdActivity home screen and the screens it hands off to: the
 * permission gate in RequestPermissionsActivity, gallery pick and camera capture into
 * CropActivity, the more-apps list fetched from a local test server, and the rating dialog on
 * back. setUp replaces the AsyncTask executor so each fetch is counted and only actually runs when
 * a test sets runFetches. Shared preferences in "app.ManSuitsPref" persist across the home()
 * instances built within one test, which is how caching, refresh dates and rating counters are
 * exercised. tearDown restores the default time zone that the refresh test shifts.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mansuits.Activity.AdActivity;
import com.example.mansuits.Activity.CropActivity;
import com.example.mansuits.Activity.RequestPermissionsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BitmapSaver;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The order matters: answerPermissions pairs its results with these names by position, and the
     * request check compares against this list.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * A stored AdJson with one entry titled "Cached"; a home screen showing exactly that title
     * proves the list came from the cache and not the server.
     */
    private static final String CACHED = "{\"url\":\"http://www.suitserver.example/Images/MenSuit/data/icons/\","
            + "\"list\":[{\"ic\":\"1.png\",\"id\":\"com.example.cached\",\"nm\":\"Cached\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts every task handed to the overridden executor, whether or not it runs.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * False by default, so fetch tasks are counted and then dropped, and no test reaches the
     * server unless it opts in.
     */
    private volatile boolean runFetches;

    /** Content provider standing in for the gallery's MediaStore answer. */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and selection and always answers one row in the DATA column, so any
         * picked URI under this provider resolves to the beach.jpg path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{"/sdcard/DCIM/beach.jpg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Each allowed task runs on its own thread, so the test thread stays free to poll for its
     * result with waitUntil.
     */
    @Before
    public void setUp() {
        // Counts FetchAdTask runs; the fetch itself only runs where a test sets runFetches.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            fetches.incrementAndGet();
            if (runFetches) {
                new Thread(r).start();
            }
        });
    }

    @After
    public void tearDown() {
        // Restoring the zone keeps the refresh test's shifted offset from leaking into later tests
        // in the same JVM.
        TimeZone.setDefault(zone);
    }

    private void grant() {
        shadowOf(app).grantPermissions(PERMS);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("app.ManSuitsPref", Context.MODE_PRIVATE);
    }

    private static AdActivity home() {
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    /**
     * Reads only the RecyclerView's current child views, so it counts rows already laid out and
     * returns empty until the adapter has data.
     */
    private static List<String> titles(Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_ad_list);
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            t.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_ad_title)).getText().toString());
        }
        return t;
    }

    /** Presses back on a fresh home screen; returns the rating dialog it showed, or null if it just left. */
    private static Dialog pressBack() {
        // Comparing the latest dialog before and after back separates a new rating dialog from one
        // left over from an earlier call.
        AdActivity a = home();
        Dialog before = ShadowDialog.getLatestDialog();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == before || d == null || !d.isShowing()) {
            assertTrue("back without dialog must leave", a.isFinishing());
            return null;
        }
        assertFalse(a.isFinishing());
        return d;
    }

    // J2: no permission -> RequestPermissionsActivity; denial asks again while it can; all granted -> home, which then works.
    @Test
    public void permissionsAreAskedUntilGrantedThenHomeOpens() {
        // With no permissions granted, home finishes at once and starts
        // RequestPermissionsActivity, carrying its own intent as "previous_intent" to return to.
        AdActivity denied = home();
        assertTrue(denied.isFinishing());
        Intent ask = shadowOf(denied).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());
        Intent previous = ask.getParcelableExtra("previous_intent");
        assertEquals(AdActivity.class.getName(), previous.getComponent().getClassName());

        RequestPermissionsActivity rpa = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(rpa).getLastRequestedPermission().requestedPermissions));
        int g = PackageManager.PERMISSION_GRANTED;
        // With a rationale allowed for the second permission, denying it restarts the request with
        // code 1 and the screen stays open.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[1], true);
        answerPermissions(rpa, g, PackageManager.PERMISSION_DENIED, g);
        // peek leaves the repeated request queued, and the later answerPermissions call on rpa
        // consumes it.
        assertEquals("denial must ask again", 1, shadowOf(rpa).peekNextStartedActivityForResult().requestCode);
        assertFalse(rpa.isFinishing());

        // A denial the system will not ask again ("don't ask again") closes the screen instead of looping.
        RequestPermissionsActivity refused = Robolectric.buildActivity(RequestPermissionsActivity.class, ask).setup().get();
        // The same denial with no rationale allowed finishes the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[1], false);
        answerPermissions(refused, g, PackageManager.PERMISSION_DENIED, g);
        assertTrue(refused.isFinishing());

        // Granting first lets the reopened home screen pass its own permission check; the
        // all-granted answer then finishes rpa and restarts AdActivity.
        grant();
        answerPermissions(rpa, g, g, g);
        assertTrue(rpa.isFinishing());
        Intent back = shadowOf(rpa).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), back.getComponent().getClassName());
        AdActivity homeScreen = Robolectric.buildActivity(AdActivity.class, back).setup().get();
        assertFalse(homeScreen.isFinishing());
        // The home screen reached this way must work: a gallery tap starts a pick.
        homeScreen.findViewById(R.id.rv_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(homeScreen).getNextStartedActivityForResult().intent.getAction());
    }

    /** Delivers the permission dialog's answer the way Android does: as the result of its request. */
    private static void answerPermissions(RequestPermissionsActivity rpa, int... results) {
        // The pending request must have code 1. The result carries the platform's extras for
        // requested names and grant results, in PERMS order, which the activity receives as its
        // permission answer.
        ShadowActivity.IntentForResult request = shadowOf(rpa).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(rpa).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    // J3: gallery pick -> CropActivity gets the picked image's file path.
    @Test
    public void galleryPickOpensCropWithPath() {
        grant();
        // Registers Images under the authority that the picked URI below points at.
        Robolectric.buildContentProvider(Images.class).create("com.example.mansuits.testimages");
        AdActivity a = home();
        a.findViewById(R.id.rv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // The picked URI resolves through Images, so the path passed to crop as picturePath is
        // that provider's single row.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.mansuits.testimages/images/7")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/beach.jpg", crop.getStringExtra("picturePath"));
    }

    // J4: camera capture into temp.jpg through the FileProvider -> CropActivity.
    @Test
    public void cameraCaptureOpensCropWithTempFile() {
        grant();
        // Gives the capture intent a handler on the shadowed package manager, so the camera button
        // has an activity to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AdActivity a = home();
        a.findViewById(R.id.rv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("capture not started", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        // The output target must be a content URI under the app's provider authority ending in
        // temp.jpg; the request code is 2, distinct from the gallery's 1.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.example.mens.suits.photo.editor.provider", out.getAuthority());
        assertTrue(out.getPath(), out.getPath().endsWith("/temp.jpg"));
        // The camera result carries no data intent; crop still receives the temp.jpg path that was
        // handed out as output.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getStringExtra("picturePath").endsWith("temp.jpg"));
    }

    // J5: more-apps grid fetched from the server (own app left out), tap opens the market, answer cached.
    @Test
    public void moreAppsGridShowsServerAppsAndIsCached() {
        grant();
        // startServer brings up the local test server, and runFetches lets this test's fetch
        // really run.
        TestSupport.startServer();
        runFetches = true;
        AdActivity a = home();
        // The count is read right after setup, so the fetch task was already queued while the
        // activity was created.
        assertEquals(1, fetches.get());
        waitUntil(() -> titles(a).size() == 3);
        assertEquals(Arrays.asList("Photo Frames", "Sticker Maker", "Collage Studio"), titles(a));
        RecyclerView list = a.findViewById(R.id.rv_ad_list);
        // The first row's click target opens the market at market_url_prefix plus that app's
        // package id.
        list.getChildAt(0).findViewById(R.id.rv_ad_item).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(a.getString(R.string.market_url_prefix) + "com.example.apps.one", market.getDataString());
        // Both the fetched answer and the next refresh date are stored.
        assertNotNull(prefs().getString("AdJson", null));
        assertNotNull(prefs().getString("nextCallDate", null));

        // A second home in the same test reads the stored answer, shows the same three titles and
        // starts no new fetch, so the count stays 1.
        AdActivity again = home();
        waitUntil(() -> titles(again).size() == 3);
        assertEquals(1, fetches.get());
    }

    // Rule: refresh date -- past fetches (and writes a 24-hour deadline), later today or unparsable does not.
    @Test
    public void refreshDateDecidesFetch() throws Exception {
        grant();
        TestSupport.startServer();
        // Local time in the afternoon, where a 12-hour "hh" deadline would be written 12 hours early.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the offset that makes local time about 15:00, kept in −12..+11. For example, UTC
        // 10 gives floorMod(17, 24) − 12 = 5, so GMT+05:00; UTC 2 gives floorMod(25, 24) − 12 =
        // −11, so GMT−11:00, which is 15:00 of the previous day.
        int offset = Math.floorMod(15 - utcHour + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
        // Both formatters are created after the zone change, so they read and write in the shifted
        // local zone.
        SimpleDateFormat hh = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        runFetches = true;

        // A deadline one day in the past makes this home fetch.
        prefs().edit().putString("AdJson", CACHED)
                .putString("nextCallDate", hh.format(BitmapSaver.addDays(new Date(), -1))).commit();
        AdActivity past = home();
        assertEquals(1, fetches.get());
        waitUntil(() -> titles(past).size() == 3);
        // The stored deadline must lie within 120000 ms (two minutes) of three days from now,
        // which allows for time spent during the fetch.
        long due = hh.parse(prefs().getString("nextCallDate", null)).getTime();
        long expected = BitmapSaver.addDays(new Date(), 3).getTime();
        assertTrue("next call date " + prefs().getString("nextCallDate", null),
                Math.abs(due - expected) < 120000);

        // At about 15:00 local time, a 23:59:59 deadline today is still ahead, so the cached
        // "Cached" list is shown and no fetch is counted.
        prefs().edit().putString("AdJson", CACHED)
                .putString("nextCallDate", day.format(new Date()) + " 23:59:59").commit();
        AdActivity later = home();
        waitUntil(() -> titles(later).size() == 1);
        assertEquals(Arrays.asList("Cached"), titles(later));
        assertEquals(1, fetches.get());

        // An unparsable deadline starts no fetch either, so the count stays 1.
        prefs().edit().putString("nextCallDate", "not a date").commit();
        home();
        assertEquals(1, fetches.get());
    }

    // Rule: buildQuery URL-encodes the pairs and joins them with &.
    @Test
    public void buildQueryEncodesPairs() throws Exception {
        JSONObject json = new JSONObject();
        json.put("a", "x y");
        json.put("b", "&=");
        // Built without setup, so onCreate never runs and buildQuery is tested alone; form
        // encoding turns the space into +, & into %26 and = into %3D.
        assertEquals("a=x+y&b=%26%3D", Robolectric.buildActivity(AdActivity.class).get().buildQuery(json));
    }

    // J6: the info button opens the developer's apps page.
    @Test
    public void infoButtonOpensMoreAppsPage() {
        grant();
        AdActivity a = home();
        // The info tab opens the view intent for the URL stored in url_more_apps_simple_string.
        a.findViewById(R.id.tab_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(a.getString(R.string.url_more_apps_simple_string), info.getDataString());
    }

    // J7: back shows the rating dialog; exit closes; rate opens the market and, online only, stops the dialog.
    @Test
    public void backShowsRatingDialogAndRateStopsItOnline() {
        grant();
        AdActivity a = home();
        // The first back press on a fresh home shows the dialog instead of leaving.
        Dialog d = backDialog(a);
        d.findViewById(R.id.dialog_exit).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device offline: rating still opens the market, as rate
        // checks, but ratingGiven stays false.
        shadowOf(cm).setActiveNetworkInfo(null);
        rate();
        assertFalse(prefs().getBoolean("ratingGiven", false));

        // Once online, rating sets ratingGiven, and after that ratingInterval + 1 back presses in
        // a row must all just leave.
        shadowOf(cm).setActiveNetworkInfo(online);
        rate();
        assertTrue(prefs().getBoolean("ratingGiven", false));
        for (int i = 0; i <= BitmapSaver.ratingInterval; i++) {
            assertNull(pressBack());
        }
    }

    /**
     * onBackPressed is called without idling, so the dialog must already be showing when the call
     * returns.
     */
    private static Dialog backDialog(AdActivity a) {
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertFalse(a.isFinishing());
        return d;
    }

    private void rate() {
        // Resetting ratingCnt to 0 makes this home's first back press show the dialog.
        prefs().edit().putInt("ratingCnt", 0).commit();
        AdActivity a = home();
        backDialog(a).findViewById(R.id.dialog_submit).performClick();
        assertTrue(a.isFinishing());
        assertEquals("market://details?id=com.example.mens.suits.photo.editor",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    // Rule: the rating counter -- dialog on the 1st press, then ratingInterval-1 presses just leave, then again.
    @Test
    public void ratingDialogReturnsEveryRatingInterval() {
        // The counter lives in prefs across fresh homes. For example, if ratingInterval were 3,
        // presses 1 and 4 would show the dialog, and presses 2, 3 and 5 would just leave.
        grant();
        assertNotNull(pressBack());
        for (int i = 1; i < BitmapSaver.ratingInterval; i++) {
            assertNull("press " + (i + 1), pressBack());
        }
        assertNotNull(pressBack());
        assertNull(pressBack());
    }
}
