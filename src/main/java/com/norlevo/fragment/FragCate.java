/*
 * Shows the movie categories in a two-column grid, fetched once through APIParam.getCategory and
 * sorted by their numeric No. When native list ads are enabled, NativeExpressAdView items are
 * inserted among the categories. The map savePosAds is shared by the fragment, the grid's span
 * lookup and the adapter: each ad position maps to 1 and takes the full row. Once the adapter is
 * set, a posted runnable sizes the ads after layout, and the ads then load one at a time, each
 * finished load starting the next. The fetched data and adapter outlive the view, so a recreated
 * view reattaches them instead of requesting again.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.norlevo.adapter.FragCateNativeAdsAdapter;
import com.norlevo.api.APIParam;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MCateData;
import com.norlevo.model.MCateObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragCate extends BaseMainFragment{
    private MCateData cateData;
    private String tag = "FragCate";
    /**
     * Ad unit id and ad height are read from the global config once, when the class is
     * initialized.
     */
    private static final String AD_UNIT_ID = GlobalInstance.getInstance().configObjApp.getsAdmodNativeID();
    private static final int NATIVE_EXPRESS_AD_HEIGHT = GlobalInstance.getInstance().configObjApp.getadmodNativeH();
    // adapter positions holding a native ad are mapped to 1
    private HashMap<Integer, Integer> savePosAds = new HashMap<>();
    /**
     * Position from which the next sizing pass starts, so ads already sized are not sized again.
     */
    private int indexNativeAds = 0;
    /**
     * Last position scanned by the load chain; each next load starts one past it.
     */
    private int indexLoadNativeAds = 0;
    /**
     * Inner width in pixels of the ad card, measured once and reused for every ad.
     */
    private int cardwidth = 0;

    private FragCateNativeAdsAdapter adapter;
    private RecyclerviewCustom recyclerviewCustom;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cate, container, false);

        admodBannerInit(v);

        initLayout(v);

        // With no adapter nothing has been shown yet, so a delayed load is started. Otherwise the
        // kept adapter is reattached and the loading view hidden without a new request.
        if(adapter == null){
            DelayTimeStart(500);
        }else{
            recyclerviewCustom.recyclerView.setAdapter(adapter);
            recyclerviewCustom.viewResultLoad.hideAll();
            recyclerviewCustom.animationShowContent();
        }
        Utils.FireViewScreen(getActivity(), tag);
        return v;
    }

    private void initLayout(View v){
        recyclerviewCustom = v.findViewById(R.id.frag_cate_grid);
        if(GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
            recyclerviewCustom.setGridScrollNativeAds(2, 0, Constants.CATE_ITEMS_PER_AD, new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad positions span both columns and category cells span one. For example, a
                    // position mapped to 1 returns 2; any other position returns 1.
                    return savePosAds != null ? ((savePosAds.containsKey(position) && savePosAds.get(position) == 1) ? 2 : 1) : 1;
                }
            });
        }else{
            recyclerviewCustom.setGridScroll(2, 0);
        }
        recyclerviewCustom.initLoadmore();
        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefressSwipe() {

            }

            @Override
            public void onDisConnectClick() {
                // Shows progress and runs loadData again. cateData is still null after a failure,
                // so the request is repeated.
                recyclerviewCustom.viewResultLoad.showProgress();
                DelayTimeFinish();
            }
        });
    }

    @Override
    public void DelayTimeFinish() {
        loadData();
    }

    @Override
    protected void loadData() {
        // A non-null cateData means a response was already stored, so no second request is made. A
        // response with a null body leaves it null, so a retry requests again.
        if(cateData == null) {
            APIParam.getCategory(new Callback<MCateData>() {
                @Override
                public void onResponse(Call<MCateData> call, Response<MCateData> response) {
                    cateData = response.body();
                    // handle result
                    if (isAdded()) {
                        handleResultCate();
                    }
                }

                @Override
                public void onFailure(Call<MCateData> call, Throwable t) {
                    // The retry on the disconnect view requests again.
                    if (isAdded()) {
                        recyclerviewCustom.viewResultLoad.showDisconnect();
                    }
                }
            });
        }
    }

    private void handleResultCate(){

        // Only a response with code 1 and a non-null list is used; otherwise the loading view
        // stays as it is.
        if(cateData != null && cateData.code == 1 && cateData.Data != null){
            if(adapter == null) {
                Collections.sort(cateData.Data, new Comparator<MCateObj>() {
                    @Override
                    public int compare(MCateObj lhs, MCateObj rhs) {
                        // No is compared as a number, so "9" sorts before "10". A No that is not a
                        // number throws NumberFormatException from Integer.valueOf.
                        return Integer.valueOf(lhs.No).compareTo(Integer.valueOf(rhs.No));
                    }
                });
                ArrayList<Object> listItems = new ArrayList<>();
                listItems.addAll(cateData.Data);
                if (GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    addNativeExpressAds(listItems);
                }
                adapter = new FragCateNativeAdsAdapter(getActivity(), listItems);
                recyclerviewCustom.recyclerView.setAdapter(adapter);
                recyclerviewCustom.animationShowContent();

                if (GlobalInstance.getInstance().configObjApp.isNativeListEnable()) {
                    // The adapter gets the same map, so it sees the same ad positions as the span
                    // lookup.
                    adapter.setSavePosAds(savePosAds);
                    setUpAndLoadNativeExpressAds();
                }
            }
            recyclerviewCustom.viewResultLoad.hideAll();
        }
    }

    /** Adds {@link NativeExpressAdView} instances to the items list. */
    private void addNativeExpressAds(ArrayList<Object> list) {
        try {
            int size = 0;
            if (adapter != null)
                size = adapter.getItemCount();
            // The ad positions are START + i*(PER_AD+1), each checked against the growing list.
            // For example, with PER_AD 4, START 2 and 10 categories: ads go to 2 (size 11), 7
            // (size 12) and 12 (size 13, added at the end); 17 > 13 stops the loop. Each ad then
            // has four categories between it and the next.
            for (int i = 0; (Constants.CATE_ITEMS_PER_AD * i) + i + Constants.CATE_ITEMS_AD_START <= list.size(); i++) {
                final NativeExpressAdView adView = new NativeExpressAdView(getActivity());
                list.add((Constants.CATE_ITEMS_PER_AD * i) + i + Constants.CATE_ITEMS_AD_START, adView);

                // The key is shifted by the current adapter count. Here the adapter is still null,
                // so the shift is 0.
                savePosAds.put((Constants.CATE_ITEMS_PER_AD * i) + i + Constants.CATE_ITEMS_AD_START + size, 1);
            }
        }catch (Exception e){

        }
    }

    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the width of the ad card view.
        recyclerviewCustom.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // AdSize takes dp, so the pixel width is divided by density; for example, 720 px
                // at density 2.0 gives 360 dp.
                final float scale = getResources().getDisplayMetrics().density;
                Debug.logError("create native ads", "create native ads before= "+indexNativeAds );
                // Starts at indexNativeAds; after the loop that field holds the last index visited
                // and is then advanced by one.
                for (int i = indexNativeAds;  i <= adapter.getItemCount(); i++) {
                    if(savePosAds.containsKey(i) && savePosAds.get(i) == 1) {
                        Debug.logError("create native ads", "create native= "+ i);
                        NativeExpressAdView adView = (NativeExpressAdView) adapter.getItemIndex(i);

                        // The width is taken from the first ad_card_view found in the activity. If
                        // none is laid out yet, it stays 0 and is tried again for the next ad.
                        if(cardwidth == 0) {
                            // Set the ad size and ad unit ID for the Native Express ad.
                            CardView cardView = getActivity().findViewById(R.id.ad_card_view);
                            if(cardView != null) {
                                cardwidth = cardView.getWidth()
                                        - cardView.getPaddingLeft()
                                        - cardView.getPaddingRight();
                            }
                        }
                        AdSize adSize = new AdSize((int) ( cardwidth / scale), NATIVE_EXPRESS_AD_HEIGHT);
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(AD_UNIT_ID);
                    }

                    indexNativeAds = i;
                }
                Debug.logError("create native ads", "create native ads after= "+indexNativeAds );
                indexNativeAds = indexNativeAds + 1;
                // Starts the serial load chain at the position it last reached.
                loadNativeExpressAd(indexLoadNativeAds);
            }
        });
    }

    /**
     * Scans forward from i for the next ad position, storing every scanned index in
     * indexLoadNativeAds. Each listener therefore resumes one past the ad just handled. When no ad
     * position remains, the chain stops.
     */
    private void loadNativeExpressAd(int i) {
        Debug.logError("create native ads", "loadNativeExpressAd start= "+i );
        if (i < adapter.getItemCount()) {
            int indexAds = -1;
            for(int index = i ; index <adapter.getItemCount(); index ++){
                indexLoadNativeAds = index;
                if(savePosAds.containsKey(index) && savePosAds.get(index) == 1) {
                    indexAds = index;
                    break;
                }
            }
            Debug.logError("create native ads", "loadNativeExpressAd at= "+indexAds );
            if(indexAds >= 0){
                Object item = adapter.getItemIndex(indexAds);
                // An ad position whose item is not an ad view means the map and the list disagree,
                // so this stops with an exception.
                if (!(item instanceof NativeExpressAdView)) {
                    throw new ClassCastException("Expected item at index " + indexAds + " to be a Native"
                            + " Express ad.");
                }

                final NativeExpressAdView adView = (NativeExpressAdView) item;

                // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
                // to finish loading before loading the next ad in the items list.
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
                        Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                                + " load the next Native Express ad in the items list.");
                        loadNativeExpressAd(indexLoadNativeAds + 1);
                    }
                });

                // Load the Native Express ad.
                try {
                    // The request registers a test device id; any exception from loadAd is caught
                    // here.
                    adView.loadAd(
                            new AdRequest.Builder()
                                    .addTestDevice("C041426BFC1B6F8DF9CD2C63A4240169")
                                    .build());
                }catch (Exception e){

                }
            }
        }
    }
}
