/*
 * Reuses FragHome's grid, paging and ad handling but fills it from a text search instead of a
 * category. Pressing Enter stores the text and calls onReset, which clears the list and counters
 * and fetches page 0 through the overridden loadData. onCreateView starts no request itself: it
 * hides the progress and only reattaches an adapter kept from an earlier view.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevo.api.APIParam;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MListMovieData;
import com.norlevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragSearch  extends FragHome {
    private EditText editText;
    private TextView bntClear;

    /**
     * Screen name for FireViewScreen; this private field hides FragHome's public tag.
     */
    private String tag = "Search";

     /**
      * Query used by any load that happens before the user presses Enter.
      */
     private String textSearch = "iron man";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_search, container, false);
        admodBannerInit(v);
        initView(v);
        initLayout(v);

        Utils.FireViewScreen(getActivity(),tag);

        // Unlike FragHome, no delayed first load is started when there is no adapter.
        if(checkAdapter()) {
            setAdapter();
        }
        hideProgress();
        return v;
    }

    private void initView(View v){

        bntClear = v.findViewById(R.id.frag_search_bt_clear);
        bntClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });


        editText = v.findViewById(R.id.frag_search_edit_tv);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editText.getText().toString().length()>0) {
                    bntClear.setVisibility(View.VISIBLE);
                }else{

                    bntClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    textSearch = editText.getText().toString();

                    if(!TextUtils.isEmpty(textSearch)) {
                        // Resets the page and ad counters, empties the adapter and fetches page 0
                        // for the new text.
                        onReset();
                    }
                    return true;
                }
                return false;
            }


        });

    }

    /**
     * Load-more still increments pageindex before calling this, so later pages continue the same
     * textSearch until Enter sets a new one.
     */
    protected void loadData(){

        startLoading();
        // The keyboard is hidden on every page load, including load-more.
        Utils.keyBoardForceHide(getActivity());
        APIParam.getSearchMovie(textSearch, pageindex, new Callback<MListMovieData>() {
            @Override
            public void onResponse(Call<MListMovieData> call, Response<MListMovieData> response) {
                MListMovieData data = response.body();
                if(isAdded()) {
                    handleResultData(data);
                }
            }

            @Override
            public void onFailure(Call<MListMovieData> call, Throwable t) {
                onLoadDataFailure();
            }
        });
    }
}
