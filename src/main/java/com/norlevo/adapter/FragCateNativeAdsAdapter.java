package com.norlevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.norlevo.at.AtMain;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.fragment.FragCateDetails;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MCateObj;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category cells with native ad rows at the positions in savePosAds. A tap on a category shows its
 * movies on the category tab.
 */
public class FragCateNativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Object> mList;
    private HashMap<Integer, Integer> savePosAds;

    public FragCateNativeAdsAdapter(Context context, ArrayList<Object> list) {
        this.mContext = context;
        this.mList = list;
    }

    static class CateHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        CateHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate, parent, false));
            tvTitle = (TextView) itemView.findViewById(R.id.item_cate_tv_title);
        }
    }

    public void setSavePosAds(HashMap<Integer, Integer> savePosAds) {
        this.savePosAds = savePosAds;
    }

    @Override
    public int getItemViewType(int position) {
        return savePosAds != null && savePosAds.containsKey(position)
                ? FragHomeRecyclerNativeAdsAdapter.TYPE_AD : FragHomeRecyclerNativeAdsAdapter.TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FragHomeRecyclerNativeAdsAdapter.TYPE_AD) {
            return new FragHomeRecyclerNativeAdsAdapter.AdHolder(parent);
        }
        return new CateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FragHomeRecyclerNativeAdsAdapter.AdHolder) {
            ((FragHomeRecyclerNativeAdsAdapter.AdHolder) holder).bind((NativeExpressAdView) mList.get(position));
            return;
        }
        final MCateObj cate = (MCateObj) mList.get(position);
        ((CateHolder) holder).tvTitle.setText(cate.Title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalInstance.getInstance().setCategory(cate.Id, cate.Title);
                ((AtMain) mContext).pushFragments("TAB_3", new FragCateDetails(), true, true);
            }
        });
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
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
