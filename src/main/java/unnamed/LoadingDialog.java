/*
 * Shows and hides one shared, non-cancelable spinner dialog held in a static field. show builds a
 * new dialog when there is none or the cached one belongs to another context, and otherwise shows
 * the cached one again. dismiss hides it and clears the field, so the next show builds a new one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.example.mansuits.R;

public class LoadingDialog {

    private static Dialog progressDialog;

    public static void show(Context context) {
        // A dialog left over from another screen, which may be gone by now, is not reused.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            progressDialog = new Dialog(context, R.style.TransparentProgressDialog);
            ProgressBar progressBar = new ProgressBar(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
            progressDialog.addContentView(progressBar, params);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public static void dismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            // Clearing in finally drops the reference even when dismiss throws.
            progressDialog = null;
        }
    }
}
