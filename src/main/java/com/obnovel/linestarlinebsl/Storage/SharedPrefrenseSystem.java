/*
 * Caches section settings, held as an AllowSystemModel, in a private SharedPreferences file
 * separate from the user file. SaveAllowSection writes seven string keys, getAllowSection rebuilds
 * the model from them, and clear empties the file. All access goes through a singleton bound to
 * the first context it was given.
 */
package com.obnovel.linestarlinebsl.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnovel.linestarlinebsl.Model.AllowSystemModel;

public class SharedPrefrenseSystem {
    private static final String SHARED_PREF_NAME ="BHARAT_STAR_LINER_SYSTEM" ;
    private static SharedPrefrenseSystem mInstance;
    private Context context;

    public SharedPrefrenseSystem(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the instance built with the first context, whatever context they pass.
     */
    public static synchronized SharedPrefrenseSystem getmInstance(Context context){
        if (mInstance ==null){
            mInstance = new SharedPrefrenseSystem(context);
        }
        return mInstance;
    }

    public void SaveAllowSection(AllowSystemModel systemModel){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("hss_id",systemModel.getHss_id());
        edit.putString("menu_section",systemModel.getMenu_section());
        edit.putString("starline_and_jackpot_section",systemModel.getStarline_and_jackpot_section());
        edit.putString("number_session",systemModel.getNumber_session());
        edit.putString("game_play_section",systemModel.getGame_play_section());
        edit.putString("wallet_system",systemModel.getWallet_system());
        edit.putString("app_id",systemModel.getApp_id());
        // apply makes the values readable at once and writes the file in the background.
        edit.apply();
    }

    public AllowSystemModel getAllowSection(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // Always returns a model; before any save, or after clear, every field is null. The values
        // go in by position, in the order of the AllowSystemModel constructor's parameters.
        return new AllowSystemModel(
                sharedPreferences.getString("hss_id",null),
                sharedPreferences.getString("menu_section",null),
                sharedPreferences.getString("starline_and_jackpot_section",null),
                sharedPreferences.getString("number_session",null),
                sharedPreferences.getString("game_play_section",null),
                sharedPreferences.getString("wallet_system",null),
                sharedPreferences.getString("app_id",null)

        );
    }

    public void clear(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Clears only this file, so the saved user stays logged in.
        edit.clear();
        edit.apply();
    }
}
