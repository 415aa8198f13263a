/*
 * Home screen that shows the market list, the wallet balance, admin contact shortcuts and entry
 * points to other screens. onCreate wires views, hides or shows sections from stored flags, and
 * handles login state. It also sends the Firebase device token to the server. onResume then
 * reloads the admin number, markets and balance on every visit. Network replies arrive through
 * Retrofit callbacks that write into shared fields and text views. For example, the WhatsApp and
 * call buttons read the numbers that getAdminMobile wrote into their text views, and uid is set
 * once from the stored user before any wallet request uses it.
 */
package com.obnovel.linestarlinebsl.Activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obnovel.linestarlinebsl.Activitys.History.HistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.Jackpot.JackpotMainActivity;
import com.obnovel.linestarlinebsl.Activitys.Login.LoginActivity;
import com.obnovel.linestarlinebsl.Activitys.Notificeboard.NotificationActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineMarketsActivity;
import com.obnovel.linestarlinebsl.Activitys.Users.ProfileActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.WalletActivity;
import com.obnovel.linestarlinebsl.Adapter.Market.MarketsAdapter;
import com.obnovel.linestarlinebsl.Adapter.SliderAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Markets.MarketResponse;
import com.obnovel.linestarlinebsl.Model.Markets.MarketsModel;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.SliderModel;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrenseSystem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    List<MarketsModel> marketsModelList;
    MarketsAdapter marketsAdapter;

    private int current_page=1;

    String userid,fname,lname;
    User user;
    /**
     * wallet_amount starts at 0 and holds the last balance parsed from a wallet reply. uid stays 0
     * when no user is logged in.
     */
    int uid,wallet_amount=0;
    TextView wallet_amounts,wallet_amount_tv,mobile_nos,whatsapp_nos,play_text;
    RelativeLayout whatsapp,calls,wallets,play_star_line,play_jackpot;
    Timer timer;
    List<SliderModel>sliderModelList;
    SliderAdapter sliderAdapter;
    BottomNavigationView bottomNavigationView;
    ImageView notifications;
    SharedPrefrenseSystem sharedPrefrenseSystem;
    LinearLayout number_section;
    LinearLayout starline_and_jackpot_section;
    private String TAG="Token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView=findViewById(R.id.games_information_recycler_view);
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        notifications=findViewById(R.id.notifications);
        wallets=findViewById(R.id.wallets);
        play_star_line=findViewById(R.id.play_star_line);
        play_jackpot=findViewById(R.id.play_jackpot);
        // Both wallet text fields come from the same view id, so they refer to one text view.
        wallet_amounts=findViewById(R.id.wallet_amount);
        wallet_amount_tv=findViewById(R.id.wallet_amount);
        whatsapp =findViewById(R.id.whatsapp);
        whatsapp_nos =findViewById(R.id.whatsapp_nos);
        calls =findViewById(R.id.calls);
        mobile_nos =findViewById(R.id.mobile_nos);
        number_section=findViewById(R.id.number_session);
        play_text=findViewById(R.id.play_text);
        starline_and_jackpot_section=findViewById(R.id.starline_and_jackpot_section);
        marketsModelList=new ArrayList<>();
        sliderModelList = new ArrayList<>();
        dialogBox=new DialogBox(MainActivity.this);
        sharedPrefrenseSystem=new SharedPrefrenseSystem(MainActivity.this);

            // Each section flag must equal exactly "yes" (case-sensitive) for its section to be
            // shown, and any other value hides it. getAllowSection is read again for every check.
            if (sharedPrefrenseSystem.getAllowSection().getWallet_system().equals("yes")) {
                wallets.setVisibility(View.VISIBLE);
            } else {
                wallets.setVisibility(View.GONE);
            }

        // Only the play text label is toggled by this flag, and no other view depends on it here.
        if(sharedPrefrenseSystem.getAllowSection().getGame_play_section().equals("yes"))
        {
            play_text.setVisibility(View.VISIBLE);
        }
        else
        {
            play_text.setVisibility(View.GONE);
        }

        if(sharedPrefrenseSystem.getAllowSection().getNumber_session().equals("yes"))
        {
            number_section.setVisibility(View.VISIBLE);
        }
        else
        {
            number_section.setVisibility(View.GONE);
        }

        if(sharedPrefrenseSystem.getAllowSection().getStarline_and_jackpot_section().equals("yes"))
        {
            starline_and_jackpot_section.setVisibility(View.VISIBLE);
        }
        else
        {
            starline_and_jackpot_section.setVisibility(View.GONE);
        }

        if(sharedPrefrenseSystem.getAllowSection().getMenu_section().equals("yes"))
        {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
        else
        {
            bottomNavigationView.setVisibility(View.GONE);
        }


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PackageManager packageManager = getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The phone number is the current text of whatsapp_nos. getAdminMobile fills
                    // it with "+91" plus the server value, and until that reply arrives it holds
                    // whatever the layout set. URLEncoder.encode declares
                    // UnsupportedEncodingException, which the catch absorbs along with any other
                    // error.
                    String url = "https://api.whatsapp.com/send?phone=" + whatsapp_nos.getText().toString() + "&text=" + URLEncoder.encode("Hello Admin..", "UTF-8");
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    // If no installed app resolves the intent, for example when WhatsApp is
                    // absent, the tap silently does nothing.
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        calls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                String dial="tel:" +mobile_nos.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(dial));
                startActivity(intent);

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the loader dialog opened by
                // getAllMarkets shows progress instead.
                swipeRefreshLayout.setRefreshing(false);
                if(isInternetConnction())
                {
                    getAllMarkets();
                }
                else
                {
                    showNoNetworkConnection();
                }

            }
        });



        // Returning true for every item marks it as selected. Ids other than the three cases start
        // nothing.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.profile:
                    {
                        startActivity(new Intent(MainActivity.this,ProfileActivity.class));
                    }
                    break;
                    case R.id.wallet:
                    {
                        startActivity(new Intent(MainActivity.this, WalletActivity.class));
                    }
                    break;
                    case R.id.history:
                    {
                        startActivity(new Intent(MainActivity.this,HistoryActivity.class));
                    }
                    break;

                }
                return true;
            }
        });

        // Login state comes from stored preferences. When logged in, the user's fields are cached
        // and uid is fixed for all later wallet requests. Otherwise LoginActivity is started
        // without finishing this one, so the rest of onCreate still runs with uid at 0.
        if(SharedPrefrense.getmInstance(MainActivity.this).isLoggedIn())
        {
            user = SharedPrefrense.getmInstance(MainActivity.this).getUser();
            userid=user.getUserid();
            fname=user.getFname();
            lname=user.getLname();
            uid=user.getUr_id();
            // This request only stores wallet_amount. The visible balance is filled by
            // getWalletAmounts, called from onResume.
            getWalletAmount(uid);
        }
        else
        {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }

        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,NotificationActivity.class));
            }
        });

        wallets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MainActivity.this,WalletActivity.class));
            }
        });

        play_star_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(MainActivity.this, StarLineMarketsActivity.class);
                startActivity(intent);
            }
        });

        play_jackpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, JackpotMainActivity.class);
                startActivity(intent);
            }
        });

        // The success listener is scoped to this activity, so the Tasks API removes it when the
        // activity stops. A token that arrives after that is not registered from here.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(MainActivity.this,  new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String deviceToken = instanceIdResult.getToken();
                        registerTokenInDatabase(deviceToken);
                    }
                });

    }

    @Override
    protected void onResume() {
        // onResume runs right after onCreate and again on every return to this screen, so the
        // admin number, markets and balance reload each time. Because each of these requests is
        // asynchronous, their replies can arrive in any order.
        if(isInternetConnction())
        {
            getAdminMobile();
            getAllMarkets();
            getWalletAmounts(wallet_amount_tv);
        }
        else
        {
            showNoNetworkConnection();
        }
        super.onResume();
    }


    /**
     * One server value feeds both the call and the WhatsApp numbers, and each is stored with "+91"
     * in front. For example, a reply of "9000000000" becomes "+919000000000".
     */
    private void getAdminMobile()
    {
        Call<ResultResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .getAdminInfo(Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response)
            {
                // A reply without a body leaves the previous numbers in place.
                if (response.body() == null) {
                    return;
                }
                mobile_nos.setText("+91"+response.body().getResponse());
                whatsapp_nos.setText("+91"+response.body().getResponse());
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }

    private void stopBannerSlideShow()
    {
        timer.cancel();
    }



    // Refreshes the wallet balance once a second until the thread is interrupted
    private void checkBalance()
    {
        final  Thread thread = new Thread(){
            @Override
            public void run() {
                try{

                    while (!isInterrupted()){
                        sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWalletAmounts(wallet_amount_tv);
                            }
                        });
                    }

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this,""+e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        if(isInternetConnction())
        {
            thread.start();
        }
        else
        {
            showNoNetworkConnection();
        }
    }

    /**
     * Parses the balance reply into wallet_amount without touching any view. The body text must be
     * a plain integer: "250" gives 250, while text such as "250.50" makes parseInt throw
     * NumberFormatException inside the callback.
     */
    private void getWalletAmount(int uid)
    {
        Call<ResultResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .getWalletAmount(uid,Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response)
            {
                if (response.body() == null) {
                    return;
                }
                wallet_amount= Integer.parseInt(response.body().getResponse());
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }



    private void getAllMarkets()
    {
        // The loader opens before the request and is closed once the call ends.
        dialogBox.ShowLoader(true,true);
        Call<MarketResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .getAllMarkets();

        call.enqueue(new Callback<MarketResponse>() {
            @Override
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                // Clearing first means a null body leaves an empty list, so the recycler is
                // hidden. A non-null body points the field at the response's own list.
                marketsModelList.clear();
                if (response.body() != null) {
                    marketsModelList = response.body().getMarketsModelList();
                }
                dialogBox.CloseLoader();
                // An empty list hides the whole recycler rather than attaching an empty adapter.
                if(marketsModelList.size()>0)
                {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built over the current list object on each successful load.
                    marketsAdapter = new MarketsAdapter(MainActivity.this,marketsModelList);
                    recyclerView.setAdapter(marketsAdapter);
                }
                else
                {
                    recyclerView.setVisibility(View.GONE);
                }


            }

            // On failure the loader is closed and an error dialog is shown, while the recycler
            // keeps its previous adapter and contents.
            @Override
            public void onFailure(Call<MarketResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });

    }

    /**
     * The parameter shadows the field of the same name, and both refer to the same view. A reply
     * of "120" sets wallet_amount to 120 and shows "120". Non-integer text makes parseInt throw,
     * and a missing body leaves the shown balance unchanged.
     */
    private void getWalletAmounts(TextView wallet_amount_tv)
    {
        Call<ResultResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .getWalletAmount(uid,Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response)
            {
                if (response.body() == null) {
                    return;
                }
                wallet_amount= Integer.parseInt(response.body().getResponse());
                wallet_amount_tv.setText(String.valueOf(wallet_amount));
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the stored user again and sends its id as a string, its email, the token, the app id
     * and the authorization key. Both callbacks ignore the outcome, so a failed registration is
     * neither reported nor retried here.
     */
    private void registerTokenInDatabase(String deviceToken)
    {
        user = SharedPrefrense.getmInstance(getApplicationContext()).getUser();
        Call<ResultResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .insertRegistrationToken(
                        String.valueOf(user.getUr_id()),
                        user.getEmail(),
                        deviceToken,
                        Variables.app_id,
                        Variables.authorization_key);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

}
