package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.SinglePannaActivity;

/**
 * Single Panna for one Starline slot: SinglePannaActivity run with the slot's extras.
 */
public class StarLineSinglePannaActivity extends SinglePannaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
