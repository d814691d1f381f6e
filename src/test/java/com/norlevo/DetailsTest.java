/*
 * Drives the details screen end to end. Each test starts the app against the AppHarness server,
 * taps a Home card and follows the started AtDetails, then clicks its buttons and checks the
 * started intents, toasts, stored favourites and the reports the server kept. open() joins tap(),
 * which scrolls the grid and clicks a card, to AppHarness.follow and to a wait for the loaded
 * views.
 */
package com.norlevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.at.AtAds;
import com.norlevo.at.AtDetails;
import com.norlevo.at.AtMain;
import com.norlevo.at.AtReport;
import com.norlevo.constants.Constants;
import com.norlevo.hdmovies2041.R;
import com.norlevo.model.MMovieObj;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A movie's details, its chapters, favourite, trailer and report, from a tap in the Home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Taps the movie at position on Home and waits for its details.
     */
    private static AtDetails open(AtMain main, int position) throws Exception {
        tap(main, position);
        AtDetails details = (AtDetails) AppHarness.follow(main);
        // Both views appear only once the details have loaded, so callers can read them straight
        // after open() returns.
        AppHarness.waitFor(() -> details.findViewById(R.id.frag_detail_listvideo_list) != null
                && details.findViewById(R.id.frag_detail_info_tv_title) != null);
        return details;
    }

    private static void tap(AtMain main, int position) throws Exception {
        // Asks the grid for position + 1 cards, then scrolls and idles so the holder at position
        // is laid out, because findViewHolderForAdapterPosition returns null for a position that
        // is not on screen.
        RecyclerView grid = AppHarness.grid(AppHarness.shown(main), R.id.frag_home_grid, position + 1);
        grid.scrollToPosition(position);
        AppHarness.idle(100);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheMovieAndPlayAChapterForViews() throws Exception {
        AtDetails details = open(AppHarness.startApp(), 0);
        assertEquals("Iron Harbor", text(details, R.id.frag_detail_info_tv_title));
        assertTrue(text(details, R.id.frag_detail_info_tv_des).length() > 0);
        ListView list = details.findViewById(R.id.frag_detail_listvideo_list);
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second of three chapters, which is why the started ACTION_VIEW intent
        // ends in 2.mp4.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("http://localhost/video/iron-harbor/2.mp4", play.getDataString());
        // Playing costs views: the account's 10 views at start drop to the 7 that the toast
        // reports.
        AppHarness.waitFor(() -> "You have 7 view. ".equals(ShadowToast.getTextOfLatestToast()));
        // The poster replays the chapter played last, so it starts the same URL again.
        details.findViewById(R.id.frag_details_info_frame_img_movies).performClick();
        assertEquals(play.getDataString(), shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverChooserSwitchesTheChapters() throws Exception {
        AtDetails details = open(AppHarness.startApp(), 0);
        Button server = details.findViewById(R.id.frag_detail_list_video_bnt_server);
        assertEquals(View.VISIBLE, server.getVisibility());
        server.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second server. Choosing it relabels the button and swaps in that server's
        // two chapters.
        shadowOf(chooser).clickOnItem(1);
        assertEquals("Server2", server.getText().toString());
        ListView list = details.findViewById(R.id.frag_detail_listvideo_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("http://localhost/video/iron-harbor/s2-1.mp4", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouriteStoredOnOneVisitIsRemovedOnTheNext() throws Exception {
        AtMain main = AppHarness.startApp();
        // Home position 7 and New position 0 are the same movie, so the favourite set on the first
        // visit has to show as liked on the second.
        AtDetails first = open(main, 7);
        first.findViewById(R.id.frag_detail_info_img_like).performClick();
        // The like stores one row and also writes the title into the file that
        // Utils.readStringFromFile reads.
        assertEquals(1, MMovieObj.count(MMovieObj.class));
        assertTrue(Utils.readStringFromFile().contains("Northern Lights Express"));
        first.finish();

        // the same movie, listed again on the New tab
        AppHarness.tab(main, 1);
        AtDetails second = open(main, 0);
        assertEquals("Northern Lights Express", text(second, R.id.frag_detail_info_tv_title));
        ImageView like = second.findViewById(R.id.frag_detail_info_img_like);
        // getCreatedFromResId tells which drawable the icon was set from: ico_like while the movie
        // is stored, ico_unlike once it is removed.
        assertEquals(R.drawable.ico_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(0, MMovieObj.count(MMovieObj.class));
        assertEquals(R.drawable.ico_unlike, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trailerListsTheSearchResultsWhenConfigured() throws Exception {
        AtDetails details = open(AppHarness.startApp(), 0);
        details.findViewById(R.id.frag_detail_info_bnt_trailer).performClick();
        // With hd.app.ytb.list not set, the trailer tap lists search results in a dialog. That
        // dialog's list exists only once the results arrive, so the test waits for it.
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, list.getListView().getAdapter().getCount());
        assertEquals("Iron Harbor Official Trailer", list.getListView().getAdapter().getItem(0).toString());
        shadowOf(list).clickOnItem(0);
        assertEquals("https://www.youtube.com/watch?v=F5nQ6fKRgzp", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void trailerOpensTheMoviesTrailerOtherwise() throws Exception {
        // With hd.app.ytb.list off, the trailer tap starts the movie's own trailer URL directly,
        // with no dialog. Position 1 is a different movie from the one in the search test.
        AtDetails details = open(AppHarness.startApp("hd.app.ytb.list", "false"), 1);
        details.findViewById(R.id.frag_detail_info_bnt_trailer).performClick();
        assertEquals("https://www.youtube.com/watch?v=r1SdXtZgpFZ", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void reportIsSentAndKept() throws Exception {
        AtDetails details = open(AppHarness.startApp(), 2);
        details.findViewById(R.id.frag_detail_info_bnt_error).performClick();
        AtReport report = (AtReport) AppHarness.follow(details);
        ((EditText) report.findViewById(R.id.at_report_edit_comment)).setText("No sound");
        report.findViewById(R.id.at_report_bnt_send).performClick();
        // Sending finishes AtReport, so the test waits for isFinishing before it reads the toast
        // and the first report the server kept.
        AppHarness.waitFor(report::isFinishing);
        assertEquals("Thank you for your report", ShadowToast.getTextOfLatestToast());
        Map<String, String> kept = AppHarness.server.getReports().get(0);
        // "103" is the id of the Home card at position 2.
        assertEquals("103", kept.get("movieId"));
        assertEquals("No sound", kept.get("comment"));
    }

    @Test
    public void shareFacebookAndHelpUsOpenTheirScreens() throws Exception {
        AtDetails details = open(AppHarness.startApp(), 0);
        details.findViewById(R.id.frag_detail_info_bnt_share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and that intent's text is the Play Store link
        // for this app's package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.norlevo.hdmovies2041",
                share.getStringExtra(Intent.EXTRA_TEXT));
        details.findViewById(R.id.frag_detail_info_bnt_face).performClick();
        assertEquals("https://www.facebook.com/HDMoviesPage", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.frag_detail_info_bnt_helpus).performClick();
        assertEquals(AtAds.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trailerModeHidesReportAndHelpUs() throws Exception {
        // A trailer version of "1" hides the report, help-us and Facebook buttons.
        AtDetails details = open(AppHarness.startApp("hd.versioncode.trailer", "1"), 0);
        assertEquals(View.GONE, details.findViewById(R.id.frag_detail_info_bnt_error).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.frag_detail_info_bnt_helpus).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.frag_detail_info_bnt_face).getVisibility());
    }

    @Test
    public void failedDetailLoadToasts() throws Exception {
        AtMain main = AppHarness.startApp();
        // Waits for the first Home card before the server address changes, so only the detail
        // request goes to port 1 and fails.
        AppHarness.grid(AppHarness.shown(main), R.id.frag_home_grid, 1);
        Constants.SERVER_URL = "http://localhost:1/";
        tap(main, 0);
        AtDetails details = (AtDetails) AppHarness.follow(main);
        AppHarness.waitFor(() -> "Load movie detail error".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed load the details screen never shows its chapter list.
        assertEquals(null, details.findViewById(R.id.frag_detail_listvideo_list));
    }
}
