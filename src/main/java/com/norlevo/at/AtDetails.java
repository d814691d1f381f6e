/*
 * Shows details for the movie stored in GlobalInstance.mMovieObj. onCreate sets the title bar,
 * then requests the detail by the movie's id behind a loading dialog. Only a reply with code 1 and
 * non-null Data is stored in GlobalInstance.mDetailData. The info and chapter-list fragments are
 * placed only after that, so they find the detail already set.
 */
package com.norlevo.at;

import android.os.Bundle;

import com.norlevo.api.APIParam;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.fragment.FragDetailInfo;
import com.norlevo.fragment.FragDetailListMovie;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MDetailData;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tapped movie (GlobalInstance.mMovieObj): its detail is loaded into GlobalInstance.mDetailData
 * before the info and the chapter list are shown.
 */
public class AtDetails extends AtBase {
    private FragDetailListMovie fragListMovie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_details);
        // Must be set before this activity starts; a null movie throws on the title line below.
        MMovieObj movie = GlobalInstance.getInstance().mMovieObj;
        initTitleTopBar("< " + Utils.getTitleEn(movie.Title));
        loadDetail(movie);
    }

    private void loadDetail(MMovieObj movie) {
        showDialogLoading();
        APIParam.getMovieDetails(movie.IdMovies, new Callback<MDetailData>() {
            @Override
            public void onResponse(Call<MDetailData> call, Response<MDetailData> response) {
                hideDialogLoading();
                MDetailData data = response.body();
                // The dialog is hidden even when the activity is finishing; a reply that arrives
                // after the user left then skips the fragment transaction.
                if (isFinishing()) {
                    return;
                }
                // Any other code, a null body or missing Data leaves the previous mDetailData in
                // place and only shows a toast.
                if (data != null && data.code == 1 && data.Data != null) {
                    GlobalInstance.getInstance().mDetailData = data;
                    showDetail();
                } else {
                    Debug.toast(AtDetails.this, "Movie detail not found");
                }
            }

            @Override
            public void onFailure(Call<MDetailData> call, Throwable t) {
                hideDialogLoading();
                // A failed request shows no fragments, so the screen keeps only its title bar.
                Debug.toast(AtDetails.this, "Load movie detail error");
            }
        });
    }

    private void showDetail() {
        // Kept in a field so clickPlay reaches the same instance that is placed in the frame.
        fragListMovie = FragDetailListMovie.newInstance();
        // Both replacements go in one commit, so the info and the list appear together.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.at_details_frame_info, FragDetailInfo.newInstance())
                .replace(R.id.at_details_frame_list, fragListMovie)
                .commit();
    }

    /**
     * Plays the current chapter again, once the chapters are shown.
     */
    public void clickPlay() {
        // Null until a detail load succeeds, so a play request before then does nothing.
        if (fragListMovie != null) {
            fragListMovie.clickPlayMovie();
        }
    }
}
