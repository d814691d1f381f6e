/*
 * Base activity that bundles shared screen helpers and ad setup for its subclasses: a title bar
 * that closes the screen when tapped, a reused loading dialog, status-bar styling, a delayed
 * callback, a retry view, and initialisers for Unity Ads, AdMob interstitial and banner ads, and
 * StartApp. Ad ids and on/off switches come from the config object held by GlobalInstance, and the
 * AdMob and Unity initialisers return early when their id is empty or their switch is off.
 * Subclasses override the empty hooks DelayTimeFinish, reloadDisconnect and admodFullLoadFinish to
 * react to the timer, retry and ad-loaded events. The lifecycle overrides pause, resume and
 * destroy the banner and cancel the pending timer. Init methods that look up views must run after
 * the layout is set, since they call findViewById.
 */
package com.norlevo.at;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.norlevo.api.APIParam;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.TfTextView;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MStatusObject;
import com.norlevo.utils.Debug;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import retrofit2.Call;
import retrofit2.Response;

public class AtBase extends FragmentActivity{

    public TfTextView tvTitle;

    /**
     * Needs a layout containing item_top_bar_tvtitle, or findViewById returns null and setText
     * throws. Tapping the title finishes the activity, so it acts as a back control.
     */
    public void initTitleTopBar(String title) {
        tvTitle = findViewById(R.id.item_top_bar_tvtitle);
        tvTitle.setText(title);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtBase.this.finish();
            }
        });
    }

    /**
     * Created lazily on the first showDialogLoading and reused afterwards, so repeated calls show
     * one dialog instead of creating new ones.
     */
    private ProgressDialog progressDialog;

    public void showDialogLoading() {
        if (progressDialog == null) {
            // show displays the dialog at once with empty title and message; its content is then
            // swapped for the loading layout. The non-cancelable argument is overridden on the
            // next line, so the back key can dismiss it.
            progressDialog = ProgressDialog.show(this, "", "", false, false);
            progressDialog.setContentView(R.layout.dialog_loading);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    public void hideDialogLoading() {
        // Dismissing a dialog whose window is already detached can throw, so the error is caught
        // and only printed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On API 23 and above the argument is ignored: the window draws its own system bar backgrounds
     * with a transparent status bar and translucent navigation. On API 19 to 22 only the
     * translucent-status flag is toggled by makeTranslucent; below 19 nothing changes.
     */
    public void setStatusBarTranslucent(boolean makeTranslucent) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            if (makeTranslucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs the activity, normally
     * the main thread, so DelayTimeFinish runs there.
     */
    private Handler moveActivity = new Handler();
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            DelayTimeFinish();
        }
    };

    /**
     * time is in milliseconds. Earlier posts are not removed, so calling this twice before the
     * first fires leads to two DelayTimeFinish calls.
     */
    public void DelayTimeStart(int time) {
        moveActivity.postDelayed(moveRunnable, time);
    }

    /**
     * Empty hook for subclasses, run by moveRunnable after the DelayTimeStart delay unless
     * onDestroy removed it first.
     */
    public void DelayTimeFinish() {

    }

    public ViewResultLoad viewResultLoad;

    /**
     * Needs a layout containing view_result_load; pressing its network retry control routes to
     * reloadDisconnect, which is empty here and overridden by subclasses to reload.
     */
    public void initViewLoadResult() {
        viewResultLoad = findViewById(R.id.view_result_load);
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                reloadDisconnect();
            }
        });
    }

    public void reloadDisconnect() {

    }

    /*--------------------------------ADS-----------------------------------*/
