/*
 * Runs app start-up: it sends a list of config keys to the server and stores the returned config
 * in GlobalInstance. Depending on that config it shows an update dialog or fetches the user
 * account, then opens the main screen. Control passes from getConfig to handleGetConfig,
 * optionally through showUpdateDialog, then to getLogin and handleDataUserResult. From there
 * changeAtMain posts moveRunnable with a one-second delay. The config's close-app flag can stop
 * this chain at several steps, leaving the splash message on screen.
 */
package com.norlevo.hdmovies2041;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlevo.api.APIParam;
import com.norlevo.at.AtBase;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.model.ConfigObj;
import com.norlevo.model.LoginData;
import com.norlevo.model.MUserData;
import com.norlevo.utils.Debug;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class AtSplash extends AtBase {
    private TextView tvVersion, tvDes;
    /**
     * Keys joined by getEntriesConfig in onCreate and sent with the config request.
     */
    private String config = "";
    /**
     * Value handed to DialogConfirm for the update dialog; it starts at 2, and handleGetConfig
     * sets it to 1 when the update is forced.
     */
    private int TypeDialog = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_splash);
        setStatusBarTranslucent(true);
        Utils.setInitConfig(this);
        initView();
        // The key string must be built here, before getConfig sends it.
        config = getEntriesConfig();
        getConfig();
    }

    private void initView() {
        tvVersion = findViewById(R.id.at_splash_tv_version);
        String sversion = HUtils.getVersionName(AtSplash.this);
        tvVersion.setText("Version : " + sversion);
        tvDes = findViewById(R.id.at_splash_tv_des);
    }

    private void setTxtMsgDes(String sDes) {
        // An empty or null message changes nothing, so tvDes keeps its earlier visibility and
        // text.
        if (!TextUtils.isEmpty(sDes)) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(sDes);
        }
    }

    private void changeAtMain() {
        // The move is delayed by 1000 ms and runs through moveRunnable, which checks the close-app
        // flag again before leaving.
        moveActivity.postDelayed(moveRunnable, 1000);
    }

    private void showUpdateDialog() {
        DialogConfirm dialog = new DialogConfirm(AtSplash.this, TypeDialog);
        dialog.setText(getString(R.string.update), getString(R.string.msg_new_version_available));
        dialog.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {
            @Override
            public void onFinishConfirmDialog(int type) {
                // Result 1 opens the store page for the update link and stops here; any other
                // result goes on to the account request, so a declined update still reaches the
                // main screen.
                if (type == 1) {
                    HUtils.openGooglePlayApp(AtSplash.this, GlobalInstance.getInstance().configObjApp.getsLinkUpdateApp());
                } else {
                    getLogin();
                }
            }
        });
        dialog.show();
    }

    private Handler moveActivity = new Handler();
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            // With the close-app flag set, the activity stays open and shows the config's splash
            // message instead of moving on.
            if (!GlobalInstance.getInstance().configObjApp.isCloseApp()) {
                Utils.gotoAtMain(AtSplash.this);
                finish();
            } else {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(GlobalInstance.getInstance().configObjApp.getMsg_splash_screen());
            }
        }
    };

    @Override
    public void onDestroy() {
        // Leaving the splash screen cancels the pending move to the main screen.
        moveActivity.removeCallbacks(moveRunnable);
        super.onDestroy();
    }

    private void getLogin() {
        // When the config's close-app flag is set, no account request is sent, so start-up ends on
        // the splash screen.
        if (!GlobalInstance.getInstance().configObjApp.isCloseApp()) {
            APIParam.getAccount(Utils.getFlatform(AtSplash.this), new retrofit2.Callback<MUserData>() {
                @Override
                public void onResponse(Call<MUserData> call, Response<MUserData> response) {
                    Debug.logError("atsplash", "api getAccount ok");
                    MUserData userData = response.body();
                    // A splash screen the user has left opens no main screen.
                    if (!isFinishing()) {
                        handleDataUserResult(userData);
                    }
                }

                @Override
                public void onFailure(Call<MUserData> call, Throwable t) {
                    Debug.logError("atsplash", "api getAccount onFailure");
                    // A failed request only shows a toast; nothing is retried and the user stays
                    // on the splash screen.
                    Debug.toast(AtSplash.this, "Api get info user error");
                }
            });
        }
    }

    private void handleDataUserResult(MUserData data) {
        if (data != null) {
            // Codes 1 and 13 both count as success: the user data is kept globally and the move to
            // the main screen is scheduled. Any other code, or a null body, only shows a toast.
            if (data.code == 1 || data.code == 13) {
                GlobalInstance.getInstance().mUserObject = data.data;
                changeAtMain();
            } else {
                Debug.toast(AtSplash.this, "Api get info User code fail");
            }
        } else {
            Debug.toast(AtSplash.this, "Api get info user null");
        }
    }

    private void getConfig() {
        APIParam.getConfig(config, getPackageName(), new retrofit2.Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                Debug.logError("atsplash", "api config ok");
                LoginData loginData = response.body();
                if (!isFinishing()) {
                    // The config is used only when the body and its Data are present and the code
                    // is 1; otherwise a toast is shown and nothing further runs.
                    if (loginData != null && loginData.Data != null && loginData.code == 1) {
                        handleGetConfig(loginData);
                    } else {
                        Debug.toast(AtSplash.this, "get config no data");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                Debug.toast(AtSplash.this, "get config error");
                call.cancel();
            }
        });
    }

    private void handleGetConfig(LoginData login) {
        try {
            if (login != null && login.Data != null) {
                // The new ConfigObj replaces the global one before any flag below is read, so
                // every later check, including those in getLogin and moveRunnable, sees this
                // config.
                ConfigObj objConfig = new ConfigObj(login.Data);
                GlobalInstance.getInstance().configObjApp = objConfig;
                GlobalInstance.getInstance().updateConfig();
                if (!GlobalInstance.getInstance().configObjApp.isTrailer()) {
                    String sDescription = GlobalInstance.getInstance().configObjApp.getMsg_splash_screen();
                    setTxtMsgDes(sDescription);
                }
                boolean isUpdate = GlobalInstance.getInstance().configObjApp.isUpdateApp();
                if (isUpdate) {
                    boolean isForce = GlobalInstance.getInstance().configObjApp.isForceUpdateApp();
                    if (isForce) {
                        // A forced update only changes the dialog type; the same dialog is shown
                        // either way.
                        TypeDialog = 1;
                    }
                    // If the close-app flag is set alongside an update, neither the dialog nor the
                    // account request runs.
                    if (!GlobalInstance.getInstance().configObjApp.isCloseApp()) {
                        showUpdateDialog();
                    }
                } else {
                    getLogin();
                }
            } else {
                getLogin();
            }
        } catch (Exception ex) {
        }
    }

    private String getEntriesConfig() {
        String[] list = {"hd.ad.msg.click", "hd.admod.id.banner", "hd.admod.id.fullscreen",
                "hd.admod.id.native.enable", "hd.admod.id.native.w", "hd.admod.id.native.h", "hd.admod.id.native",
                "hd.admod.isshow", "hd.admod.forceclick", "hd.force.update", "hd.versioncode.current",
                "hd.versioncode.trailer", "hd.serverlink", "hd.sublink", "hd.server.duongtang.pattern",
                "hd.link.update", "hd.link.share.friend", "hd.admod.full.count", "hd.admod.full.exit.show",
                "hd.iscloseapp", "hd.message", "hd.promote.app", "hd.price.view", "hd.private.policy",
                "hd.private.help", "hd.splash.msg", "hd.msg.movie.parse.error", "hd.add.view", "hd.promote.app.version",
                "hd.app.ytb.list", "hd.is.download", "hd.cast.enable", "hd.facebook.page.id", "hd.facebook.page.active",
                "hd.ad.chartboost.appid", "hd.ad.chartboost.appsig", "hd.ad.unity.id", "hd.ad.vungle.id",
                "hd.ad.inmobi.enable", "hd.ad.inmobi.accountid", "hd.ad.inmobi.idvideo", "hd.admod.nativelist.number",
                "hd.admod.nativelist.enable", "hd.admod.nativedetails.enable", "hd.ad.applovin.enable",
                "hd.ad.startapp.enable", "hd.ad.startapp.id", "hd.captcha.des", "hd.facebook.enable"};
        // Keys are joined with "---" between them and none after the last; the first two, for
        // example, give "hd.ad.msg.click---hd.admod.id.banner".
        String sEntries = list[0];
        for (int i = 1; i < list.length; i++) {
            sEntries += "---" +list[i];
        }
        return sEntries;
    }
}
