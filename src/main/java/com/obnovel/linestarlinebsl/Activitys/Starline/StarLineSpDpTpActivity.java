package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.SpDpTpActivity;

/**
 * SP DP TP for one Starline slot: SpDpTpActivity run with the slot's extras.
 */
public class StarLineSpDpTpActivity extends SpDpTpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
