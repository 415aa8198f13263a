package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.OddEvenActivity;

/**
 * Odd Even for one Starline slot: OddEvenActivity run with the slot's extras.
 */
public class StarLineOddEvenActivity extends OddEvenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
