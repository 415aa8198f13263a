package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.SingleDigitActivity;

/**
 * Single Digit for one Starline slot: SingleDigitActivity run with the slot's extras.
 */
public class StarLineSingleDigitActivity extends SingleDigitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
