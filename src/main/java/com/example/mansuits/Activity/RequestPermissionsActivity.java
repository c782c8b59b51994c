/*
 * Gates an activity behind storage and camera permissions. redirectIfNoPermissions replaces the
 * calling activity with this one and carries the caller's intent as an extra. Once every
 * permission is granted, that intent is started again without animation.
 */
package com.example.mansuits.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

public class RequestPermissionsActivity extends Activity {

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private Intent previousIntent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; it is the intent of the activity that redirected here.
        previousIntent = (Intent) getIntent().getExtras().get("previous_intent");
        requestAppPermissions();
    }

    /**
     * Returns true when the caller has been finished and replaced, so the caller should stop its
     * own setup.
     */
    public static boolean redirectIfNoPermissions(Activity activity) {
        if (!hasPermissions(activity)) {
            Intent intent = new Intent(activity, RequestPermissionsActivity.class);
            intent.putExtra("previous_intent", activity.getIntent());
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        if (allGranted(grantResults)) {
            previousIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(previousIntent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // A denial asks again while the system can still show the request; once it can't
            // ("don't ask again", or a permission this Android never grants) the screen closes
            // instead of looping.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(permissions[i])) {
                    requestAppPermissions();
                    return;
                }
            }
            finish();
        }
    }

    /**
     * An empty result array, as when the request is cancelled, counts as all granted.
     */
    private boolean allGranted(final int[] grantResults) {
        for (final int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @TargetApi(23)
    private void requestAppPermissions() {
        // The trace sections mark these calls in system traces.
        Trace.beginSection("requestPermissions");
        requestPermissions(PERMISSIONS, 1);
        Trace.endSection();
    }
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermissions(final Context context) {
        Trace.beginSection("hasPermission");
        try {
            for (String permission : PERMISSIONS) {
                if (context.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } finally {
            Trace.endSection();
        }
        return true;
    }
}
