/*
 * Keeps one full-screen, transparent, non-cancellable progress dialog, built from
 * custom_progress_dialog, for the most recent context. It shows or hides the dialog without acting
 * twice.
 */
package com.dallatix.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.dallatix.R;

public class RequestLoader {

    public static Dialog pleaseWaitDialog;
    private Context context;
    public static  RequestLoader requestLoader=null;
    /**
     * Not synchronized. The instance, and its dialog, are rebuilt whenever a different context
     * asks for them.
     */
    public static RequestLoader getInstance(Context context){
        if(requestLoader == null || requestLoader.context != context){
            requestLoader=new RequestLoader(context);

        }
        return requestLoader;
    }

    public RequestLoader(Context context) {


        this.context = context;
        // The dialog is static, so building a loader for a new context also changes the dialog
        // that older instances show or hide.
        pleaseWaitDialog = new Dialog(context);
        pleaseWaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pleaseWaitDialog.setContentView(R.layout.custom_progress_dialog);
        pleaseWaitDialog.setCancelable(false);
        Window window = pleaseWaitDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Clearing the dim flag leaves the screen behind the dialog undarkened.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void showDialog() {

        // Checking first keeps repeated calls from showing the dialog again.
        if (!pleaseWaitDialog.isShowing())
            pleaseWaitDialog.show();
    }

    /**
     * Any exception thrown while dismissing is caught and ignored.
     */
    public void hideDialog() {
        try {
            if (pleaseWaitDialog.isShowing()) {
                pleaseWaitDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }
}