//    ALL FUNCTION INIT ADS IN BASE

    //    -------------- UNITYADS -----------------
    public Button bntUnityAds;

    private String gameIdUnityAds = "YOUR_UNITY_GAME_ID";

    /**
     * Package-private and never reset in this class, so it only guards the first reveal of the
     * button.
     */
    int unityAdsReadyCount = 0;

    /**
     * Returns without initialising the SDK when the configured game id is empty. If bntUnityAds is
     * still null when the first ready callback arrives, the count stays 0 and a later ready
     * callback can still reveal it.
     */
    public void unityAdsInit() {
        gameIdUnityAds = GlobalInstance.getInstance().configObjApp.getsUnityAdsAppID();
        Debug.logError("Unityads","gameIdUnityAds = "+gameIdUnityAds);
        if (TextUtils.isEmpty(gameIdUnityAds)) {
            return;
        }

        IUnityAdsListener unityAdsListener = new UnityAdsListener();
        // Initialize the Unity Ads module.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web content of the ad views can be inspected only on a debuggable build.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Registers the listener below; the SDK reports readiness, start, finish and errors
        // through it.
        UnityAds.initialize(this, gameIdUnityAds, unityAdsListener);
    }

    /**
     * Implement Unity Ads listener functions for Unity button fires initialization.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        // Implement IUnityAdsListener interface methods:
        @Override
        public void onUnityAdsReady(final String zoneId) {
            // When the video ad zone becomes ready to show ads
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (zoneId) {
                        case "video":

                            break;
                        case "defaultZone":

                            break;
                        case "rewardedVideo":

                            break;
                        case "defaultVideoAndPictureZone":

                            break;
                        case "rewardedVideoZone":

                            break;
                        case "incentivizedZone":

                            break;
                    }
                }
            });

            // unityAdsReadyCount is only ever incremented here, so the button is revealed on the
            // first ready callback only. After Finish or Error hide it, later ready callbacks do
            // not show it again.
            if (bntUnityAds != null && unityAdsReadyCount == 0) {
                unityAdsReadyCount++;
                bntUnityAds.setVisibility(View.VISIBLE);
                bntUnityAds.setEnabled(true);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            if (bntUnityAds != null) {
                bntUnityAds.setVisibility(View.GONE);
                //visible bntUnityAds when onUnityAdsReady called
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            if (bntUnityAds != null) {
                bntUnityAds.setVisibility(View.GONE);
                //visible bntUnityAds when onUnityAdsReady called
            }
        }

        // Implement a toast function for notifying the user about different Unity Ads events
        private void toast(String callback, String msg) {
            Toast.makeText(getApplicationContext(), callback + ": " + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows only when the default placement is ready; otherwise it returns silently and the caller
     * gets no signal.
     */
    public void unityAdsShow() {
        if (UnityAds.isReady()) {
            UnityAds.show(AtBase.this);
        }
    }

