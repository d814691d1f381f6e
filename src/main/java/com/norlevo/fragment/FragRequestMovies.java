/*
 * Lets the user send a movie request. While the field has text a clear button shows, and pressing
 * Enter sends the text to the report endpoint tagged with the user id. A loading dialog covers the
 * call, and a confirmation toast appears only for a success code while the fragment is still
 * attached. Tapping the title acts as the back button of the main activity.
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
import com.norlevo.at.AtMain;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MStatusObject;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragRequestMovies extends BaseMainFragment {

    private EditText editText;
    private TextView bntClear;

    /**
     * Screen name reported through FireViewScreen.
     */
    public String tag = "FragRequestMovies";

    /**
     * Text captured on Enter; requestMovies sends this value rather than reading the field again.
     */
    private String textSearch = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_request_movies, container, false);

        TextView tvTitle = v.findViewById(R.id.frag_request_movies_tv_title);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).onBackPressed();
            }
        });

        initView(v);
        startappInitBanner(v);
        Utils.FireViewScreen(getActivity(),tag);
        return v;
    }

    private void initView(View v){

        bntClear = v.findViewById(R.id.frag_request_movies_bt_clear);
        bntClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });


        editText = v.findViewById(R.id.frag_request_movies_edit_tv);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while there is text; INVISIBLE keeps its space in
                // the layout.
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
                // Only the key-down of Enter is handled, so releasing the key does not send the
                // request twice.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    textSearch = editText.getText().toString();

                    // Empty text sends nothing, though Enter is still consumed below.
                    if(!TextUtils.isEmpty(textSearch)) {
                        requestMovies();
                    }
                    return true;
                }
                return false;
            }


        });

    }

    private void requestMovies(){
        // The keyboard is hidden and a dialog is shown before the request starts.
        Utils.keyBoardForceHide(getActivity());
        showDialogLoading();
        // The first argument tags the request with the current user id.
        APIParam.getReportMovie("REQUEST_MV-userid=" + GlobalInstance.getInstance().getUserID(), 0, 0, 1, textSearch, new Callback<MStatusObject>() {
            @Override
            public void onResponse(Call<MStatusObject> call, Response<MStatusObject> response) {
                MStatusObject status = response.body();
                // The dialog closes before the body is checked, so it does not stay up on a null
                // body or a failing code.
                hideDialogLoading();

                // Once the user has left the screen there is no activity to show the toast.
                if(status != null && status.code == 1 && isAdded()){
                    Debug.toast(getActivity(),getActivity().getString(R.string.wewillupdateyourmovies));
                }
            }

            @Override
            public void onFailure(Call<MStatusObject> call, Throwable t) {
                // A failed call just closes the dialog, with no message.
                hideDialogLoading();
            }
        });
    }

}
