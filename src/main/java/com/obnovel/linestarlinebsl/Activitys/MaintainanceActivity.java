/*
 * Shows a maintenance screen whose two text views display the "resan" and "date" string extras
 * passed in the intent that started it.
 */
package com.obnovel.linestarlinebsl.Activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnovel.linestarlinebsl.R;

public class MaintainanceActivity extends AppCompatActivity
{

    TextView resan,date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintainance);
        resan=findViewById(R.id.resan);
        date=findViewById(R.id.date);
        resan.setText(getIntent().getStringExtra("resan"));
        date.setText(getIntent().getStringExtra("date"));

    }

    /**
     * Back finishes this screen, so it is not kept in the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
