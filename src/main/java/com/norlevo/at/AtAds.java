/*
 * Renders a screen of buttons, one per ad network, each showing that network's video or
 * interstitial ad. onCreate sets up Chartboost before inflating the layout, then wires the buttons
 * and starts the other networks according to flags and IDs in GlobalInstance's configObjApp. Each
 * click shows its network's ad, calls addMoreView and hides that button, so a button works once
 * per screen instance. SDK callbacks and readiness checks enable or reveal buttons when an ad is
 * available. Lifecycle methods forward to Chartboost and Vungle so their SDKs track the activity
 * state.
 */
package com.norlevo.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.utils.Debug;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VunglePub;

import java.util.Map;

public class AtAds extends AtBase {

    private String tag = "AtAds";
    private ImageView imgBack;
    private Button bntVungle, bntChartBoost, bntInmobi, bntApplovin;
    private String msg = "";

    // Vungle VunglePub SDK instance
    final VunglePub vunglePub = VunglePub.getInstance();

    //inmobi
    private InMobiInterstitial rewardedAdInmobi;

    /**
     * Set only after Chartboost gets both IDs and starts. It gates chartBoost_IntertialShow so the
     * SDK is never asked to show an ad it was not started for.
     */
    private boolean isActiveChartBoost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and initLayout, so bntChartBoost is still null during this
        // call.
        chartBoost_Init();
        setContentView(R.layout.at_ads);
        setStatusBarTranslucent(true);
        // TextUtils.isEmpty covers both null and "", so an unset config message falls back to the
        // string resource.
        msg = GlobalInstance.getInstance().configObjApp.getMsg_ads_watch_video();
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.click_ads_more_view);
        }
        imgBack = findViewById(R.id.at_ads_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initLayout();
        unityAdsInit();

        if (GlobalInstance.getInstance().configObjApp.isInmobiEnable()) {
            //init inmobi
            inMobitInitStart();
        }

        //start app
        startAppBannerInit();

    }


    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an ad, so with force-click on, the
        // message is toasted again each time.
        if (GlobalInstance.getInstance().configObjApp.isForceClick()){
            Debug.toast(this, msg);
        }

        // The Vungle button is only ever enabled here, never disabled, so readiness is rechecked
        // each time the screen resumes.
        if (vunglePub.isAdPlayable()) {
            bntVungle.setEnabled(true);
        }

        if (vunglePub != null) {
            vunglePub.onResume();
        }

        Chartboost.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vunglePub != null) {
            vunglePub.onPause();
        }

        Chartboost.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    /**
     * Chartboost.onBackPressed returns true when it consumed the press by closing its own ad view.
     * Only otherwise does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
    }

    private void initLayout() {
        bntUnityAds = findViewById(R.id.at_ads_bnt_unityads);
        bntUnityAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreView();
                unityAdsShow();

                // The click can fire while the activity is finishing; the check avoids changing
                // the view then.
                if (!isFinishing() && bntUnityAds != null) {
                    bntUnityAds.setVisibility(View.GONE);
                }
            }
        });

        // Checked once when the layout is built, so the Unity button is enabled only if an ad was
        // already ready at that moment.
        if (UnityAds.isReady()) {
            if (bntUnityAds != null)
                bntUnityAds.setEnabled(true);
        }

        bntVungle = findViewById(R.id.at_ads_bnt_vungle);
        bntVungle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreView();

                if (bntVungle != null) {
                    bntVungle.setVisibility(View.GONE);
                }
                // The button is hidden before playAd, so a second tap cannot start another ad.
                vunglePub.playAd();
            }
        });

        bntChartBoost = findViewById(R.id.at_ads_bnt_chartboost);
        bntChartBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartBoost_IntertialShow();

                if (bntChartBoost != null) {
                    bntChartBoost.setVisibility(View.GONE);
                }
                addMoreView();
            }
        });

        bntInmobi = findViewById(R.id.at_ads_bnt_inmobi);
        bntInmobi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inMobiShow();
                addMoreView();

                if (bntInmobi != null) {
                    bntInmobi.setVisibility(View.GONE);
                }
            }
        });


        bntApplovin = findViewById(R.id.at_ads_bnt_applovin);
        bntApplovin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appLovinShow();
                addMoreView();

                if (bntApplovin != null) {
                    bntApplovin.setVisibility(View.GONE);
                }
            }
        });

        // AppLovin readiness is checked once here. An ad that becomes ready later does not reveal
        // the button until initLayout runs again.
        if (GlobalInstance.getInstance().configObjApp.isAppLovinEnable()){
            appLovinCheckIsvailable();
        }

    }


    //***Chartboost
    private void chartBoost_Init() {
        // Both the app ID and the signature are required. If either is empty or null, the method
        // returns before starting the SDK and isActiveChartBoost stays false.
        String chartAppID = GlobalInstance.getInstance().configObjApp.getsChartBoostAppID();
        String chartAppSig = GlobalInstance.getInstance().configObjApp.getsChartBoostSigID();
        Debug.logError("Chartboost", "chartAppID=" + chartAppID);
        if (TextUtils.isEmpty(chartAppID) || TextUtils.isEmpty(chartAppSig)) {
            if (bntChartBoost != null) {
                bntChartBoost.setVisibility(View.GONE);
            }
            return;
        }

        isActiveChartBoost = true;
        // Configure Chartboost and initialize an SDK session
        Chartboost.startWithAppId(this, chartAppID, chartAppSig);

        // Session start, onCreate and the delegate come before cacheInterstitial, so the
        // didCacheInterstitial or didFailToLoadInterstitial result reaches the delegate below.
        Chartboost.onCreate(this);
        Chartboost.setDelegate(delegate);
        //cache Interstitial, so that we can present when user clicks on chartboost button

        Chartboost.cacheInterstitial("Default");
    }

    private void chartBoost_IntertialShow() {
        if (isActiveChartBoost) {
            Chartboost.showInterstitial("Default");
        }
    }

    // Chartboost delegate callbacks
    public ChartboostDelegate delegate = new ChartboostDelegate() {

        // Returning true lets the SDK fetch an interstitial for any location.
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Debug.logError(tag, "Chartboost shouldRequestInterstitial");
            return true;
        }

        // Returning true lets every cached interstitial be shown when requested.
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Debug.logError(tag, "Chartboost shouldDisplayInterstitial");
            return true;
        }

        // Fires when the "Default" interstitial is cached, making the button usable.
        @Override
        public void didCacheInterstitial(String location) {
            Debug.logError(tag, "Chartboost didCacheInterstitial");
            if (bntChartBoost != null) {
                bntChartBoost.setEnabled(true);
            }
        }

        // A failed load hides the button entirely rather than leaving it disabled.
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Debug.logError(tag, "Chartboost didFailToLoadInterstitial");
            if (bntChartBoost != null) {
                bntChartBoost.setVisibility(View.GONE);
            }
        }

        @Override
        public void willDisplayInterstitial(String location) {
            Debug.logError(tag, "Chartboost willDisplayInterstitial");
        }

        @Override
        public void didDismissInterstitial(String location) {
            Debug.logError(tag, "Chartboost didDismissInterstitial");
        }

        @Override
        public void didCloseInterstitial(String location) {
            Debug.logError(tag, "Chartboost didCloseInterstitial");
        }

        @Override
        public void didClickInterstitial(String location) {
            Debug.logError(tag, "Chartboost didClickInterstitial");
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Debug.logError(tag, "Chartboost didDisplayInterstitial");
        }


    };

    //*** inmobi

    private void inMobitInitStart() {
        // Without an account ID, the SDK is not initialized and no rewarded ad object is created.
        String accountID = GlobalInstance.getInstance().configObjApp.getsInmobiAccountID();
        if (TextUtils.isEmpty(accountID)) {
            return;
        }

        InMobiSdk.init(this, accountID);
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        inmobiInitVideo();
    }

    private void inmobiInitVideo() {
        // The placement ID must be above 0. Zero or a negative value hides the InMobi button
        // instead of loading an ad.
        Long idAdsInmobi = GlobalInstance.getInstance().configObjApp.getsInmobiVideoID();
        if (idAdsInmobi > 0) {
            // The button becomes visible only from onAdLoadSucceeded, so it appears asynchronously
            // after load() below finishes.
            rewardedAdInmobi = new InMobiInterstitial(this, idAdsInmobi, new InMobiInterstitial.InterstitialAdListener2() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    if (bntInmobi != null) {
                        bntInmobi.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus requestStatus) {
                    Debug.logError("inmobi", "inmobi error onAdLoadFailed = " + requestStatus.getMessage());
                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewards) {

                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> params) {

                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {

                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                }
            });
            rewardedAdInmobi.load();
        } else {
            if (bntInmobi != null) {
                bntInmobi.setVisibility(View.GONE);
            }
        }
    }

    private void inMobiShow() {
        // isReady guards against showing before the load has completed.
        if (rewardedAdInmobi.isReady()) {
            rewardedAdInmobi.show();
        }
    }

    // === applovin

    private void appLovinCheckIsvailable(){
        // Sets visibility both ways, so the button is shown exactly when an ad is ready at the
        // time of the call.
        if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            if (bntApplovin != null){
                bntApplovin.setVisibility(View.VISIBLE);
            }
        } else {
            if (bntApplovin != null){
                bntApplovin.setVisibility(View.GONE);
            }
        }
    }

    private void appLovinShow() {
        // Shows only when an ad is ready; otherwise the click still reaches addMoreView and hides
        // the button without showing anything.
        if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
            AppLovinInterstitialAd.show(this);
        }
    }
}
