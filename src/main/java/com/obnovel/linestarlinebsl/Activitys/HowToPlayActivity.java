/*
 * Fetches a how-to-play video link for this app id, shows it as the text of a view, and opens it
 * in the YouTube app when tapped. The youtube_links field is shared between the network callback
 * and the click listener. It stays null until a reply with a body arrives, and the click guard
 * relies on that.
 */
package com.obnovel.linestarlinebsl.Activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowToPlayActivity extends BaseActivity {

    TextView link;
    String youtube_links;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        getSupportActionBar().setTitle("How To Play");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        link=findViewById(R.id.link);
        dialogBox=new DialogBox(HowToPlayActivity.this);
        // Without a connection no request is made, so youtube_links stays null and taps on the
        // link do nothing.
        if(isInternetConnction())
        {
            getYouTubeLink();
        }
        else
        {
            showNoNetworkConnection();
        }

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link has come from the server yet, so there is nothing to open.
                if (youtube_links == null) {
                    return;
                }
                // The stored string is parsed as a URI as-is, with no checks on its form.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(youtube_links));
                // Pinning the intent to the YouTube app means startActivity needs that app
                // installed, and no browser fallback is tried.
                intent.setPackage("com.google.android.youtube");
                startActivity(intent);

            }
        });
    }


    private void getYouTubeLink()
    {
        Call<ResultResponse>call=NetworkClient
                .getmInstance()
                .getApi()
                .getYouTubeLink(Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response)
            {
                // A reply without a body leaves both the field and the text unchanged, so the
                // click guard stays in force.
                if (response.body() == null) {
                    return;
                }
                // The same string both feeds the click handler and is shown to the user as the
                // link text.
                youtube_links=response.body().getResponse();
                link.setText(youtube_links);
            }

            // A failed request is ignored, leaving the link inactive.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Up in the action bar acts like Back and closes this screen before the default handling runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
