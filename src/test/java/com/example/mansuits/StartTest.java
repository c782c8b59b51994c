/*
 * Checks the splash screen's offline path: with no active network it must start the home activity.
 * The test waits until the splash starts an activity and then compares that activity's component
 * class name.
 */
package com.example.mansuits;

import static com.example.mansuits.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.example.mansuits.Activity.AdActivity;
import com.example.mansuits.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J1: offline, the splash waits, finds no interstitial and opens the home screen. */
    @Test
    public void splashOpensHomeWhenNoInterstitialLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Peek leaves the intent queued; only its component class name is checked.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
    }
}