//--------------------------------ADMOD--------------------------------

    //FullScreen:
    private InterstitialAd mInterstitialAd;

    /**
     * Skipped when the interstitial id is empty or AdMob is switched off; mInterstitialAd then
     * stays null, so request and show do nothing and admodFullIsLoaded returns false.
     */
    public void admodFullInit() {
        String idAdmodFull = GlobalInstance.getInstance().configObjApp.getsAdmodFullScreenID();
        if (TextUtils.isEmpty(idAdmodFull) || !GlobalInstance.getInstance().configObjApp.isShowAdmod()) {
            return;
        }
        mInterstitialAd = new InterstitialAd(AtBase.this);
        mInterstitialAd.setAdUnitId(idAdmodFull);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Forwards to the empty admodFullLoadFinish hook so a subclass can show the ad as
                // soon as it is loaded.
                admodFullLoadFinish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so a new one is loaded on close to keep
                // admodFullShow usable next time.
                admodFullRequest();
            }

            @Override
            public void onAdLeftApplication() {
                GlobalInstance.getInstance().getUserView();
                boolean isNotShowAdd = true;
                if (!isNotShowAdd) {
                    addMoreView();
                }
                super.onAdLeftApplication();
            }
        });
        admodFullRequest();
    }

    private String idTestDevices = "YOUR_TEST_DEVICE_ID";
    public void admodFullRequest() {
        if (mInterstitialAd != null) {
            // Adding a test-device id makes AdMob serve test ads on a device whose id matches.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(idTestDevices).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void admodFullShow() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * False both when init was skipped and when no ad has finished loading yet.
     */
    public boolean admodFullIsLoaded() {
        return mInterstitialAd != null ? mInterstitialAd.isLoaded() : false;
    }

    public void admodFullLoadFinish() {

    }

    //Banner:
    private AdView mAdView;

    /**
     * Needs a layout with adv_linear; the container is made visible and a standard 320x50 banner
     * is added to it. Returns before touching the layout when the banner id is empty or AdMob is
     * off.
     */
    public void admodBannerInit() {
        String idAdmodBanner = GlobalInstance.getInstance().configObjApp.getsAdmodBannerID();
        if (TextUtils.isEmpty(idAdmodBanner) || !GlobalInstance.getInstance().configObjApp.isShowAdmod()) {
            return;
        }
        LinearLayout linear = findViewById(R.id.adv_linear);
        linear.setVisibility(View.VISIBLE);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(idAdmodBanner);
        linear.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Only the banner view is hidden on failure; the adv_linear container stays
                // visible.
                mAdView.setVisibility(View.GONE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(idTestDevices).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The banner is paused before the activity pauses and resumed only after it resumes, so ad
     * refresh stops while the screen is in the background.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending Runnable stops DelayTimeFinish from running on a destroyed
        // activity, and dismissing the dialog avoids leaking its window.
        moveActivity.removeCallbacks(moveRunnable);
        hideDialogLoading();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

//    --------------Startapp-----------------

    private static boolean statusStartAppInit = false;

    /**
     * Does nothing when StartApp is disabled; when enabled but the id is empty the flag stays
     * false, so a later call can still initialise once an id is present.
     */
    public void startAppInit(Context context){
        if(GlobalInstance.getInstance().configObjApp.isStartappEnable()){
             // StartAppSDK.init runs at most once per process, and only once an id is configured.
             if(!statusStartAppInit) {
                 String idStartapp = GlobalInstance.getInstance().configObjApp.getsStartAppID();
                 if(!TextUtils.isEmpty(idStartapp)){
                     statusStartAppInit = true;
                     StartAppSDK.init(this, idStartapp, false);
                 }
             }
        }
    }

    /**
     * Each call adds another Banner to adv_linear, and unlike startAppInit it checks neither the
     * id nor the init flag.
     */
    public void startAppBannerInit(){
        if(GlobalInstance.getInstance().configObjApp.isStartappEnable()){
            LinearLayout mainLayout = findViewById(R.id.adv_linear);
            mainLayout.setVisibility(View.VISIBLE);
            Banner startAppBanner = new Banner(this);
            mainLayout.addView(startAppBanner);
        }
    }
    /*----------------------------------------function request server ----------------------------------------------*/

    public void addMoreView(){
        // Sends the configured add-view number through APIParam.getDecreaseView; only a non-null
        // body with code 1 produces a toast showing getAdViewUser. Other codes, null bodies and
        // network failures are ignored without feedback.
        APIParam.getDecreaseView(GlobalInstance.getInstance().configObjApp.getNumber_add_view(), new retrofit2.Callback<MStatusObject>() {
            @Override
            public void onResponse(Call<MStatusObject> call, Response<MStatusObject> response) {
                MStatusObject object = response.body();
                if(object != null && object.code == 1){
                    Debug.toast(AtBase.this,getString(R.string.you_have)+ GlobalInstance.getInstance().getAdViewUser()+" view. ");
                }
            }

            @Override
            public void onFailure(Call<MStatusObject> call, Throwable t) {

            }
        });
    }

    public void decreaseView(){
        // Same request as addMoreView but with the configured decrease number, and the success
        // toast shows getDecreaseViewUser instead.
        APIParam.getDecreaseView(GlobalInstance.getInstance().configObjApp.getNumber_decrease_view(), new retrofit2.Callback<MStatusObject>() {
            @Override
            public void onResponse(Call<MStatusObject> call, Response<MStatusObject> response) {
                MStatusObject object = response.body();
                if(object != null && object.code == 1){
                    Debug.toast(AtBase.this,getString(R.string.you_have)+ GlobalInstance.getInstance().getDecreaseViewUser()+" view. ");
                }
            }

            @Override
            public void onFailure(Call<MStatusObject> call, Throwable t) {

            }
        });
    }

}
