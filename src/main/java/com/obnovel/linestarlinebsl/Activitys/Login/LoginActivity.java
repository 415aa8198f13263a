/*
 * Runs a two-call startup chain under one loader: the settings fetch, then the maintenance check.
 * getAllowSystem opens the loader, and it is closed either in getMaintainance's callbacks or on a
 * failure along the way. The login form is made visible only when that chain ends with no
 * maintenance and no stored user. The login button checks the trimmed fields and calls login,
 * which stores the returned user and starts MainActivity in a cleared task. Each failing step ends
 * in a DialogBox message instead of a screen change.
 */
package com.obnovel.linestarlinebsl.Activitys.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Activitys.MaintainanceActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.AllowSystemModel;
import com.obnovel.linestarlinebsl.Model.LoginResponse;
import com.obnovel.linestarlinebsl.Model.MaintainanceModel;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrenseSystem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It saves the app settings, then checks maintenance, then opens the home screen
 * for a stored user or shows the login form. MainActivity reads the saved settings first thing,
 * so it is never opened before they are saved.
 */
public class LoginActivity extends BaseActivity {
    LinearLayout login_form;
    EditText user_id, password;
    MaterialButton btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The launcher shows no action bar.
        getSupportActionBar().hide();
        dialogBox = new DialogBox(LoginActivity.this);
        login_form = findViewById(R.id.login_form);
        user_id = findViewById(R.id.user_id);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so whitespace-only input counts as empty. Only the
                // first empty field gets the error and focus, and login is not attempted.
                String userid = user_id.getText().toString().trim();
                String pass = password.getText().toString().trim();
                if (userid.equals("")) {
                    user_id.setError("User Id Required !");
                    user_id.requestFocus();
                } else if (pass.equals("")) {
                    password.setError("Password Required !");
                    password.requestFocus();
                } else if (isInternetConnction()) {
                    login(userid, pass);
                } else {
                    showNoNetworkConnection();
                }
            }
        });

        // Offline, neither startup call runs, so this screen never reaches the branch that makes
        // the form visible.
        if (isInternetConnction()) {
            getAllowSystem();
        } else {
            showNoNetworkConnection();
        }
    }

    /**
     * Saves the settings, then goes on to the maintenance check.
     */
    private void getAllowSystem() {
        // This loader stays open across the chained getMaintainance call; only that call's
        // response, or a failure at either step, closes it.
        dialogBox.ShowLoader(false, false);
        Call<AllowSystemModel> call = NetworkClient.getmInstance().getApi().getAllowSystem(Variables.app_id);
        call.enqueue(new Callback<AllowSystemModel>() {
            @Override
            public void onResponse(Call<AllowSystemModel> call, Response<AllowSystemModel> response) {
                // The settings are saved before getMaintainance is even called, so every path from
                // here to MainActivity has them stored. A null body stops the chain with an error.
                if (response.body() != null) {
                    SharedPrefrenseSystem.getmInstance(LoginActivity.this).SaveAllowSection(response.body());
                    getMaintainance();
                } else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Server Error !", "error");
                }
            }

            @Override
            public void onFailure(Call<AllowSystemModel> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });
    }

    /**
     * In maintenance opens MaintainanceActivity; else the home screen for a stored user, or the
     * login form.
     */
    private void getMaintainance() {
        Call<MaintainanceModel> call = NetworkClient.getmInstance().getApi().getMaintainance(Variables.app_id);
        call.enqueue(new Callback<MaintainanceModel>() {
            @Override
            public void onResponse(Call<MaintainanceModel> call, Response<MaintainanceModel> response) {
                dialogBox.CloseLoader();
                MaintainanceModel model = response.body();
                // Only the exact string "on" means maintenance. A null body or any other status
                // falls through to the stored-user check. The reason and date are passed under the
                // keys "resan" and "date".
                if (model != null && "on".equals(model.getStatus())) {
                    Intent intent = new Intent(LoginActivity.this, MaintainanceActivity.class);
                    intent.putExtra("resan", model.getResan());
                    intent.putExtra("date", model.getDate());
                    startActivity(intent);
                    finish();
                } else if (SharedPrefrense.getmInstance(LoginActivity.this).isLoggedIn()) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    login_form.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MaintainanceModel> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });
    }

    private void login(String userid, String pass) {
        dialogBox.ShowLoader(false, false);
        Call<LoginResponse> call = NetworkClient.getmInstance().getApi().login(userid, pass, Variables.app_id);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dialogBox.CloseLoader();
                LoginResponse body = response.body();
                // Success needs a body, the response "success" and a non-null user, all three. A
                // body with any other response text shows that text as the error; with no body at
                // all, a generic message is shown.
                if (body != null && "success".equals(body.getResponse()) && body.getUser() != null) {
                    SharedPrefrense.getmInstance(LoginActivity.this).SaveUser(body.getUser());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing
                    // back on the home screen leaves the app instead of returning here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (body != null && body.getResponse() != null) {
                    dialogBox.ShowDialogBox(body.getResponse(), "error");
                } else {
                    dialogBox.ShowDialogBox("Sorry ! Login Failed !", "error");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });
    }
}
