package com.ralleria.salestraker.Constent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog per screen. Showing it twice shows it once; hiding it when nothing is shown,
 * or after the screen has gone, does nothing.
 */
public class DialogLoader {
    private final Context context;
    private ProgressDialog progressDialog;

    public DialogLoader(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        try {
            // Showing a dialog on a finishing activity throws, so it is skipped instead.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // Built once and reused, so repeated calls never stack dialogs.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait...");
                // Back can dismiss it; any task that is running carries on.
                progressDialog.setCancelable(true);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            // A window error after the screen has gone is logged, not thrown.
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
