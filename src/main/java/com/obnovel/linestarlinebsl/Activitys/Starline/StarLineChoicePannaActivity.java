package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.ChoicePannaActivity;

/**
 * Choice Panna for one Starline slot: ChoicePannaActivity run with the slot's extras.
 */
public class StarLineChoicePannaActivity extends ChoicePannaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
