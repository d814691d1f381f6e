/*
 * Sends a problem report for the movie in GlobalInstance.mMovieObj. The send button shows a
 * loading dialog and calls the report endpoint with the comment text, and with server, episode and
 * type all 0. A reply with code 1 thanks the user and closes the screen. Any other reply, or a
 * network failure, shows a failure toast and keeps the screen open so the comment can be sent
 * again.
 */
package com.norlevo.at;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norlevo.api.APIParam;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MStatusObject;
import com.norlevo.utils.Debug;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports a problem with the tapped movie, with the user's comment.
 */
public class AtReport extends AtBase {
    private EditText editComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_report);
        initTitleTopBar("< Report");
        editComment = findViewById(R.id.at_report_edit_comment);
        Button bntSend = findViewById(R.id.at_report_bnt_send);
        bntSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });
    }

    private void sendReport() {
        showDialogLoading();
        // The comment is read when send is tapped; an empty comment is sent as it is.
        APIParam.getReportMovie(GlobalInstance.getInstance().mMovieObj.IdMovies, 0, 0, 0,
                editComment.getText().toString(), new Callback<MStatusObject>() {
                    @Override
                    public void onResponse(Call<MStatusObject> call, Response<MStatusObject> response) {
                        // Hidden in every outcome before the result is shown.
                        hideDialogLoading();
                        MStatusObject status = response.body();
                        if (status != null && status.code == 1) {
                            Debug.toast(AtReport.this, "Thank you for your report");
                            // The screen closes only on success, so a failed report keeps the
                            // typed comment.
                            finish();
                        } else {
                            Debug.toast(AtReport.this, "Report failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<MStatusObject> call, Throwable t) {
                        hideDialogLoading();
                        Debug.toast(AtReport.this, "Report failed");
                    }
                });
    }
}
