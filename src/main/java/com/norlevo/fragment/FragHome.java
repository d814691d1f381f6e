/*
 * Shows a paged three-column grid of movies for one category, fetched from the API page by page,
 * with optional native ads mixed in. loadData requests the current pageindex and handleResultData
 * either builds the adapter from the first page or appends later pages to it. When native list ads
 * are enabled, addNativeExpressAds inserts ad views into each page and records their list
 * positions in savePosAds, which the grid's span lookup, the adapter and both ad routines share.
 * setUpAndLoadNativeExpressAds then sizes the new ad views after layout and loadNativeExpressAd
 * loads them one after another, with indexNativeAds and indexLoadNativeAds marking how far each
 * has got. onReset sets the page and both markers back to zero and reloads; subclasses change the
 * source through initCategory or loadData.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.norlevo.adapter.FragHomeRecyclerNativeAdsAdapter;
import com.norlevo.api.APIParam;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MListMovieData;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragHome  extends BaseMainFragment {


    /**
     * Read once when the class is loaded, so later config changes do not reach these two values.
     */
    private static final String AD_UNIT_ID = GlobalInstance.getInstance().configObjApp.getsAdmodNativeID();

    private static final int NATIVE_EXPRESS_AD_HEIGHT = GlobalInstance.getInstance().configObjApp.getadmodNativeH();


    public static FragHome newInstance() {
        return new FragHome();
    }

    private RecyclerviewCustom recyclerviewCustom;
    public String tag = "FragHome";
    /**
     * Category key sent to getMovieList; initCategory resets it, so subclasses pick another list
     * by overriding that method.
     */
    public String category = "chieu.rap";

    /**
     * Zero-based page requested from the API; onLoadMore increments it before fetching.
     */
    public int pageindex = 0;

    private FragHomeRecyclerNativeAdsAdapter adapter;

    private int NUMB_COLUM = 3;

    /**
     * Maps a position in the whole adapter list to 1 for every ad slot; a missing key or any other
     * value means a movie.
     */
    private HashMap<Integer,Integer> savePosAds = new HashMap<>();
    /**
     * Position from which the next setUpAndLoadNativeExpressAds pass starts sizing ad views.
     */
    private int indexNativeAds = 0;
    /**
     * Position reached by the ad loader; loading resumes from here.
     */
    private int indexLoadNativeAds = 0;

    /**
     * Ad width in pixels taken from an ad card; 0 means it has not been measured yet.
     */
    private int cardwidth = 0;
    public void initCategory(){
        category = "chieu.rap";
    }

    public void initValue(){
        pageindex = 0;
        indexLoadNativeAds = 0;
        indexNativeAds = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);

        int numberItemNative =  GlobalInstance.getInstance().configObjApp.getadmodNativeNumberItem();

        // Only a positive config value replaces the shared ad spacing; zero or less keeps the
        // value already in Constants.
        if(numberItemNative > 0){
            Constants.ITEMS_PER_AD = numberItemNative;
        }

        initViewStart(view);
        Utils.FireViewScreen(getActivity(),tag);

        return view;
    }

    public void initViewStart(View v){
        admodBannerInit(v);
        initCategory();
        initLayout(v);

        // An adapter kept from an earlier view is reattached at once with its data; otherwise the
        // first load runs through DelayTimeFinish after a 500 ms delay.
        if(checkAdapter()){
            setAdapter();
        }else {
            DelayTimeStart(500);
        }
    }

    public boolean checkAdapter(){
        return adapter != null;
    }

    public void setAdapter(){
        recyclerviewCustom.recyclerView.setAdapter(adapter);
        recyclerviewCustom.viewResultLoad.hideAll();
        recyclerviewCustom.animationShowContent();
    }

    public void initLayout(View v){
        recyclerviewCustom = v.findViewById(R.id.frag_home_grid);

        if (GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
            recyclerviewCustom.setGridScrollNativeAds(NUMB_COLUM, 5, Constants.ITEMS_PER_AD, new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Ad positions span all 3 columns so an ad fills a whole row, while every
                    // movie takes one column.
                    return  savePosAds != null ? savePosAds.containsKey(position) && savePosAds.get(position) == 1 ? NUMB_COLUM : 1 : 1;

                }
            });
        } else {
            recyclerviewCustom.setGridScroll(NUMB_COLUM, 5);
        }

        recyclerviewCustom.initLoadmore();

        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                // Advanced first so the request asks for the following page.
                pageindex ++;
                loadData();
            }
            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                // A retry after a disconnect reloads the same page.
                recyclerviewCustom.viewResultLoad.showProgress();
                DelayTimeFinish();
            }
        });
    }

    @Override
    public void DelayTimeFinish() {
          loadData();
    }

    public void startLoading(){
        recyclerviewCustom.setIsLoading(true);
        recyclerviewCustom.viewResultLoad.showProgress();
    }

    public void hideProgress(){
        recyclerviewCustom.viewResultLoad.hideAll();
    }

    protected void loadData(){

        startLoading();
        // An empty category only shows a toast; no request is sent.
        if(TextUtils.isEmpty(category)){
            Debug.toast(getActivity(),"No data of this category");
        }else{
            APIParam.getMovieList(category, pageindex, new Callback<MListMovieData>() {
                @Override
                public void onResponse(Call<MListMovieData> call, Response<MListMovieData> response) {
                    // Results that arrive after the fragment is detached are dropped, as there is
                    // no activity to show them in.
                    if (isAdded()) {
                        MListMovieData data = response.body();
                        handleResultData(data);
                    }
                }

                @Override
                public void onFailure(Call<MListMovieData> call, Throwable t) {
                    Debug.logError("FragHome", "api load onFailure");
                    onLoadDataFailure();
                }
            });
        }
    }

    public void handleResultData(MListMovieData listData){
        recyclerviewCustom.setIsLoading(false);
        // Success needs code 1 and a non-empty Data list; anything else, including a null body,
        // turns load-more off so scrolling stops requesting pages.
        if(listData != null && listData.code == 1 && listData.Data != null && listData.Data.size() > 0 ){
            Debug.logError("FragHome", "api load data ok");

            // The first page creates the adapter; later pages are appended.
            if(adapter == null){
                ArrayList<Object> listItems = new ArrayList<>();
                listItems.addAll(listData.Data);
                if(GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    // Ads are inserted before the items reach the adapter, so the positions stored
                    // in savePosAds line up with adapter positions.
                    addNativeExpressAds(listItems);
                }
                adapter = new FragHomeRecyclerNativeAdsAdapter(getActivity(),listItems);

                recyclerviewCustom.recyclerView.setAdapter(adapter);
                recyclerviewCustom.animationShowContent();
                if (GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    adapter.setSavePosAds(savePosAds);
                    // Sizing needs the ad views to be in the adapter, so setup runs after it is
                    // attached.
                    setUpAndLoadNativeExpressAds();
                }
            }else {
                ArrayList<Object> listItems = new ArrayList<>();
                listItems.addAll(listData.Data);
                if(GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    addNativeExpressAds(listItems);
                    adapter.setSavePosAds(savePosAds);
                }
                adapter.addData(listItems);
                if(GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    setUpAndLoadNativeExpressAds();
                }
            }
            recyclerviewCustom.setIsLoadMore(true);
        }else{
            recyclerviewCustom.setIsLoadMore(false);
        }

        recyclerviewCustom.swipe.setRefreshing(false);
        recyclerviewCustom.viewResultLoad.hideAll();

    }

    public void onLoadDataFailure(){
        recyclerviewCustom.setIsLoading(false);
        recyclerviewCustom.swipe.setRefreshing(false);
        recyclerviewCustom.viewResultLoad.showDisconnect();
    }


    @Override
    public void reloadDisconnect() {
        viewResultLoad.showProgress();
        DelayTimeFinish();
    }

    public void onReset(){

       initValue();

        // The adapter is kept but emptied, so the reloaded first page goes through the append
        // branch.
        if(adapter != null ){
            adapter.clearData();
        }
        recyclerviewCustom.viewResultLoad.showProgress();
        loadData();

        savePosAds.clear();
    }

    /**
     * Ad slot i goes at page index ITEMS_PER_AD*i + i + ITEMS_AD_START, the extra i covering ads
     * already inserted, and the loop bound uses the growing list size. With ITEMS_PER_AD 4,
     * ITEMS_AD_START 2 and 10 movies: slot 0 goes at 2 (size 11), slot 1 at 7 (size 12), slot 2 at
     * 12, appended at the end (size 13), and slot 3 at 17 exceeds 13, so the loop stops. If the
     * adapter already holds 20 items, savePosAds gets 22, 27 and 32.
     */
    private void addNativeExpressAds(ArrayList<Object> list) {

        int size = 0;
        if(adapter != null){
            size =  adapter.getItemCount();
        }
        // Place a new Native Express ad after every ITEMS_PER_AD items, starting at ITEMS_AD_START.
        for (int i = 0; Constants.ITEMS_PER_AD * i + i + Constants.ITEMS_AD_START <= list.size(); i++) {

            NativeExpressAdView adView = new NativeExpressAdView(getActivity());

            if(adView == null){
                Debug.logError("create native ads","insert native ads NULL = " + (Constants.ITEMS_PER_AD * i + i + Constants.ITEMS_AD_START + size));
            }else {
                list.add(Constants.ITEMS_PER_AD * i + i + Constants.ITEMS_AD_START, adView);
                savePosAds.put(Constants.ITEMS_PER_AD * i + i + Constants.ITEMS_AD_START + size,1);

                Debug.logError("create native ads","insert native ads = " + (Constants.ITEMS_PER_AD * i + i + Constants.ITEMS_AD_START + size));
            }
        }
    }

    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.
        recyclerviewCustom.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Density turns the measured pixel width into dp for AdSize.
                final float scale = getResources().getDisplayMetrics().density;

                Debug.logError("create native ads","create native ads before= " + indexNativeAds);

                // Scans from where the last pass stopped through getItemCount, so each page's ad
                // views are sized once; indexNativeAds ends on the last scanned position and is
                // then moved one past it.
                for (int i = indexNativeAds; i <= adapter.getItemCount(); ++i) {
                    if(savePosAds.containsKey(i) && savePosAds.get(i) == 1) {

                        Debug.logError("create native ads","create cardview " + i);
                        NativeExpressAdView adView = (NativeExpressAdView) adapter.getItemIndex(i);


                        // The width is measured once from an ad card on screen, which is why this
                        // work is posted until after layout.
                        if (cardwidth == 0) {
                            CardView cardView = getActivity().findViewById(R.id.ad_card_view);
                            if (cardView != null) {
                                cardwidth = cardView.getWidth() - cardView.getPaddingLeft()
                                        - cardView.getPaddingRight();
                            }
                        }

                        AdSize adSize = new AdSize((int) (cardwidth / scale), NATIVE_EXPRESS_AD_HEIGHT);

                        adView.setAdSize(adSize);
                        adView.setAdUnitId(AD_UNIT_ID);
                    }
                    indexNativeAds = i;
                }

                Debug.logError("create native ads","create native ads after= " + indexNativeAds);

                // Continue loading ads from the last load position.
                indexNativeAds = indexNativeAds+1;
                // Resumes the loader where the previous chain stopped, so earlier ads are not
                // requested again.
                loadNativeExpressAd(indexLoadNativeAds);
            }
        });
    }

    /**
     * Finds the first ad position at or after i and starts its request; the listener calls back
     * with the position after it whether the ad loads or fails, so ads start one after another.
     * The chain ends when no ad position is left, leaving indexLoadNativeAds on the last scanned
     * position.
     */
    private void loadNativeExpressAd(final int i) {
        Debug.logError("create native ads","loadNativeExpressAd start= " + i);
        // Past the end there is nothing to load, which ends the chain.
        if (i >= adapter.getItemCount()) {
            return;
        }
        int index = -1;
        for(int n = i; n < adapter.getItemCount(); n++){
            // Records progress so later calls and the next setup pass resume here.
            indexLoadNativeAds = n;
            if(savePosAds.containsKey(n) && savePosAds.get(n) == 1){
                index = n;
                break;
            }
        }

        Debug.logError("create native ads","loadNativeExpressAd at= " + index);
        if(index >= 0) {

            Object item = adapter.getItemIndex(index);
            // Each savePosAds position must hold an ad view; anything else throws instead of being
            // cast.
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;
            if (adView != null) {

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The previous Native Express ad loaded successfully, call this method again to
                        // load the next ad in the items list.
                        loadNativeExpressAd(indexLoadNativeAds + 1);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The previous Native Express ad failed to load. Call this method again to load
                        // the next ad in the items list.
                        Log.e("MainActivity",
                                "The previous Native Express ad failed to load. Attempting" + " to load the next Native Express ad in the items list.");

                        loadNativeExpressAd(indexLoadNativeAds + 1);
                    }
                });
                try {
                    adView.loadAd(new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build());
                }catch (Exception e){

                }
            }else {
                Debug.logError("create native ads","loadNativeExpressAd null");
            }

        }
    }

}
