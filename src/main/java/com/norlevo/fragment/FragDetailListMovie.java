/*
 * Shows the chapter links of the movie held in GlobalInstance's detail data and lets the user
 * switch between its servers. onCreateView reads the server list, then setListLink decodes the
 * selected server's url, splits it into one row per link and installs a new FragDetailListAdapter.
 * Row clicks, the server dialog and clickPlayMovie share indexServer, currentProvider and
 * currentChapter, so each play request carries the server and provider that built the current
 * list.
 */
package com.norlevo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.hbt.utils.Encryption;
import com.norlevo.adapter.FragDetailListAdapter;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MServerObj;
import com.norlevo.utils.Debug;

import java.util.ArrayList;
import java.util.Arrays;

public class FragDetailListMovie extends BaseMainFragment {

    private ListView listview;

    private FragDetailListAdapter adapter;

    /**
     * Selected position in listServer; 0 by default, which matches the "Server1" label set in
     * onCreateView.
     */
    private int indexServer = 0;
    private String currentProvider = "";

    /**
     * Last clicked row, reused by clickPlayMovie; it stays 0 until a row is clicked.
     */
    private int currentChapter = 0;

    private Button bntChooseServer;

    private ArrayList<MServerObj> listServer;

    public static FragDetailListMovie newInstance() {
        return new FragDetailListMovie();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_detail_list_video, container, false);
        listview = v.findViewById(R.id.frag_detail_listvideo_list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembered so clickPlayMovie can replay the same chapter later.
                currentChapter = i;
                adapter.clickMV(i,indexServer,currentProvider);
            }
        });
        bntChooseServer = v.findViewById(R.id.frag_detail_list_video_bnt_server);
        bntChooseServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChooseServer();
            }
        });

        bntChooseServer.setText("Server1");

        // Without the detail object and its Data only a toast appears and no adapter is built, so
        // clickPlayMovie then does nothing.
        if(GlobalInstance.getInstance().mDetailData != null && GlobalInstance.getInstance().mDetailData.Data != null) {
            listServer = GlobalInstance.getInstance().mDetailData.Data.Servers;
            // The server chooser is only made visible when there are two or more servers.
            if (listServer != null && listServer.size() > 1) {
                bntChooseServer.setVisibility(View.VISIBLE);
            }
            setListLink();
        }else{
            Debug.toast(getActivity(),"Movies is Error");
        }

        if (GlobalInstance.getInstance().configObjApp.isNativeDetailsEnable()){
            admodNativeInit(v);
        }else{
            admodBannerInit(v);
        }

        DelayTimeStart(1500);

        return v;
    }

    @Override
    public void DelayTimeFinish() {
        super.DelayTimeFinish();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void showDialogChooseServer() {
        // One label per server, e.g. three servers give Server1, Server2 and Server3, with the
        // current indexServer preselected.
        final CharSequence[] items = new CharSequence[listServer.size()];
        for (int i = 0; i < listServer.size(); i++) {
            items[i] = "Server" + (i + 1);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.select_server));
        builder.setSingleChoiceItems(items, indexServer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Tapping the server already selected changes nothing, so the list is rebuilt only
                // on a real change.
                if (indexServer != item) {
                    indexServer = item;
                    bntChooseServer.setText(items[indexServer]);
                    setListLink();
                }
            }
        });

        // The button only closes the dialog; a choice is applied as soon as it is tapped.
        builder.setNegativeButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void setListLink() {
        // A null list or an index past its end leaves the current adapter and provider untouched.
        if (listServer != null && indexServer < listServer.size()) {
            MServerObj currentServer = listServer.get(indexServer);
            currentProvider = currentServer.provider;
            String link = Encryption.decodelink(currentServer.url);
            // The decoded text holds the links joined by the literal marker <n>, so "a<n>b<n>c"
            // gives three rows; text without the marker gives a single row.
            ArrayList<String> aList = new ArrayList<String>(Arrays.asList(link.split("\\<n\\>")));
            if (listServer != null) {
                // A fresh adapter per server keeps the rows and the provider in step.
                adapter = new FragDetailListAdapter(getActivity(), aList);
                adapter.setProvider(currentProvider);
                listview.setAdapter(adapter);
            } else {
                Debug.toast(getActivity(), "Turn off App and Open again");
            }
        }
    }

    public void clickPlayMovie(){
        if (adapter != null){
            adapter.clickMV(currentChapter,indexServer,currentProvider);
        }
    }

}
