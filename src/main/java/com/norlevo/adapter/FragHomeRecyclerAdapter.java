/*
 * Binds a list of movies to grid cells, each showing the title through Utils.getTitleEn and, when
 * there is one, a thumbnail loaded from its URL by the drawee view. The holder is public and
 * static so the ad-mixing adapter can reuse it for its movie rows. A tap puts the movie in
 * GlobalInstance.mMovieObj and starts AtDetails. addData and clearData change the list passed to
 * the constructor and refresh the whole grid.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.at.AtDetails;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Utils;

import java.util.ArrayList;

/**
 * Movie cells: thumbnail and title. A tap opens the movie's details.
 */
public class FragHomeRecyclerAdapter extends RecyclerView.Adapter<FragHomeRecyclerAdapter.MovieHolder> {
    private Context mContext;
    /**
     * The caller's list object is held, not a copy, so changes made here are seen by the caller
     * too.
     */
    private ArrayList<MMovieObj> mList;

    public FragHomeRecyclerAdapter(Context context, ArrayList<MMovieObj> list) {
        this.mContext = context;
        this.mList = list;
    }

    public static class MovieHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView img;
        private TextView tvTitle;

        public MovieHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false));
            img = itemView.findViewById(R.id.item_movie_img);
            tvTitle = itemView.findViewById(R.id.item_movie_tv_title);
        }

        public void bind(final MMovieObj movie) {
            tvTitle.setText(Utils.getTitleEn(movie.Title));
            // A null or empty thumbnail skips setImageURI, leaving whatever image the recycled
            // view showed before.
            if (!TextUtils.isEmpty(movie.SmallThumb)) {
                img.setImageURI(Uri.parse(movie.SmallThumb));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before starting the activity because AtDetails reads the movie from
                    // GlobalInstance, not from intent extras.
                    GlobalInstance.getInstance().mMovieObj = movie;
                    v.getContext().startActivity(new Intent(v.getContext(), AtDetails.class));
                }
            });
        }
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieHolder(parent);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addData(ArrayList<MMovieObj> list) {
        // Appends to the held list; notifyDataSetChanged then rebinds every visible cell, not only
        // the new ones.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the held list, so the grid shows no cells until data is added again.
        mList.clear();
        notifyDataSetChanged();
    }
}
