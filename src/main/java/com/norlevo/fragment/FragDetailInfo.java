/*
 * Shows the details of the movie held in GlobalInstance.mMovieObj, with buttons for trailer, error
 * report, help, Facebook page and sharing, and a like icon. onCreateView finds the views and sets
 * their listeners. onViewCreated then reads the movie, fills the texts and checks the database for
 * a stored row with the same IdMovies. Each save or delete of a favourite is followed by backupDB,
 * which writes every stored favourite as JSON through Utils.writeStringtoFile.
 */
package com.norlevo.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlevo.at.AtDetails;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.List;

public class FragDetailInfo extends BaseMainFragment{

    private static final String tag = "FragDetailInfo";

    private ImageView imgIcon, imgLike;
    private Button bntError, bntTrailer, bntHelpUs, bntFacebook, bntShareFriend;
    private TextView tvTitle, tvNation, tvYear, tvActor, tvDes;

    private MMovieObj movieObject;
    /**
     * Stored row found by checkFavoriteMovies; this is the object deleted when the like is
     * removed.
     */
    private MMovieObj moviesSave;
    private Boolean isAlert = false;
    private String idMV = "";
    /**
     * Whether the current movie is stored as a favourite; drives the like icon and is flipped
     * after each click.
     */
    private Boolean isLike = false;

