/*
 * Starts CropActivity and SaveImageViewActivity under Robolectric, runs pending main-looper work,
 * and checks that the crop banner ends up GONE and the native ad frame has no children when ads
 * never fill.
 */
package com.example.mansuits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.mansuits.Activity.CropActivity;
import com.example.mansuits.Activity.SaveImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** J15: ads that never fill hide the crop banner and leave the native ad frame empty. */
    @Test
    public void unfilledAdsHideBannerAndLeaveNativeFrameEmpty() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        View banner = crop.findViewById(R.id.adView_crop);
        SaveImageViewActivity saved = Robolectric.buildActivity(SaveImageViewActivity.class).setup().get();
        // Idling lets posted ad callbacks run before the assertions read view state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, ((ViewGroup) saved.findViewById(R.id.frameLayout)).getChildCount());
    }
}
