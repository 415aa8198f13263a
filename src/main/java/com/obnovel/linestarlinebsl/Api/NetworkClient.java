package com.obnovel.linestarlinebsl.Api;

import android.os.Handler;
import android.os.Looper;

import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single process-wide Retrofit client on Variables.BaseUrl. It is built again whenever BaseUrl has
 * changed since it was built, and it hands every callback to the main thread.
 */
public class NetworkClient {
    private static NetworkClient mInstance;
    private final String baseUrl;
    private final Api api;

    private NetworkClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit only picks a main-thread callback executor by itself on a Dalvik VM, so the
        // main looper is given explicitly; callbacks then reach the UI thread everywhere.
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
        api = retrofit.create(Api.class);
    }

    /**
     * Variables.BaseUrl must end with "/", since the call paths are relative to it.
     */
    public static synchronized NetworkClient getmInstance(){
        String url = Variables.BaseUrl;
        if (mInstance == null || !mInstance.baseUrl.equals(url)){
            mInstance = new NetworkClient(url);
        }
        return mInstance;
    }

    public Api getApi(){
        return api;
    }
}
