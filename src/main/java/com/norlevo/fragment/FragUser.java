/*
 * Builds the user screen. After inflating the layout and its banner, it fills in the version and
 * user ID. Each text entry either pushes a page onto the "TAB_5" stack of the hosting AtMain or
 * opens a store or ads link. Entries are hidden according to the app config held in
 * GlobalInstance. The view count is written in onResume rather than here, so it is refreshed each
 * time the screen comes back to the front. The host must be an AtMain, because every page-opening
 * click casts getActivity() to it.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.at.AtMain;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.utils.HUtils;
import com.norlevo.utils.Utils;

public class FragUser extends BaseMainFragment {
    private SimpleDraweeView imgUser;
    private TextView tvVersion,tvUserID,tvView,bntHelp,bntRequestMovies,bntVersion,bntRate,bntYourMovie,tvPolicty;
    private Button bntGetmore;
    /**
     * Screen name passed to Utils.FireViewScreen when the view is created.
     */
    private String tag="FragUser";
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user, container, false);
        admodBannerInit(view);
        tvVersion=view.findViewById(R.id.frag_user_tv_version);
        tvVersion.setText("Version : "+ Constants.VERSION_NAME);

        imgUser=view.findViewById(R.id.frag_user_img);
        tvUserID=view.findViewById(R.id.frag_user_tv_user);
        tvUserID.setText("User ID : "+GlobalInstance.getInstance().getUserID());
        tvView=view.findViewById(R.id.frag_user_tv_view);
        bntHelp=view.findViewById(R.id.frag_user_tv_help);
        // Help, request movies, your movies and privacy policy all open as pages on the same
        // "TAB_5" stack, so going back returns to this screen.
        bntHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain)getActivity()).pushFragments("TAB_5", new FragHelp(), true, true);
            }
        });
        bntGetmore=view.findViewById(R.id.frag_user_bnt_getmoreview);
        bntGetmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ads screen through Utils.gotoAtAds; in trailer mode the button is
                // hidden right below, so this click cannot be reached.
                Utils.gotoAtAds(getActivity());
            }
        });
        if(GlobalInstance.getInstance().configObjApp.isTrailer()){
            bntGetmore.setVisibility(View.GONE);
        }
        bntRequestMovies=view.findViewById(R.id.frag_user_tv_requestmovies);
        bntRequestMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain)getActivity()).pushFragments("TAB_5", new FragRequestMovies(), true, true);
            }
        });
        bntVersion=view.findViewById(R.id.frag_user_tv_update_version);
        bntVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HUtils.openGooglePlayApp(getActivity(), GlobalInstance.getInstance().configObjApp.getsLinkUpdateApp());
            }
        });
        bntRate=view.findViewById(R.id.frag_user_tv_rate_app);
        bntRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate reads the same update link from the config as the version entry, so both
                // open that one store page.
                HUtils.openGooglePlayApp(getActivity(), GlobalInstance.getInstance().configObjApp.getsLinkUpdateApp());
            }
        });
        bntYourMovie=view.findViewById(R.id.frag_user_tv_your_movie);
        bntYourMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain)getActivity()).pushFragments("TAB_5", new FragYourMovie(), true, true);
            }
        });
        tvPolicty=view.findViewById(R.id.frag_user_tv_private_policy);
        tvPolicty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).pushFragments("TAB_5", new FragPrivatePolicy(), true, true);
            }
        });

        // In trailer mode the version, rate and request entries are hidden outright and
        // checkStatusVersion is skipped; otherwise only the version entry's visibility depends on
        // the config.
        if(GlobalInstance.getInstance().configObjApp.isTrailer()){
            bntVersion.setVisibility(View.GONE);
            bntRate.setVisibility(View.GONE);
            bntRequestMovies.setVisibility(View.GONE);
        }else{
            checkStatusVersion();
        }

        Utils.FireViewScreen(getActivity(),tag);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps this from failing if the screen resumes before onCreateView has
        // assigned tvView.
        if(tvView!=null){
            tvView.setText("Your View : "+GlobalInstance.getInstance().getUserNumberView());
        }
    }


    /**
     * Shows the version entry only when the config reports an update: isUpdateApp() true gives
     * VISIBLE, false gives GONE; it is called only outside trailer mode.
     */
    private void checkStatusVersion(){
        if(GlobalInstance.getInstance().configObjApp.isUpdateApp()){
            bntVersion.setVisibility(View.VISIBLE);
        }else{
            bntVersion.setVisibility(View.GONE);
        }
    }
}
