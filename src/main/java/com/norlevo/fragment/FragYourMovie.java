/*
 * Shows the movies stored locally as MMovieObj records in a grid and lets the user clear, back up
 * and restore them. On each resume onResume calls DelayTimeStart(500), and DelayTimeFinish runs
 * loadDataHistory. That method builds the adapter once and refills it on later loads. The adapter
 * field outlives the view, so initLayout can reattach it when the view is recreated. Backup writes
 * all records as one Gson JSON array through Utils.writeStringtoFile. Restore reads that text
 * back, replaces the stored records and reloads the grid.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlevo.adapter.FragHomeRecyclerAdapter;
import com.norlevo.at.AtMain;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragYourMovie extends BaseMainFragment {
    private TextView tvBntBackup, tvBntRestore,tvClear;
    private RecyclerviewCustom recyclerviewCustom; // movies grid
    private LinearLayout linearContent;
    private FragHomeRecyclerAdapter adapter;
    private ArrayList<MMovieObj> listMovie;
    public String tag = "FragYourMovie";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_your_movie, container, false);
        TextView tvTitle = view.findViewById(R.id.frag_your_movies_tv_title);
        // Tapping the title acts as the back button of the hosting AtMain.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).onBackPressed();
            }
        });
        tvBntBackup = view.findViewById(R.id.frag_your_movies_tv_backupmv);
        tvBntBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupDB();
            }
        });
        tvBntRestore = view.findViewById(R.id.frag_your_movies_tv_retoremv);
        tvBntRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDB();
            }
        });
        initViewStart(view);
        Utils.FireViewScreen(getActivity(), tag);
        return view;
    }

    public void initViewStart(View v) {
        admodBannerInit(v);
        initLayout(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        DelayTimeStart(500);
    }

    private void initLayout(View v) {
        tvClear=v.findViewById(R.id.frag_your_movies_tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        recyclerviewCustom = v.findViewById(R.id.frag_your_movies_grid);
        // The grid does no paging: the listener below does nothing on refresh, retry or load-more,
        // and loadDataHistory always reads the whole table.
        recyclerviewCustom.setGridScroll(3, 5);
        recyclerviewCustom.initLoadmore();
        recyclerviewCustom.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onRefressSwipe() {
            }

            @Override
            public void onDisConnectClick() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        // An adapter kept from an earlier view is reattached here, so the grid shows the last
        // loaded list until the delayed reload finishes.
        if (adapter != null) {
            recyclerviewCustom.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void DelayTimeFinish() {
        // Paired with the DelayTimeStart(500) in onResume, so every return to this screen rereads
        // the stored movies.
        loadDataHistory();
    }

    private void loadDataHistory() {
        List<MMovieObj> queryResults = MMovieObj.listAll(MMovieObj.class);
        // An empty table leaves the current adapter untouched and only turns off load-more; after
        // deleteAllMovies the adapter was already cleared, so the grid then shows nothing.
        if (queryResults != null && queryResults.size() > 0) {
            ArrayList<MMovieObj> array = new ArrayList<MMovieObj>();
            array.addAll(queryResults);
            if (adapter == null) {
                adapter = new FragHomeRecyclerAdapter(getActivity(), array);
                recyclerviewCustom.recyclerView.setAdapter(adapter);
            } else {
                adapter.clearData();
                adapter.addData(array);
            }
            recyclerviewCustom.animationShowContent();
        } else {
            recyclerviewCustom.setIsLoadMore(false);
        }
        // Both branches end here, so the refresh spinner and the load result view are hidden
        // whether or not any movie was found.
        recyclerviewCustom.swipe.setRefreshing(false);
        recyclerviewCustom.viewResultLoad.hideAll();
    }

    private void confirmDelete() {
        // Only a dialog result of 1 counts as confirmation; any other result keeps the stored
        // movies.
        DialogConfirm dialog = new DialogConfirm(getActivity(), 2);
        dialog.setText("", getString(R.string.doyouwanttodeleteall));
        dialog.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {
            @Override
            public void onFinishConfirmDialog(int type) {
                if (type == 1) {
                    deleteAllMovies();
                }
            }
        });
        dialog.show();
    }
    private void deleteAllMovies(){
        // The table is emptied first and the adapter cleared after, so the grid matches storage
        // without a reload.
        MMovieObj.deleteAll(MMovieObj.class);
        if(adapter!=null){
            adapter.clearData();
        }
    }
    private void backupDB(){
        List<MMovieObj> queryResults = MMovieObj.listAll(MMovieObj.class);
        // With no stored movies, writeStringtoFile is not called at all and the user is told there
        // is nothing to back up.
        if(queryResults!=null && queryResults.size()>0){
            Gson gson = new Gson();
            // All records go out as one JSON array, the same shape restoreDB parses back as
            // MMovieObj[].
            String sjson = gson.toJson(queryResults);
            Utils.writeStringtoFile(sjson);
            Debug.toast(getActivity(),"Backup movies on SDCard success");
        }else{
            Debug.toast(getActivity(),"There is nothing to backup");
        }
    }
    private void restoreDB(){
        try{
            // Stored movies are replaced only once the backup has been read and holds movies, so
            // a missing, empty or unparsable backup keeps the list.
            String sjson=Utils.readStringFromFile();
            if(!TextUtils.isEmpty(sjson)){
                Gson gson = new Gson();
                MMovieObj[] data= gson.fromJson(sjson, MMovieObj[].class);
                if(data!=null && data.length>0){
                    deleteAllMovies();
                    for(int i=0;i<data.length;i++){
                        // Each parsed record is saved as a new row after the table was emptied,
                        // then loadDataHistory refills the grid from storage.
                        data[i].save();
                    }
                    loadDataHistory();
                }else{
                    Debug.toast(getActivity(),"No Movies");
                }
            }
        }catch (Exception ex){
            // Any exception from reading, parsing or saving ends in this one failure toast.
            Debug.toast(getActivity(),"Restore movies failed");
        }

    }
}
