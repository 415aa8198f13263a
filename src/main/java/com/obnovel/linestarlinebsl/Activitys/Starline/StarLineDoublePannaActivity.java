package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.DublePannaActivity;

/**
 * Double Panna for one Starline slot: DublePannaActivity run with the slot's extras.
 */
public class StarLineDoublePannaActivity extends DublePannaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
