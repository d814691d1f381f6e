/*
 * Drives the app through AppHarness against a local BackendServer and checks what the browsing
 * screens show. The Home grid pages until the data ends, and stops paging after a reply whose code
 * is not 1. The tests also cover pull-to-refresh restarting at page 0, the retry view after a
 * failed load, the shown tab surviving recreation, the New tab, the categories sorted by No and
 * their movie lists, search, and where ad rows fall when native list ads are on. Each test starts
 * the app afresh through startApp.
 */
package com.norlevo;

import static com.norlevo.AppHarness.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.norlevo.at.AtMain;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.fragment.FragCate;
import com.norlevo.fragment.FragCateDetails;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragNew;
import com.norlevo.hdmovies2041.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing: Home, New, Category and Search, with their paging and ad rows.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * RecyclerView binds only laid-out cells, so the grid scrolls to each position before its
     * holder is read. A cell without the given title view is reported as "ad", which is how ad
     * rows appear in the expected lists.
     */
    private static List<String> cells(RecyclerView grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            AppHarness.idle(10);
            View cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            out.add(cell == null ? "ad" : ((TextView) cell).getText().toString());
        }
        return out;
    }

    @Test
    public void homePagesToTheEndThenStops() throws Exception {
        AtMain main = AppHarness.startApp();
        FragHome home = (FragHome) AppHarness.shown(main);
        // Asking for 9 cells scrolls the grid down as it fills, and that scrolling is what
        // requests the following pages.
        RecyclerView grid = AppHarness.grid(home, R.id.frag_home_grid, 9);
        assertEquals("The Glass Garden", title(grid, 8));
        // With this data the last page leaves pageindex at 2 and the grid at 9 movies. Scrolling
        // to the top and back to the bottom gives the grid another chance to request a page, and
        // the unchanged counts show that it did not.
        AppHarness.waitFor(() -> home.pageindex == 2);
        AppHarness.idle(500);
        title(grid, 0);
        title(grid, 8);
        AppHarness.idle(500);
        assertEquals(2, home.pageindex);
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void aReplyOtherThanCodeOneStopsPaging() throws Exception {
        AtMain main = AppHarness.startApp();
        FragHome home = (FragHome) AppHarness.shown(main);
        RecyclerView grid = AppHarness.grid(home, R.id.frag_home_grid, 6);
        // As the test name states, signing with a wrong key makes the next page's reply carry a
        // code other than 1.
        GlobalInstance.getInstance().mUserObject.key = "not-the-key";
        AppHarness.waitFor(() -> home.pageindex == 1);
        AppHarness.idle(500);
        title(grid, 0);
        title(grid, 5);
        AppHarness.idle(500);
        // pageindex still 1 and 6 cells show that the rejected reply neither added cells nor
        // advanced paging, even after more scrolling.
        assertEquals(1, home.pageindex);
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsFromTheFirstPage() throws Exception {
        AtMain main = AppHarness.startApp();
        FragHome home = (FragHome) AppHarness.shown(main);
        RecyclerView grid = AppHarness.grid(home, R.id.frag_home_grid, 9);
        AppHarness.waitFor(() -> home.pageindex == 2);
        SwipeRefreshLayout swipe = ((RecyclerviewCustom) home.getView().findViewById(R.id.frag_home_grid)).swipe;
        // The private mListener field is read and called directly, as a finished swipe gesture
        // would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh clears the grid and resets pageindex to 0 at once, before any reply arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, home.pageindex);
        AppHarness.grid(home, R.id.frag_home_grid, 9);
        // The first cell is again the first movie of page one, so loading restarted from the top.
        assertEquals("Iron Harbor", title(grid, 0));
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        AtMain main = AppHarness.startApp();
        String server = Constants.SERVER_URL;
        // Nothing listens on port 1 of localhost, so the first load fails and brings up the retry
        // view.
        Constants.SERVER_URL = "http://localhost:1/";
        FragHome home = (FragHome) AppHarness.shown(main);
        RecyclerviewCustom custom = (RecyclerviewCustom) home.getView().findViewById(R.id.frag_home_grid);
        // The retry view is child 1 of viewResultLoad.
        View retry = custom.viewResultLoad.getChildAt(1);
        AppHarness.waitFor(() -> retry.isShown());
        // A failed load leaves the grid without an adapter.
        assertEquals(null, custom.recyclerView.getAdapter());
        // The address is restored before the tap, so the retry reaches the server.
        Constants.SERVER_URL = server;
        retry.performClick();
        AppHarness.grid(home, R.id.frag_home_grid, 9);
        // Once the movies are shown, the result view is hidden.
        AppHarness.waitFor(() -> custom.viewResultLoad.getVisibility() == View.GONE);
    }

    @Test
    public void failedCategoryLoadShowsRetryWhichLoadsAgain() throws Exception {
        AtMain main = AppHarness.startApp();
        String server = Constants.SERVER_URL;
        Constants.SERVER_URL = "http://localhost:1/";
        // Tab index 2 is the Category tab.
        FragCate cate = (FragCate) AppHarness.tab(main, 2);
        RecyclerviewCustom custom = (RecyclerviewCustom) cate.getView().findViewById(R.id.frag_cate_grid);
        View retry = custom.viewResultLoad.getChildAt(1);
        AppHarness.waitFor(() -> retry.isShown());
        Constants.SERVER_URL = server;
        retry.performClick();
        AppHarness.grid(cate, R.id.frag_cate_grid, 6);
        AppHarness.waitFor(() -> custom.viewResultLoad.getVisibility() == View.GONE);
    }

    @Test
    public void theShownTabSurvivesTheScreenBeingRecreated() throws Exception {
        AtMain main = AppHarness.startApp();
        AppHarness.tab(main, 2);
        AtMain again = (AtMain) AppHarness.recreate(main);
        // The tab at index 2 has the tag "TAB_3", and after recreation it is still the current tab
        // with FragCate on top.
        assertEquals("TAB_3", ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertTrue(AppHarness.shown(again) instanceof FragCate);
    }

    @Test
    public void newTabListsTheNewMovies() throws Exception {
        AtMain main = AppHarness.startApp();
        Fragment fragNew = AppHarness.tab(main, 1);
        assertTrue(fragNew instanceof FragNew);
        RecyclerView grid = AppHarness.grid(fragNew, R.id.frag_home_grid, 7);
        assertEquals("[Northern Lights Express, The Glass Garden, Robo Pals, Desert Runner, Velvet Moon, "
                + "The Clockmaker's Son, Pixel Puppies]", cells(grid, R.id.item_movie_tv_title).toString());
    }

    @Test
    public void categoriesSortedByNoOpenTheirMovies() throws Exception {
        AtMain main = AppHarness.startApp();
        FragCate cate = (FragCate) AppHarness.tab(main, 2);
        RecyclerView grid = AppHarness.grid(cate, R.id.frag_cate_grid, 6);
        assertEquals("[In cinemas, New movies, Action, Drama, Cartoon, Comedy]",
                cells(grid, R.id.item_cate_tv_title).toString());
        // After sorting by No, position 2 is "Action".
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        FragCateDetails details = (FragCateDetails) AppHarness.shown(main);
        TextView title = (TextView) details.getView().findViewById(R.id.frag_cate_details_tv_title);
        assertEquals("Action", title.getText().toString());
        RecyclerView movies = AppHarness.grid(details, R.id.frag_home_grid, 6);
        assertEquals("[Iron Harbor, Crimson Falcon, Stormbreak Island, Northern Lights Express, Desert Runner, "
                + "Broken Compass]", cells(movies, R.id.item_movie_tv_title).toString());
        // Tapping the title on the details screen returns to the category grid.
        title.performClick();
        assertTrue(AppHarness.shown(main) instanceof FragCate);
    }

    @Test
    public void searchShowsResultsForEnterAndClears() throws Exception {
        AtMain main = AppHarness.startApp();
        Fragment search = AppHarness.tab(main, 3);
        EditText edit = (EditText) search.getView().findViewById(R.id.frag_search_edit_tv);
        edit.setText("the");
        // Pressing Enter in the edit field runs the search.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView grid = AppHarness.grid(search, R.id.frag_home_grid, 4);
        assertEquals("[The Paper Lantern, Northern Lights Express, The Glass Garden, The Clockmaker's Son]",
                cells(grid, R.id.item_movie_tv_title).toString());
        search.getView().findViewById(R.id.frag_search_bt_clear).performClick();
        assertEquals("", edit.getText().toString());
        // Enter on an empty field starts no new search, so the 4 results stay.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHarness.idle(1000);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void adRowsSitWhereTheGridsPutThemAcrossPages() throws Exception {
        // This config entry turns on the native ad rows in the grids.
        AtMain main = AppHarness.startApp("hd.admod.nativelist.enable", "true");
        FragHome home = (FragHome) AppHarness.shown(main);
        RecyclerView grid = AppHarness.grid(home, R.id.frag_home_grid, 11);
        AppHarness.idle(500);
        // Ad rows fall after the 2nd, 6th and 8th movies, and keep those places across page
        // boundaries.
        assertEquals("[Iron Harbor, Silent River, ad, The Paper Lantern, Crimson Falcon, Maple Street Mystery, "
                + "Stormbreak Island, ad, Little Cloud Adventures, Northern Lights Express, ad, The Glass Garden]",
                cells(grid, R.id.item_movie_tv_title).toString());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // An ad row spans all 3 columns, while a movie cell takes one.
        assertEquals(3, spans.getSpanSize(7));
        assertEquals(1, spans.getSpanSize(8));

        // The category grid puts its ads after "New movies" and after the last category.
        RecyclerView cates = AppHarness.grid(AppHarness.tab(main, 2), R.id.frag_cate_grid, 8);
        assertEquals("[In cinemas, New movies, ad, Action, Drama, Cartoon, Comedy, ad]",
                cells(cates, R.id.item_cate_tv_title).toString());
    }
}
