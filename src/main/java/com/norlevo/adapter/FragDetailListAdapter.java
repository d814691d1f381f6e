/*
 * Lists chapter links in a list view and plays one on request. Each row's label is built only from
 * its position and the provider string set through setProvider. The list entries themselves are
 * playable URLs, read only by clickMV. Playing asks the hosting AtBase activity to spend views,
 * then sends a view intent with a video MIME type and leaves the choice of player to the system.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.at.AtBase;
import com.norlevo.hdmovies2041.R;

import java.util.ArrayList;

/**
 * One row a chapter of the current server. Playing a chapter spends views and opens its link in a
 * video player.
 */
public class FragDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /**
     * Empty until setProvider is called, so labels read "Chapter n - " by default.
     */
    private String provider = "";

    public FragDetailListAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row view is reused, and only its title text is rewritten.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.item_chapter_tv_title);
        // The number is 1-based: position 0 shows "Chapter 1 - " followed by the provider.
        tvTitle.setText("Chapter " + (position + 1) + " - " + provider);
        return convertView;
    }

    /**
     * Plays chapter of server (index) from provider.
     */
    public void clickMV(int chapter, int server, String provider) {
        // An out-of-range chapter returns before any views are spent or any intent is sent.
        if (chapter >= mList.size()) {
            return;
        }
        ((AtBase) mContext).decreaseView();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The stored string is parsed as-is into the intent's data URI.
        intent.setDataAndType(Uri.parse(mList.get(chapter)), "video/*");
        // Both numbers are shown 1-based: server 0 and chapter 2 give "provider - Server1 -
        // Chapter 3".
        intent.putExtra(Intent.EXTRA_TITLE, provider + " - Server" + (server + 1) + " - Chapter " + (chapter + 1));
        mContext.startActivity(intent);
    }
}
