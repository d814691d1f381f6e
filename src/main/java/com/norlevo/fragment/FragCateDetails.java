/*
 * Reuses FragHome's content for a single category chosen elsewhere. initCategory replaces the
 * category with the id held in GlobalInstance. The view inflates its own layout, whose title shows
 * the category name and, when tapped, goes back through the host activity.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlevo.at.AtMain;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;

public class FragCateDetails extends FragHome {
    public String tag = "FragCateDetails";

    @Override
    public void initCategory() {
        super.initCategory();
        // Runs after super, so this id replaces whatever category the parent set.
        category = GlobalInstance.getInstance().getIDcategory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cate_details, container, false);
        initViewStart(v);
        TextView tv = v.findViewById(R.id.frag_cate_details_tv_title);
        // The title text comes from GlobalInstance, set along with the category id.
        tv.setText(GlobalInstance.getInstance().getTitleCate());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain)getActivity()).onBackPressed();
            }
        });
        return v;
    }
}
