package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.TriplePannaActivity;

/**
 * Triple Panna for one Starline slot: TriplePannaActivity run with the slot's extras.
 */
public class StarLineTriplePannaActivity extends TriplePannaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
