package com.norlevo.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.norlevo.at.AtBase;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.hdmovies2041.R;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * Base of the app's fragments: the AtBase ad calls placed in the fragment's own adv_linear, delayed
 * callbacks, and the activity's loading dialog. The empty methods are hooks for subclasses.
 */
public class BaseMainFragment extends Fragment {

    public ViewResultLoad viewResultLoad;

    private Handler moveFragment = new Handler();
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            DelayTimeFinish();
        }
    };

    /**
     * DelayTimeFinish runs after time milliseconds.
     */
    public void DelayTimeStart(int time) {
        moveFragment.postDelayed(moveRunnable, time);
    }

    public void DelayTimeFinish() {

    }

    protected void loadData() {

    }

    public void reloadDisconnect() {
        loadData();
    }

    public void showDialogLoading() {
        ((AtBase) getActivity()).showDialogLoading();
    }

    public void hideDialogLoading() {
        // A detached fragment has no activity, and so no dialog of its own to hide.
        if (getActivity() != null) {
            ((AtBase) getActivity()).hideDialogLoading();
        }
    }

    private String idTestDevices = "YOUR_TEST_DEVICE_ID";

    /**
     * The view must contain adv_linear. Nothing is shown when Admob is off or has no banner id.
     */
    public void admodBannerInit(View v) {
        String idAdmodBanner = GlobalInstance.getInstance().configObjApp.getsAdmodBannerID();
        if (TextUtils.isEmpty(idAdmodBanner) || !GlobalInstance.getInstance().configObjApp.isShowAdmod()) {
            return;
        }
        LinearLayout linear = v.findViewById(R.id.adv_linear);
        linear.setVisibility(View.VISIBLE);
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(idAdmodBanner);
        linear.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(idTestDevices).build());
    }

    /**
     * A native express ad of the configured size in adv_linear.
     */
    public void admodNativeInit(View v) {
        String idAdmodNative = GlobalInstance.getInstance().configObjApp.getsAdmodNativeID();
        if (TextUtils.isEmpty(idAdmodNative)) {
            return;
        }
        LinearLayout linear = v.findViewById(R.id.adv_linear);
        linear.setVisibility(View.VISIBLE);
        NativeExpressAdView adView = new NativeExpressAdView(getActivity());
        adView.setAdSize(new AdSize(GlobalInstance.getInstance().configObjApp.getadmodNativeW(),
                GlobalInstance.getInstance().configObjApp.getadmodNativeH()));
        adView.setAdUnitId(idAdmodNative);
        linear.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(idTestDevices).build());
    }

    public void startappInitBanner(View v) {
        if (GlobalInstance.getInstance().configObjApp.isStartappEnable()) {
            LinearLayout linear = v.findViewById(R.id.adv_linear);
            linear.setVisibility(View.VISIBLE);
            linear.addView(new Banner(getActivity()));
        }
    }
}
