/*
 * Turns a mixed list of category objects and ad views into a recycler list. Positions that the
 * inherited view-type check marks as ads are created and bound by the parent adapter. Every other
 * position gets a title cell. A tap on a title stores the category's id and title in the shared
 * GlobalInstance before pushing a new category-details fragment on the tab keyed TAB_3.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlevo.at.AtMain;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.fragment.FragCateDetails;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MCateObj;

import java.util.ArrayList;

/**
 * Category cells with native ad rows at the positions in savePosAds. A tap on a category shows its
 * movies on the category tab.
 */
public class FragCateNativeAdsAdapter extends FragHomeRecyclerNativeAdsAdapter {

    public FragCateNativeAdsAdapter(Context context, ArrayList<Object> list) {
        super(context, list);
    }

    static class CateHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        CateHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate, parent, false));
            tvTitle = itemView.findViewById(R.id.item_cate_tv_title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows keep the parent's AdHolder, so the parent's bind path still recognises them by
        // holder type.
        if (viewType == TYPE_AD) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new CateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a CateHolder came from the parent, and the object at that
        // position is an ad view, not an MCateObj, so binding is left to the parent.
        if (!(holder instanceof CateHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // The cast assumes every non-ad position holds an MCateObj; any other object here throws
        // ClassCastException.
        final MCateObj cate = (MCateObj) mList.get(position);
        ((CateHolder) holder).tvTitle.setText(cate.Title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the push because the new fragment is created without arguments.
                // The cast requires this adapter's context to be an AtMain activity.
                GlobalInstance.getInstance().setCategory(cate.Id, cate.Title);
                ((AtMain) mContext).pushFragments("TAB_3", new FragCateDetails(), true, true);
            }
        });
    }
}
