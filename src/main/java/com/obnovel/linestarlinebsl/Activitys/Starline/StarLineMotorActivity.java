package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.MotorActivity;

/**
 * SP Motor and DP Motor for one Starline slot: MotorActivity run with the slot's extras. The
 * gameName extra (sp_motor or dp_motor) tells the two apart.
 */
public class StarLineMotorActivity extends MotorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StarLineExtras.fill(getIntent());
        super.onCreate(savedInstanceState);
    }
}
