/*
 * Tests the suit and sticker picker screens and the form poster against the data files the server
 * started by TestSupport uses. Before each test the default time zone is moved so that local time
 * is 13:xx, and it is restored afterwards. The picker tests seed or read the shared preferences
 * that hold the data URL, the item counts and the next refresh date. They trigger loading with a
 * connectivity broadcast, tap a grid item, and compare the downloaded file with the server's copy
 * byte for byte.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mansuits.Activity.StickerActivity;
import com.example.mansuits.Activity.SuitsActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HttpPoster;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Relative path to the server's data files; downloads are compared against them.
     */
    private static final String DATA = "stubs/suitserver/data/";
    private TimeZone savedZone;

    /** Runs in a zone where it is now early afternoon, so that a 12-hour clock would shift the dates. */
    @Before
    public void setUp() {
        TestSupport.startServer();
        savedZone = TimeZone.getDefault();
        // Hours from UTC to a zone where it is 13:xx: at 20:00 UTC, (13-20+24)%24 = 17, which
        // becomes -7, so GMT-7; at 05:00 UTC it is 8, so GMT+8.
        int offset = ((13 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) + 24) % 24;
        // Offsets above 12 are taken as negative, keeping the ID within GMT-11 to GMT+12; %+d
        // always writes the sign, as in GMT+0.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    @After
    public void tearDown() {
        // Restores the zone changed in setUp, so later tests in the same JVM see the original
        // default.
        TimeZone.setDefault(savedZone);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app.ManSuitsPref", Context.MODE_PRIVATE);
    }

    /**
     * HH is the 24-hour clock; this pattern matches the one parsed back in assertNextCallInOneDay.
     */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(date);
    }

    private static RecyclerView grid(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Sends the connectivity broadcast, waits for the grid, taps its item at index and waits for the screen to close. */
    private static Intent loadAndPick(Activity picker, int gridId, int count, int index) {
        RecyclerView grid = grid(picker, gridId);
        // The grid must have no adapter until the broadcast below is sent.
        assertNull(grid.getAdapter());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits until count item views are laid out, not just until the adapter exists.
        waitUntil(() -> grid.getChildCount() == count);
        grid.getChildAt(index).findViewById(R.id.grid_image).performClick();
        // The tap must finish the picker with RESULT_OK; the result intent is returned for the
        // caller to check.
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private static void assertNextCallInOneDay() throws ParseException {
        // A missing SuitCallDt reads as the empty string, which the parser rejects with
        // ParseException, failing the test.
        long nextCall = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).parse(prefs().getString("SuitCallDt", "")).getTime();
        // The next call must be one day ahead, 86,400,000 ms after now, within a tolerance of one
        // minute.
        assertEquals(System.currentTimeMillis() + 24 * 3600 * 1000L, nextCall, 60 * 1000L);
    }

    private static void assertSameFile(String expected, File actual) throws IOException {
        assertArrayEquals(Files.readAllBytes(new File(expected).toPath()), Files.readAllBytes(actual.toPath()));
    }

    /** J10: with no cache the broadcast loads the suit data; the grid shows 3 suits; a pick downloads it and returns its name. */
    @Test
    public void suitPickerLoadsOnConnectivityAndReturnsPickedSuit() throws Exception {
        SuitsActivity picker = Robolectric.setupActivity(SuitsActivity.class);
        // Index 1, the second of three items, is expected to return the name 2.
        Intent result = loadAndPick(picker, R.id.recyclerViewSuits, 3, 1);

        assertEquals("http://www.suitserver.example/Images/MenSuit/data/", prefs().getString("urlSuit", null));
        assertEquals(3, prefs().getInt("dressCnt", 0));
        assertNextCallInOneDay();

        assertEquals("2", result.getStringExtra("result"));
        // The picked suit is stored under MenSuits in the app's files directory as name.png, with
        // the server's exact bytes.
        assertSameFile(DATA + "dress/2.png", new File(picker.getFilesDir(), "MenSuits/2.png"));
    }

    /** J10 rule: cached data reloads once "SuitCallDt" has passed, the cache serves until then, and a bad date sets no grid. */
    @Test
    public void refreshDateDecidesBetweenServerAndCache() {
        // Seeds a cache that claims only 1 suit while the server data has 3, so the item count
        // shows which source filled the grid.
        prefs().edit().putString("urlSuit", "http://www.suitserver.example/Images/MenSuit/data/").putInt("dressCnt", 1).commit();

        // A refresh date one minute in the past forces a reload, which fills the grid with the
        // server's 3 items after an asynchronous wait.
        prefs().edit().putString("SuitCallDt", format(new Date(System.currentTimeMillis() - 60 * 1000L))).commit();
        SuitsActivity reloaded = Robolectric.setupActivity(SuitsActivity.class);
        waitUntil(() -> grid(reloaded, R.id.recyclerViewSuits).getAdapter() != null);
        assertEquals(3, grid(reloaded, R.id.recyclerViewSuits).getAdapter().getItemCount());

        // 23:00 today is about ten hours after the 13:xx local time set in setUp, so the date has
        // not passed yet and the cache should be used.
        Calendar lateToday = Calendar.getInstance();
        lateToday.set(Calendar.HOUR_OF_DAY, 23);
        prefs().edit().putInt("dressCnt", 1).putString("SuitCallDt", format(lateToday.getTime())).commit();
        SuitsActivity cached = Robolectric.setupActivity(SuitsActivity.class);
        // Checked straight after setup with no wait: the cached count of 1 must already be in the
        // grid.
        assertEquals(1, grid(cached, R.id.recyclerViewSuits).getAdapter().getItemCount());

        prefs().edit().putString("SuitCallDt", "not a date").commit();
        SuitsActivity unparsable = Robolectric.setupActivity(SuitsActivity.class);
        // Runs every pending main-looper task, so any posted work has had its chance to run before
        // the adapter is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid(unparsable, R.id.recyclerViewSuits).getAdapter());
    }

    /** J13: the sticker grid shows "stickerCnt" stickers from the same data; a pick returns the downloaded file's path. */
    @Test
    public void stickerPickerReturnsDownloadedStickerPath() throws Exception {
        StickerActivity picker = Robolectric.setupActivity(StickerActivity.class);
        // Index 3 is the last of four stickers; its download must match sticker/4.png.
        Intent result = loadAndPick(picker, R.id.recyclerView, 4, 3);
        assertEquals(4, prefs().getInt("stickerCnt", 0));
        assertNextCallInOneDay();
        // Here the result extra holds a file path, not a name as with suits.
        assertSameFile(DATA + "sticker/4.png", new File(result.getStringExtra("result")));
    }

    /** HttpPoster rules: the form is URL-encoded pairs joined by '&'; a non-200 answer or a failed connection gives null. */
    @Test
    public void httpPosterEncodesFormAndReturnsNullOnFailure() throws Exception {
        HttpPoster poster = new HttpPoster();
        JSONObject form = new JSONObject().put("a b", "x&y=z").put("cache", 7);
        // A space becomes '+', '&' becomes %26 and '=' becomes %3D, while the number 7 is written
        // as text; the pairs are joined by '&'.
        assertEquals("a+b=x%26y%3Dz&cache=7", poster.encodeForm(form));

        // baseUrl is private, so reflection is used to point the poster at other hosts.
        Field baseUrl = HttpPoster.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(poster, "http://www.suitserver.example/missing/");
        // A path the server does not have is expected to answer with a non-200 status, so post
        // returns null.
        assertNull(poster.post("", "POST", new JSONObject()));
        baseUrl.set(poster, "http://unknown.host.invalid/");
        // The .invalid top-level domain is reserved and never resolves, so the connection fails
        // and post returns null.
        assertNull(poster.post("", "POST", new JSONObject()));
    }
}
