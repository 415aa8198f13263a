/*
 * Shows modal message dialogs and a loading spinner over one Activity. ShowDialogBox opens a
 * success or error dialog that cannot be cancelled and closes only through its OK button.
 * ShowLoader and CloseLoader must be called in pairs, since the loader is held in a single field.
 */
package com.obnovel.linestarlinebsl.SpecialClesses;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.R;

public class DialogBox {
    View view;
    Activity activity;
    /**
     * dialog is the most recent loader and sDialog the most recent message dialog; each new show
     * overwrites the field without dismissing the old one.
     */
    Dialog dialog,sDialog;
    public DialogBox (Activity activity){
        this.activity = activity;
    }

    public void ShowDialogBox(final String msg, final String type){
        sDialog = new Dialog(activity, R.style.AlertDialogTheme);
        // Only "success" and "error" set a layout, and the lookups below need btn_ok and message
        // in it.
        if (type.equals("success")){
            sDialog.setContentView(R.layout.success_layout);
        }else if (type.equals("error")){
            sDialog.setContentView(R.layout.error_layout);
        }
        sDialog.setCancelable(false);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        // OK closes its own dialog, even once a newer message has replaced sDialog.
        final Dialog shown = sDialog;
        MaterialButton btn_ok = sDialog.findViewById(R.id.btn_ok);
        TextView message = sDialog.findViewById(R.id.message);
        message.setText(msg);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
    }

    /**
     * cancelOnTouchOutside allows dismissal by an outside touch; cancelable allows back to cancel.
     */
    public void ShowLoader(boolean cancelOnTouchOutside, boolean cancelable){
        dialog = new Dialog(activity, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.custome_preloader_spin);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * Dismisses only the loader from the latest ShowLoader call; ShowLoader must have run first,
     * because dialog is assigned nowhere else.
     */
    public void CloseLoader(){
        dialog.dismiss();
    }
}
