package com.obnovel.linestarlinebsl.Api;

import com.obnovel.linestarlinebsl.Model.AllowSystemModel;
import com.obnovel.linestarlinebsl.Model.Bidding.BiddingResultResponse;
import com.obnovel.linestarlinebsl.Model.Cart.CartModel;
import com.obnovel.linestarlinebsl.Model.GameRateResponse;
import com.obnovel.linestarlinebsl.Model.LoginResponse;
import com.obnovel.linestarlinebsl.Model.MaintainanceModel;
import com.obnovel.linestarlinebsl.Model.Markets.MarketNameResponse;
import com.obnovel.linestarlinebsl.Model.Markets.MarketResponse;
import com.obnovel.linestarlinebsl.Model.NoticeBoardResponse;
import com.obnovel.linestarlinebsl.Model.PointModel;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineHistoryModelResponse;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineMarketModelResponse;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineTimeLineModelResponse;
import com.obnovel.linestarlinebsl.Model.TransactionResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The server's calls. Each path is relative to Variables.BaseUrl; calls with parameters post them
 * form-encoded, and dates are dd-MM-yyyy.
 */
public interface Api {

    @FormUrlEncoded
    @POST("getAllowSystem")
    Call<AllowSystemModel> getAllowSystem(@Field("app_id") String app_id);

    /**
     * status is "on" while the app is under maintenance.
     */
    @FormUrlEncoded
    @POST("getMaintainance")
    Call<MaintainanceModel> getMaintainance(@Field("app_id") String app_id);

    /**
     * response is "success" with the user when the id and password match.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("userid") String userid,
                              @Field("password") String password,
                              @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("insertRegistrationToken")
    Call<ResultResponse> insertRegistrationToken(
            @Field("ur_id") String ur_id,
            @Field("email") String email,
            @Field("token") String token,
            @Field("app_id") String app_id,
            @Field("authorization_key") String authorization_key);

    /**
     * response is the admin's mobile number without the country code.
     */
    @FormUrlEncoded
    @POST("getAdminInfo")
    Call<ResultResponse> getAdminInfo(@Field("app_id") String app_id);

    /**
     * response is the balance as a whole number.
     */
    @FormUrlEncoded
    @POST("getWalletAmount")
    Call<ResultResponse> getWalletAmount(@Field("ur_id") int ur_id,
                                         @Field("app_id") String app_id);

    @GET("getAllMarkets")
    Call<MarketResponse> getAllMarkets();

    @FormUrlEncoded
    @POST("getAllJackpotMarkets")
    Call<MarketResponse> getAllJackpotMarkets(@Field("app_id") String app_id);

    @GET("getMarkets")
    Call<MarketNameResponse> getMarkets();

    @GET("getGameRate")
    Call<GameRateResponse> getGameRate();

    @FormUrlEncoded
    @POST("getYouTubeLink")
    Call<ResultResponse> getYouTubeLink(@Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("getNotices")
    Call<NoticeBoardResponse> getNotices(@Field("app_id") String app_id);

    /**
     * Debits the cart's points from the user's wallet; response is "success" once played.
     */
    @POST("playFinalGamePlay")
    Call<ResultResponse> playFinalGamePlay(@Body List<CartModel> cartModelList);

    /**
     * option "Game Play" gives the bids, any other value the wins.
     */
    @FormUrlEncoded
    @POST("getAllBidingHistory")
    Call<BiddingResultResponse> getAllBidingHistory(@Field("ur_id") String ur_id,
                                                    @Field("mrk_id") String mrk_id,
                                                    @Field("date") String date,
                                                    @Field("option") String option,
                                                    @Field("app_id") String app_id);

    /**
     * The user's transactions of one type ("Deposit" or "Withdraw") on one date.
     */
    @FormUrlEncoded
    @POST("getAllTransiactionHistory")
    Call<TransactionResponse> getAllTransiactionHistory(@Field("ur_id") String ur_id,
                                                        @Field("date") String date,
                                                        @Field("type") String type,
                                                        @Field("app_id") String app_id);

    /**
     * The user's fund requests of one type ("Deposit" or "Withdraw"), all dates.
     */
    @FormUrlEncoded
    @POST("getAllTransaction")
    Call<TransactionResponse> getAllTransaction(@Field("ur_id") String ur_id,
                                                @Field("type") String type,
                                                @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("getPointManagement")
    Call<PointModel> getPointManagement(@Field("app_id") String app_id);

    /**
     * Records a fund request as pending: type "Deposit" with crdr "Credit", or "Withdraw" with
     * "Debit". response is "success", or "exist" while a withdraw request is still pending.
     */
    @FormUrlEncoded
    @POST("SaveTransactions")
    Call<ResultResponse> SaveTransactions(@Field("ur_id") String ur_id,
                                          @Field("points") String points,
                                          @Field("type") String type,
                                          @Field("crdr") String crdr,
                                          @Field("transaction_id") String transaction_id,
                                          @Field("payment_mode") String payment_mode,
                                          @Field("balance") String balance,
                                          @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("getAllStarLineMarkets")
    Call<StarLineMarketModelResponse> getAllStarLineMarkets(@Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("getAllStarLineResultDatas")
    Call<StarLineTimeLineModelResponse> getAllStarLineResultDatas(
            @Field("st_mrk_id") String st_mrk_id,
            @Field("app_id") String app_id);

    /**
     * option "GamePlay" gives the slot's bids, any other value its wins.
     */
    @FormUrlEncoded
    @POST("getStarLineHistory")
    Call<StarLineHistoryModelResponse> getStarLineHistory(@Field("ur_id") String ur_id,
                                                          @Field("st_id") String st_id,
                                                          @Field("st_mrk_id") String st_mrk_id,
                                                          @Field("option") String option,
                                                          @Field("date") String date,
                                                          @Field("app_id") String app_id);
}
