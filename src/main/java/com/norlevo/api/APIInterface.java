/*
 * Declares the Retrofit calls this app makes to its backend and to a video search service. Each
 * method returns an unexecuted Call that Retrofit fills by deserializing the response body into
 * the declared model type. Nearly every backend method posts a form-encoded body to the same
 * "V7/Api" path, with the token in the Accept-Token header, a numeric requestType and a packed
 * parameters string. The report call uses its own path and separate fields, and the last method
 * issues a GET with a search query.
 */
package com.norlevo.api;

import com.norlevo.model.CaptraData;
import com.norlevo.model.LoginData;
import com.norlevo.model.MCateData;
import com.norlevo.model.MDetailData;
import com.norlevo.model.MListMovieData;
import com.norlevo.model.MQualityData;
import com.norlevo.model.MStatusObject;
import com.norlevo.model.MUserData;
import com.norlevo.model.SearchData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * All methods posting to "V7/Api" share one path and one field layout, so the operation is
     * chosen only by requestType and the parameters text. The method picked here only fixes which
     * model the response is parsed into.
     */
    @FormUrlEncoded
    @POST("V7/Api")
    Call<MUserData> getAccount(@Header("Accept-Token") String package_name,
                               @Field("requestType") int requestType,
                               @Field("parameters") String parameters);


    @FormUrlEncoded
    @POST("V7/Api")
    Call<CaptraData> getCaptcha(@Header("Accept-Token") String package_name,
                                @Field("requestType") int requestType,
                                @Field("parameters") String parameters);

    @FormUrlEncoded
    @POST("V7/Api")
    Call<LoginData> getConfig(@Header("Accept-Token") String package_name,
                              @Field("requestType") int requestType,
                              @Field("parameters") String parameters);


    /**
     * Both view-count calls below return a bare MStatusObject, so callers get only a status back,
     * not updated movie data.
     */
    @FormUrlEncoded
    @POST("V7/Api")
    Call<MStatusObject> getDecreaseView(@Header("Accept-Token") String package_name,
                                        @Field("requestType") int requestType,
                                        @Field("parameters") String parameters);


    @FormUrlEncoded
    @POST("V7/Api")
    Call<MStatusObject> getIncreaseViewMovie(@Header("Accept-Token") String package_name,
                                             @Field("requestType") int requestType,
                                             @Field("parameters") String parameters);

    @FormUrlEncoded
    @POST("V7/Api")
    Call<MDetailData> getMovieDetails(@Header("Accept-Token") String package_name,
                                      @Field("requestType") int requestType,
                                      @Field("parameters") String parameters);


    @FormUrlEncoded
    @POST("V7/Api")
    Call<MListMovieData> getMovieList(@Header("Accept-Token") String package_name,
                                      @Field("requestType") int requestType,
                                      @Field("parameters") String parameters);


    /**
     * Unlike the other "V7/Api" calls, this one sends a fourth form field, extra, next to
     * parameters.
     */
    @FormUrlEncoded
    @POST("V7/Api")
    Call<MQualityData> getParsingCaptcha(@Header("Accept-Token") String package_name,
                                         @Field("requestType") int requestType,
                                         @Field("parameters") String parameters,
                                         @Field("extra") String extra);


    @FormUrlEncoded
    @POST("V7/Api")
    Call<MCateData> getCategory(@Header("Accept-Token") String package_name,
                                @Field("requestType") int requestType,
                                @Field("parameters") String parameters);


    /**
     * Sends an additional key field next to parameters; it is encoded as its own form field, not
     * packed into the parameters string.
     */
    @FormUrlEncoded
    @POST("V7/Api")
    Call<MStatusObject> getUpdateGCMID(@Header("Accept-Token") String package_name,
                                       @Field("requestType") int requestType,
                                       @Field("parameters") String parameters,
                                       @Field("key") String key);


    @FormUrlEncoded
    @POST("V7/Api")
    Call<MListMovieData> getSearchMovie(@Header("Accept-Token") String package_name,
                                        @Field("requestType") int requestType,
                                        @Field("parameters") String parameters);


    /**
     * The report endpoint takes each value as a separate form field rather than one packed
     * parameters string. server, episode and type are sent as decimal text, since form encoding
     * turns the ints into strings.
     */
    @FormUrlEncoded
    @POST("Report/Api")
    Call<MStatusObject> getReportMovie(@Header("Accept-Token") String package_name,
                                       @Field("movieId") String movieId,
                                       @Field("server") int server,
                                       @Field("episode") int episode,
                                       @Field("type") int type,
                                       @Field("comment") String comment);


    /**
     * The part, type, maxResults (20 results) and key values are fixed in the relative path, and
     * Retrofit appends the caller's text as a URL-encoded q parameter. Because the path is
     * relative, the result depends on the base URL of the Retrofit instance that creates this
     * interface.
     */
    @GET("v3/search?part=snippet&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY")
    Call<SearchData> getSearchYoutubeList(@Query("q") String query);


}
