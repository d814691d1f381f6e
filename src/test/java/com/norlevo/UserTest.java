/*
 * Exercises the User tab and the screens it opens: the account rows, the ad screen that adds
 * views, movie requests sent to the AppHarness server, and the saved-movies list with its backup
 * file. open() switches to tab 4, clicks a row and returns the fragment shown next, and movie()
 * builds an MMovieObj that each test saves itself. Saved movies live in the MMovieObj table and
 * the backup lives in the file that Utils reads and writes, so the tests check row counts, file
 * text and toasts together.
 */
package com.norlevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.norlevo.at.AtAds;
import com.norlevo.at.AtMain;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragRequestMovies;
import com.norlevo.fragment.FragUser;
import com.norlevo.fragment.FragYourMovie;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The User tab: the account, earning views, requesting a movie and your movies.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /**
     * Tab 4 is User. The clicked row puts its own fragment in the tab's content, and
     * AppHarness.shown returns that fragment.
     */
    private static Fragment open(AtMain main, int row) throws Exception {
        AppHarness.tab(main, 4).getView().findViewById(row).performClick();
        return AppHarness.shown(main);
    }

    /**
     * Only the id and title are set, and nothing is stored until the caller calls save().
     */
    private static MMovieObj movie(String id, String title) {
        MMovieObj movie = new MMovieObj();
        movie.IdMovies = id;
        movie.Title = title;
        return movie;
    }

    @Test
    public void userTabShowsTheAccountAndItsPages() throws Exception {
        AtMain main = AppHarness.startApp();
        Fragment user = AppHarness.tab(main, 4);
        // The account starts as user 1 with 10 views, and the update row stays hidden when the
        // config has no newer version.
        assertEquals("Version : 1.0", text(user, R.id.frag_user_tv_version));
        assertEquals("User ID : 1", text(user, R.id.frag_user_tv_user));
        assertEquals("Your View : 10", text(user, R.id.frag_user_tv_view));
        assertEquals(View.GONE, visibility(user, R.id.frag_user_tv_update_version));
        user.getView().findViewById(R.id.frag_user_tv_rate_app).performClick();
        assertEquals("market://details?id=com.norlevo.hdmovies2041", shadowOf(main).getNextStartedActivity().getDataString());
        // Help and policy are WebViews that load pages from the server on port 8686. Back returns
        // to User before the next row is clicked.
        WebView help = (WebView) open(main, R.id.frag_user_tv_help).getView();
        assertEquals("http://localhost:8686/help.html", shadowOf(help).getLastLoadedUrl());
        main.onBackPressed();
        WebView policy = (WebView) open(main, R.id.frag_user_tv_private_policy).getView();
        assertEquals("http://localhost:8686/policy.html", shadowOf(policy).getLastLoadedUrl());
    }

    @Test
    public void trailerModeHidesStoreAdsAndRequests() throws Exception {
        Fragment user = AppHarness.tab(AppHarness.startApp("hd.versioncode.trailer", "1"), 4);
        // A trailer version hides the rows that lead to the ad screen, the store and movie
        // requests.
        assertEquals(View.GONE, visibility(user, R.id.frag_user_bnt_getmoreview));
        assertEquals(View.GONE, visibility(user, R.id.frag_user_tv_update_version));
        assertEquals(View.GONE, visibility(user, R.id.frag_user_tv_rate_app));
        assertEquals(View.GONE, visibility(user, R.id.frag_user_tv_requestmovies));
    }

    @Test
    public void watchingAnAdEarnsViewsShownOnReturn() throws Exception {
        AtMain main = AppHarness.startApp();
        FragUser user = (FragUser) AppHarness.tab(main, 4);
        user.getView().findViewById(R.id.frag_user_bnt_getmoreview).performClick();
        AtAds ads = (AtAds) AppHarness.follow(main);
        // Only Vungle and Chartboost are offered here; InMobi and Unity Ads stay gone.
        View vungle = ads.findViewById(R.id.at_ads_bnt_vungle);
        assertTrue(vungle.isShown() && vungle.isEnabled());
        assertTrue(ads.findViewById(R.id.at_ads_bnt_chartboost).isShown());
        assertEquals(View.GONE, ads.findViewById(R.id.at_ads_bnt_inmobi).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.at_ads_bnt_unityads).getVisibility());
        // The used button hides, and the toast reports 15 views: the starting 10 plus the 5 that
        // the default config adds in ConfigRulesTest.
        vungle.performClick();
        assertEquals(View.GONE, vungle.getVisibility());
        AppHarness.waitFor(() -> "You have 15 view. ".equals(ShadowToast.getTextOfLatestToast()));
        ads.findViewById(R.id.at_ads_img_back).performClick();
        assertTrue(ads.isFinishing());
        // The User row shows the new balance once main is brought back to the front.
        AppHarness.comeBack(main);
        assertEquals("Your View : 15", text(user, R.id.frag_user_tv_view));
    }

    @Test
    public void requestedTitleIsSentOnEnter() throws Exception {
        AtMain main = AppHarness.startApp();
        FragRequestMovies request = (FragRequestMovies) open(main, R.id.frag_user_tv_requestmovies);
        EditText edit = (EditText) request.getView().findViewById(R.id.frag_request_movies_edit_tv);
        // Enter on an empty field sends nothing, which the single report asserted below confirms.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.setText("Space Cats");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHarness.waitFor(() -> "Thanks! We will add this movie soon.".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> reports = AppHarness.server.getReports();
        assertEquals(1, reports.size());
        // A request is filed as a report: movieId carries the REQUEST_MV prefix and the user id,
        // type is "1", and the comment holds the title.
        assertEquals("REQUEST_MV-userid=1", reports.get(0).get("movieId"));
        assertEquals("1", reports.get(0).get("type"));
        assertEquals("Space Cats", reports.get(0).get("comment"));
        request.getView().findViewById(R.id.frag_request_movies_bt_clear).performClick();
        assertEquals("", edit.getText().toString());
        // Tapping the screen's title goes back to User.
        request.getView().findViewById(R.id.frag_request_movies_tv_title).performClick();
        assertTrue(AppHarness.shown(main) instanceof FragUser);
    }

    @Test
    public void leavingWhileTheRequestIsSentKeepsTheAppRunning() throws Exception {
        AtMain main = AppHarness.startApp();
        FragRequestMovies request = (FragRequestMovies) open(main, R.id.frag_user_tv_requestmovies);
        EditText edit = (EditText) request.getView().findViewById(R.id.frag_request_movies_edit_tv);
        edit.setText("Space Cats");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Cancels the dialog shown while sending and leaves for the Home tab, so the server's
        // answer can arrive after the request screen is gone.
        AppHarness.dialog().cancel();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Polls until the server has the report, then gives its reply 500 ms to be handled. The
        // app has to stay on Home and show no toast at all.
        while (AppHarness.server.getReports().isEmpty()) {
            Thread.sleep(10);
        }
        Thread.sleep(500);
        assertTrue(AppHarness.shown(main) instanceof FragHome);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreKeepsTheListWhenTheBackupIsMissingOrUnreadable() throws Exception {
        AtMain main = AppHarness.startApp();
        FragYourMovie yours = (FragYourMovie) open(main, R.id.frag_user_tv_your_movie);
        // Restoring with no backup written in this test leaves the one stored row in place.
        movie("101", "Iron Harbor").save();
        View restore = yours.getView().findViewById(R.id.frag_your_movies_tv_retoremv);
        restore.performClick();
        assertEquals(1, MMovieObj.count(MMovieObj.class));
        // A cut-off JSON backup cannot be restored: the row stays and the failure is toasted.
        Utils.writeStringtoFile("{\"Title\":");
        restore.performClick();
        assertEquals(1, MMovieObj.count(MMovieObj.class));
        assertEquals("Restore movies failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yourMoviesBackUpRestoreAndClear() throws Exception {
        AtMain main = AppHarness.startApp();
        FragYourMovie yours = (FragYourMovie) open(main, R.id.frag_user_tv_your_movie);
        yours.getView().findViewById(R.id.frag_your_movies_tv_backupmv).performClick();
        assertEquals("There is nothing to backup", ShadowToast.getTextOfLatestToast());

        movie("101", "Iron Harbor").save();
        movie("102", "Silent River").save();
        // Reopens the screen so that it lists the two rows saved since it was first opened, and
        // grid waits for both cards before the backup runs.
        main.onBackPressed();
        yours = (FragYourMovie) open(main, R.id.frag_user_tv_your_movie);
        AppHarness.grid(yours, R.id.frag_your_movies_grid, 2);
        yours.getView().findViewById(R.id.frag_your_movies_tv_backupmv).performClick();
        assertEquals("Backup movies on SDCard success", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.readStringFromFile().contains("Silent River"));

        MMovieObj.deleteAll(MMovieObj.class);
        movie("103", "The Paper Lantern").save();
        // Restore replaces the table with the backup. 103, which is not in the backup, is gone,
        // and the two backed-up rows return with Iron Harbor first.
        yours.getView().findViewById(R.id.frag_your_movies_tv_retoremv).performClick();
        List<MMovieObj> restored = MMovieObj.listAll(MMovieObj.class);
        assertEquals(2, restored.size());
        assertEquals("Iron Harbor", restored.get(0).Title);

        yours.getView().findViewById(R.id.frag_your_movies_tv_clear).performClick();
        // Clearing asks for confirmation first, and OK empties both the table and the grid.
        AppHarness.click(AppHarness.dialog(), R.id.dialog_confirm_bnt_ok);
        assertEquals(0, MMovieObj.count(MMovieObj.class));
        assertEquals(0, AppHarness.grid(yours, R.id.frag_your_movies_grid, 0).getAdapter().getItemCount());
    }
}
