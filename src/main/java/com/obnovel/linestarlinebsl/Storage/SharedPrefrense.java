/*
 * Persists the logged-in user's profile in a private SharedPreferences file and reads it back.
 * SaveUser writes one key per User field, and getUser rebuilds a User from those keys. isLoggedIn
 * treats the presence of "uid" as the login flag, and clear wipes the file. All access goes
 * through a process-wide singleton.
 */
package com.obnovel.linestarlinebsl.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnovel.linestarlinebsl.Model.User;

public class SharedPrefrense {
    private static final String SHARED_PREF_NAME ="BHARAT_STAR_LINER_SERCURITY" ;
    private static SharedPrefrense mInstance;
    /**
     * Kept from the first getmInstance caller and used for every later read and write.
     */
    private Context context;

    public SharedPrefrense(Context context) {
        this.context = context;
    }

    /**
     * The first context passed wins; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized SharedPrefrense getmInstance(Context context){
        if (mInstance ==null){
            mInstance = new SharedPrefrense(context);
        }
        return mInstance;
    }

    public void SaveUser(User user){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // uid is the only int key and the one isLoggedIn checks, so it must be written for a user
        // to count as logged in.
        edit.putInt("uid",user.getUr_id());
        edit.putString("userid",user.getUserid());
        edit.putString("password",user.getPassword());
        edit.putString("fname",user.getFname());
        edit.putString("lname",user.getLname());
        edit.putString("mobile",user.getMobile());
        edit.putString("email",user.getEmail());
        edit.putString("bank_ac",user.getBank_ac());
        edit.putString("ifsc_code",user.getIfsc_code());
        edit.putString("bank_name",user.getBank_name());
        edit.putString("holder_name",user.getHolder_name());
        edit.putString("paytm",user.getPaytm());
        edit.putString("phon_pe",user.getPhon_pe());
        edit.putString("google_pay",user.getGoogle_pay());
        edit.putString("address",user.getAddress());
        edit.putString("city",user.getCity());
        edit.putString("pincode",user.getPincode());
        edit.putString("user_status",user.getUser_status());
        edit.putString("deviceId",user.getDeviceId());
        edit.putString("mpin",user.getMpin());

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getUser right after this sees the new data.
        edit.apply();
    }

    public boolean isLoggedIn(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // A missing key reads as -1, so an empty or cleared file counts as logged out; a stored
        // user id of -1 would read that way too.
        return sharedPreferences.getInt("uid",-1) != -1;
    }

    public User getUser(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // Never returns null: with nothing saved, every string is null and uid is -1. The
        // arguments are positional, so their order follows the User constructor, not the order in
        // which SaveUser writes the keys.
        return new User(
                sharedPreferences.getString("userid", null),
                sharedPreferences.getString("password", null),
                sharedPreferences.getString("mobile", null),
                sharedPreferences.getString("email", null),
                sharedPreferences.getString("fname", null),
                sharedPreferences.getString("lname", null),
                sharedPreferences.getString("bank_ac", null),
                sharedPreferences.getString("ifsc_code", null),
                sharedPreferences.getString("bank_name", null),
                sharedPreferences.getString("holder_name",null),
                sharedPreferences.getString("paytm", null),
                sharedPreferences.getString("phon_pe", null),
                sharedPreferences.getString("google_pay", null),
                sharedPreferences.getString("address", null),
                sharedPreferences.getString("city", null),
                sharedPreferences.getString("pincode", null),
                sharedPreferences.getString("user_status", null),
                sharedPreferences.getString("deviceId", null),
                sharedPreferences.getString("mpin",null),
                sharedPreferences.getInt("uid", -1)
        );
    }

    public void clear(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes every key, uid included, so isLoggedIn becomes false; the system settings file
        // has a different name and stays untouched.
        edit.clear();
        edit.apply();
    }
}