    public static FragDetailInfo newInstance(){
        return new FragDetailInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_detail_info, container, false);
        imgIcon = v.findViewById(R.id.frag_detail_info_img_icon);
        FrameLayout frame = v.findViewById(R.id.frag_details_info_frame_img_movies);
        // Tapping the poster asks the host to play; the cast needs an AtDetails host.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtDetails)getActivity()).clickPlay();
            }
        });
        tvTitle = v.findViewById(R.id.frag_detail_info_tv_title);
        tvNation = v.findViewById(R.id.frag_detail_info_tv_nation);
        tvYear = v.findViewById(R.id.frag_detail_info_tv_year);
        tvActor = v.findViewById(R.id.frag_detail_info_tv_actor);
        tvDes = v.findViewById(R.id.frag_detail_info_tv_des);

        bntTrailer = v.findViewById(R.id.frag_detail_info_bnt_trailer);
        bntTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config chooses between the list trailer player and the single trailer
                // player.
                if(GlobalInstance.getInstance().configObjApp.isEnableYoutubeList()){
                    Utils.playTrailerViewList(getActivity());
                }else{
                    Utils.playTrailer(getActivity());
                }

            }
        });
        bntError = v.findViewById(R.id.frag_detail_info_bnt_error);
        bntError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtReport(getActivity());
            }
        });
        imgLike = v.findViewById(R.id.frag_detail_info_img_like);
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no movie there is nothing to save or remove.
                if(movieObject == null){
                    return;
                }
                // Removes or stores the favourite according to the current state, then flips
                // isLike so the icon matches.
                if(isLike){
                    unSaveMovies();
                    Debug.toast(getActivity(), getString(R.string.nosavemovies));
                }else{
                    saveMovies();
                    Debug.toast(getActivity(), getString(R.string.savemovies));
                }
                isLike = !isLike;
                setStatusFavorite();
            }
        });

        bntHelpUs = v.findViewById(R.id.frag_detail_info_bnt_helpus);
        bntHelpUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtAds(getActivity());
            }
        });
        // Trailer mode hides the error and help buttons.
        if(GlobalInstance.getInstance().configObjApp.isTrailer()){
            bntError.setVisibility(View.GONE);
            bntHelpUs.setVisibility(View.GONE);
        }

        bntFacebook = v.findViewById(R.id.frag_detail_info_bnt_face);
        bntFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFacebookPage();
            }
        });
        // The Facebook button is only made visible here; with the page inactive it keeps the
        // layout's visibility.
        if(GlobalInstance.getInstance().configObjApp.isFacebookPageActive()) {
            bntFacebook.setVisibility(View.VISIBLE);
        }
        bntShareFriend = v.findViewById(R.id.frag_detail_info_bnt_share);
        bntShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLinkApp();
            }
        });
        // A native ad replaces the banner when native details ads are enabled.
        if(GlobalInstance.getInstance().configObjApp.isNativeDetailsEnable()) {
            admodNativeInit(v);
        }else{
            admodBannerInit(v);
        }

        return v;
    }
    private void shareLinkApp(){
        String link = GlobalInstance.getInstance().configObjApp.getsLinkShareFriend();
        // With no share link configured, nothing is shared.
        if(!TextUtils.isEmpty(link)){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app to your friend");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreateView, after every view has been found, so setData can
        // fill them.
        movieObject = GlobalInstance.getInstance().mMovieObj;
        if(movieObject != null) {
            setData();
            // The like state comes from the database, not from the movie object.
            isLike = checkFavoriteMovies();
            setStatusFavorite();
        }

    }

    private void setData(){
        String linkImage = "";
        // Prefers the small thumbnail and falls back to the large one; with neither, the icon is
        // left unchanged.
        if(!TextUtils.isEmpty(movieObject.SmallThumb)){
            linkImage = movieObject.SmallThumb;
        }else if(!TextUtils.isEmpty(movieObject.LargeThumb)){
            linkImage = movieObject.LargeThumb;
        }

        if(!TextUtils.isEmpty(linkImage)){
            Uri uri = Uri.parse(linkImage);
            imgIcon.setImageURI(uri);
        }

        tvTitle.setText(Utils.getTitleEn(movieObject.Title));
        tvNation.setText("Nation: "+movieObject.Country);
        // The Introdution field is shown under the Year label.
        tvYear.setText("Year: "+movieObject.Introdution);
        tvActor.setText("Actor: "+movieObject.Cast);
        // The description comes from GlobalInstance, not from the movie object.
        tvDes.setText(GlobalInstance.getInstance().getDescription());

    }

    private Boolean checkFavoriteMovies(){
        // Looks up stored rows whose id_movies column equals the movie's IdMovies; the first match
        // is kept in moviesSave.
        List<MMovieObj> item = MMovieObj.find(MMovieObj.class, "id_movies = ? ", movieObject.IdMovies);
        if(item != null && item.size() > 0) {
            moviesSave = item.get(0);
            return true;
        }
        return false;
    }

    private void setStatusFavorite(){
        if(isLike){
            imgLike.setImageResource(R.drawable.ico_like);
        }else{
            imgLike.setImageResource(R.drawable.ico_unlike);
        }

    }

    private void saveMovies(){
        movieObject.save();
        // Backs up after saving so the file lists the new favourite.
        backupDB();
    }
    private void unSaveMovies(){
        // The stored row, not the list's copy, is the one to delete.
        if(movieObject != null && checkFavoriteMovies()) {
            moviesSave.delete();
            backupDB();
        }
    }

    /**
     * Writes every stored favourite as JSON. With no rows left an empty list is written, so a
     * restore brings back no removed favourite.
     */
    private void backupDB(){
        List<MMovieObj> queryResults = MMovieObj.listAll(MMovieObj.class);
        // With a null result no file is written.
        if(queryResults != null) {
            String json = new Gson().toJson(queryResults);
            Utils.writeStringtoFile(json);
        }
    }
    /* --- open the facebook page */
    protected void OpenFacebookPage() {
        String facebookPageID = GlobalInstance.getInstance().configObjApp.getsFacebookPageID();
        // An empty configured page id falls back to a fixed default page id.
        if(TextUtils.isEmpty(facebookPageID)){
            facebookPageID = "SamplePage-100000000000001";
        }
        String facebookUrl = "https://www.facebook.com/"+facebookPageID;
        String facebookUrlScheme = "fb://page/"+facebookPageID;
        try {
            int versionCode = getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else { //older versions of fb app
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
        }
    }
}
