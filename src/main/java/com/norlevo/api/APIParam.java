/*
 * Wraps every backend call the app makes. Two Retrofit clients are cached, one for
 * Constants.SERVER_URL and one for Constants.YOUTUBE_URL, and each is rebuilt when its address no
 * longer equals the current setting. Most calls fill an ApiConst format string with the user id,
 * the user key from GlobalInstance and other arguments, and send it with a fixed token and a
 * request name. enqueue runs each request asynchronously, and the custom executor hands the
 * callback back to the main looper, so onResponse and onFailure may touch views.
 */
package com.norlevo.api;

import android.os.Handler;
import android.os.Looper;

import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.LoginData;
import com.norlevo.model.MCateData;
import com.norlevo.model.MDetailData;
import com.norlevo.model.MListMovieData;
import com.norlevo.model.MStatusObject;
import com.norlevo.model.MUserData;
import com.norlevo.model.SearchData;

import java.util.concurrent.Executor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend calls. Each builds its parameters from an ApiConst template, signed with the held
 * user, and delivers the reply to the callback on the main thread.
 */
public class APIParam {
    /**
     * Sent as the first argument of most calls; getConfig puts the caller's package name in that
     * place instead.
     */
    private static final String TOKEN = "com.norlevo.hdmovies2041";

    private static APIInterface service, serviceYoutube;
    private static String serviceUrl, serviceYoutubeUrl;

    /**
     * Retrofit hands every callback to this executor, which posts it to the main looper's queue,
     * so callbacks run on the main thread in a later loop turn.
     */
    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private static APIInterface create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build()
                .create(APIInterface.class);
    }

    /**
     * Built again when the server address setting changes.
     */
    private static APIInterface getService() {
        // serviceUrl is null on first use, so equals is false and the client is built then. Later,
        // only a different address string causes a rebuild.
        if (service == null || !Constants.SERVER_URL.equals(serviceUrl)) {
            serviceUrl = Constants.SERVER_URL;
            service = create(serviceUrl);
        }
        return service;
    }

    private static APIInterface getServiceYoutube() {
        // Same rule as getService, checked separately, so the two clients can point at different
        // hosts.
        if (serviceYoutube == null || !Constants.YOUTUBE_URL.equals(serviceYoutubeUrl)) {
            serviceYoutubeUrl = Constants.YOUTUBE_URL;
            serviceYoutube = create(serviceYoutubeUrl);
        }
        return serviceYoutube;
    }

    private static String userKey() {
        // Without a user, an empty key is sent, just as getUserID sends 0.
        return GlobalInstance.getInstance().mUserObject != null ? GlobalInstance.getInstance().mUserObject.key : "";
    }

    public static void getConfig(String entries, String packageName, Callback<LoginData> callback) {
        getService().getConfig(packageName, ApiConst.REQUEST_GET_DIC_ENTRIES,
                String.format(ApiConst.GET_DICS, entries, packageName)).enqueue(callback);
    }

    public static void getAccount(String platform, Callback<MUserData> callback) {
        // Identifies the request by device id and platform, not by the user id or key that the
        // other calls send.
        getService().getAccount(TOKEN, ApiConst.REQUEST_ACCOUNT_COMBINE,
                String.format(ApiConst.ACCOUNT_COMBINE, GlobalInstance.getInstance().deviceID, platform,
                        Constants.VERSION_CODE)).enqueue(callback);
    }

    public static void getMovieList(String category, int page, Callback<MListMovieData> callback) {
        getService().getMovieList(TOKEN, ApiConst.REQUEST_GET_MOVIE_LIST,
                String.format(ApiConst.GET_MOVIES, GlobalInstance.getInstance().getUserID(), userKey(), category,
                        page, Constants.VERSION_CODE)).enqueue(callback);
    }

    public static void getSearchMovie(String text, int page, Callback<MListMovieData> callback) {
        getService().getSearchMovie(TOKEN, ApiConst.REQUEST_MOVIE_SEARCH,
                String.format(ApiConst.SEARCH, GlobalInstance.getInstance().getUserID(), userKey(), text, page,
                        Constants.VERSION_CODE)).enqueue(callback);
    }

    public static void getCategory(Callback<MCateData> callback) {
        getService().getCategory(TOKEN, ApiConst.REQUEST_GET_CATE_LIST,
                String.format(ApiConst.GET_CATS, GlobalInstance.getInstance().getUserID(), userKey(),
                        Constants.VERSION_CODE)).enqueue(callback);
    }

    public static void getMovieDetails(String movieId, Callback<MDetailData> callback) {
        // Unlike the list and category calls, this template is filled without VERSION_CODE.
        getService().getMovieDetails(TOKEN, ApiConst.REQUEST_GET_MOVIE_DETAIL,
                String.format(ApiConst.GET_DETAIL, GlobalInstance.getInstance().getUserID(), userKey(), movieId))
                .enqueue(callback);
    }

    /**
     * viewNumber is added to the user's balance by the server: negative to spend.
     */
    public static void getDecreaseView(String viewNumber, Callback<MStatusObject> callback) {
        // For example, passing "-2" asks the server to take two views off the held user's balance.
        getService().getDecreaseView(TOKEN, ApiConst.REQUEST_DESCREASE_SET,
                String.format(ApiConst.DECREASE_SET, GlobalInstance.getInstance().getUserID(), userKey(), viewNumber))
                .enqueue(callback);
    }

    public static void getReportMovie(String movieId, int server, int episode, int type, String comment,
                                      Callback<MStatusObject> callback) {
        // The one backend call whose values go to the interface as separate arguments instead of
        // through a format template.
        getService().getReportMovie(TOKEN, movieId, server, episode, type, comment).enqueue(callback);
    }

    public static void getSearchYoutubeList(String query, Callback<SearchData> callback) {
        // Goes to the YouTube client with only the query: no token, user id or key.
        getServiceYoutube().getSearchYoutubeList(query).enqueue(callback);
    }
}
