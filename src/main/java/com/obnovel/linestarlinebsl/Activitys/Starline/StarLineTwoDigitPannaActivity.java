package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.TwoDigitPannaActivity;

/**
 * Two Digit Panna for one Starline slot: TwoDigitPannaActivity run with the slot's extras.
 */
public class StarLineTwoDigitPannaActivity extends TwoDigitPannaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
