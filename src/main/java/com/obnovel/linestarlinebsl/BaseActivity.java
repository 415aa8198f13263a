/*
 * Decides whether the device is online and shows a one-button notice when it is not. The check and
 * the dialog are independent: callers test isInternetConnction first and call
 * showNoNetworkConnection themselves.
 */
package com.obnovel.linestarlinebsl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;

/**
 * Base of the app's screens: holds the dialog box each screen creates in onCreate, and the
 * network check with its "no connection" dialog.
 */
public class BaseActivity extends AppCompatActivity {
    public DialogBox dialogBox;

    public boolean isInternetConnction() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // True when either the mobile or the Wi-Fi network reports CONNECTED; any other state,
        // such as CONNECTING, counts as offline.
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    public void showNoNetworkConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.diloag_for_internet_connection, null);
        final MaterialButton btn_ok = view1.findViewById(R.id.ok_btn);
        builder.setView(view1);
        final AlertDialog alertDialog = builder.create();
        // A tap outside the dialog leaves it open, while the back key can still cancel it.
        alertDialog.setCanceledOnTouchOutside(false);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the dialog and starts nothing else.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
