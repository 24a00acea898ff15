package com.dallatix.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shared builder of the two-button confirmation dialog. The buttons report back to the listener
 * with the request code the dialog was shown with.
 */
public class DialogTask {

    private static DialogTask dialogTask;

    private DialogTask() {
    }

    public static DialogTask getInstance() {
        if (dialogTask == null) {
            dialogTask = new DialogTask();
        }
        return dialogTask;
    }

    public void showAlertDialog(Context ctx, String title, String message, String positiveText, String negativeText,
                                final DialogListener listener, final int requestCode) {
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.positiveButtonClick(requestCode);
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.negativeButtonClick(requestCode);
                }
            }
        });
        builder.create().show();
    }

    public interface DialogListener {
        void positiveButtonClick(int requestCode);

        void negativeButtonClick(int requestCode);

        void okButtonClick();
    }
}
