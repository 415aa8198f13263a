/*
 * Sends the device's Firebase messaging token to the app's server whenever it changes, and turns
 * incoming data messages into custom-layout notifications. onNewToken reads the logged-in user
 * from SharedPrefrense and posts the user id, email and token, plus the Variables app id and key,
 * through NetworkClient. onMessageReceived reads the data payload and picks one of two builders,
 * which differ only in the layout they inflate. Both builders post to the same channel with the
 * same notification id, so a newer message replaces whatever notification this service last
 * showed.
 */
package com.obnovel.linestarlinebsl.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the user read from SharedPrefrense at the last token registration; each call reassigns
     * it.
     */
    User user;

    @Override
    public void onNewToken(String token){
        // Firebase calls this when a token is first issued or refreshed, so the server copy is
        // updated every time the token changes.
        registerTokenInDatabase(token);
        super.onNewToken(token);
    }

    /**
     * The request is built from stored data, so the user id and email are whatever SaveUser last
     * wrote; enqueue runs the call asynchronously and this method returns at once.
     */
    private void registerTokenInDatabase(final String refreshedToken) {
        user = SharedPrefrense.getmInstance(getApplicationContext()).getUser();
        NetworkClient.getmInstance().getApi().insertRegistrationToken(
                String.valueOf(user.getUr_id()),
                user.getEmail(),
                refreshedToken,
                Variables.app_id,
                Variables.authorization_key).enqueue(new Callback<ResultResponse>() {
            // Both callbacks are empty, so the reply is not inspected and a failed upload is not
            // retried here.
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only the data payload is read, from the keys "title", "msg" and "extra_info". "result"
     * selects the result layout and any other value, or none, selects the general one.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title, body;
        title = remoteMessage.getData().get("title");
        // A message without a title (one with only a notification payload has no data) shows an
        // empty one, since both layouts upper-case it.
        if (title == null) {
            title = "";
        }
        body = remoteMessage.getData().get("msg");
        String extra = remoteMessage.getData().get("extra_info");

        // Putting the constant first means a missing "extra_info" (null) simply takes the else
        // branch.
        if ("result".equals(extra)){
            showNotification(title,body);
        }else{
            showNotificationAll(title,body);
        }

        super.onMessageReceived(remoteMessage);
    }

    private void showNotification(String title,String body){
        // Vibration timings in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
        long[] pattern = { 0, 1000, 500, 1000 };
        String channelId = "MYKM_CHANNEL";
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Creating a channel whose id already
        // exists does not change the importance, lights or vibration set the first time, so edits
        // here reach only fresh installs or a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "Your Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription("");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(pattern);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.getNotificationChannel(channelId).canBypassDnd();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Date date = Calendar.getInstance().getTime();
        // "hh:mm a" gives a 12-hour clock, so 14:05 becomes "02:05 PM" in an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String timeText = formatter.format(date);
        // This layout must contain views with the ids title, body and notification_time, because
        // all three are set below.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.title,title.toUpperCase());
        remoteViews.setTextViewText(R.id.body,body);
        remoteViews.setTextViewText(R.id.notification_time,timeText);

        // The same RemoteViews serves as both the collapsed and the expanded content, so both
        // states show identical text.
        builder
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this,R.color.colorAccent))
                .setCustomContentView(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo)
                .setCustomBigContentView(remoteViews);

        // With the fixed id 1000, each notify replaces the previous notification from either
        // method instead of stacking.
        mNotificationManager.notify(1000, builder.build());
    }

    /**
     * Runs the same steps as showNotification and differs only in the layout resource, so a change
     * to the channel or builder settings belongs in both.
     */
    private void showNotificationAll(String title,String body){
        long[] pattern = { 0, 1000, 500, 1000 };
        String channelId = "MYKM_CHANNEL";
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "Your Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription("");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(pattern);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.getNotificationChannel(channelId).canBypassDnd();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String timeText = formatter.format(date);
        // notification_layout_all needs the same three view ids, title, body and
        // notification_time, as the result layout.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout_all);
        remoteViews.setTextViewText(R.id.title,title.toUpperCase());
        remoteViews.setTextViewText(R.id.body,body);
        remoteViews.setTextViewText(R.id.notification_time,timeText);

        builder
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this,R.color.colorAccent))
                .setCustomContentView(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo)
                .setCustomBigContentView(remoteViews);

        // Shares id 1000 with showNotification, so a general message replaces a result one and
        // vice versa.
        mNotificationManager.notify(1000, builder.build());
    }
}
