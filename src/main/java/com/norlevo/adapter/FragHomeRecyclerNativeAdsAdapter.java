/*
 * Mixes movie cells and ad rows in one RecyclerView. The list holds MMovieObj and
 * NativeExpressAdView objects side by side, and a position is an ad only when it is a key in the
 * savePosAds map set from outside. The view type then picks AdHolder or the reused MovieHolder,
 * and binding casts the list object to match. The map and the list must agree, because an ad view
 * at an unmapped position, or a movie at a mapped one, fails the cast.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Movie cells with native ad rows at the positions the fragment keeps in savePosAds.
 */
public class FragHomeRecyclerNativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ITEM = 0;
    static final int TYPE_AD = 1;

    protected Context mContext;
    protected ArrayList<Object> mList;
    /**
     * Keys are list positions of ad rows; the values are never read here. While the map is null,
     * every position is a movie.
     */
    private HashMap<Integer, Integer> savePosAds;

    public FragHomeRecyclerNativeAdsAdapter(Context context, ArrayList<Object> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * An ad row: the ad view in the card ad_card_view.
     */
    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
        }

        void bind(NativeExpressAdView adView) {
            CardView cardView = itemView.findViewById(R.id.ad_card_view);
            // A recycled card may still hold an earlier ad, so it is emptied first.
            cardView.removeAllViews();
            // A view can have only one parent. An ad view still attached to another card is
            // detached first, otherwise addView throws IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            cardView.addView(adView);
        }
    }

    public void setSavePosAds(HashMap<Integer, Integer> savePosAds) {
        this.savePosAds = savePosAds;
    }

    @Override
    public int getItemViewType(int position) {
        // With no map set, every position is TYPE_ITEM. For example, a map with keys 2 and 7 makes
        // only those two positions ad rows.
        return savePosAds != null && savePosAds.containsKey(position) ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new AdHolder(parent);
        }
        return new FragHomeRecyclerAdapter.MovieHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).bind((NativeExpressAdView) mList.get(position));
        } else {
            ((FragHomeRecyclerAdapter.MovieHolder) holder).bind((MMovieObj) mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Object getItemIndex(int position) {
        return mList.get(position);
    }

    public void addData(ArrayList<Object> list) {
        mList.addAll(list);
        // Appended objects must already be placed so that ad views sit exactly at the positions
        // keyed in savePosAds.
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
