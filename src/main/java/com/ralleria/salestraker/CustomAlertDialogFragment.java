/*
 * Builds a confirmation alert with a fixed title, a fixed message and one OK button that closes
 * it. newInstance creates the fragment and stores the given text in its arguments under "title",
 * and onCreateDialog builds the alert on the hosting activity.
 */
package com.ralleria.salestraker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that the order was placed.
 */
public class CustomAlertDialogFragment extends DialogFragment {

    /**
     * Arguments go into a Bundle so that they survive when the system recreates the fragment.
     */
    public static CustomAlertDialogFragment newInstance(String title) {
        CustomAlertDialogFragment fragment = new CustomAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Order placed")
                .setMessage("Your order has been placed successfully.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing is the only action, so nothing else reacts to the tap.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
