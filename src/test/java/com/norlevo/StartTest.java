/*
 * Follows the app from AtSplash to AtMain under configs served by the AppHarness server: the
 * normal start, close-app mode, optional and forced updates, back navigation and the promote
 * dialog. splash() starts the server with the given key/value pairs before it builds the splash,
 * so the config is in place before the splash is created. AppHarness.follow then picks up the
 * activity the current one started, and dialog() returns the dialog shown most recently.
 */
package com.norlevo;

import static com.norlevo.AppHarness.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norlevo.at.AtMain;
import com.norlevo.fragment.FragHelp;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragUser;
import com.norlevo.hdmovies2041.AtSplash;
import com.norlevo.hdmovies2041.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: splash, config, account, the main screen and its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity splash(String... config) throws Exception {
        AppHarness.startServer(config);
        return Robolectric.buildActivity(AtSplash.class).setup().get();
    }

    @Test
    public void splashReachesMainWithFiveTabsAndMessage() throws Exception {
        Activity splash = splash();
        AtMain main = (AtMain) AppHarness.follow(splash);
        assertTrue(splash.isFinishing());
        // The five tab labels come first, then the welcome message, in view order.
        assertEquals("[Home, New, Category, Search, User, Welcome to HD Movies]",
                AppHarness.texts(main.getWindow().getDecorView()).toString());
        assertTrue(AppHarness.shown(main) instanceof FragHome);
    }

    @Test
    public void closeAppModeStaysOnSplashWithItsMessage() throws Exception {
        Activity splash = splash("hd.iscloseapp", "true", "hd.splash.msg", "Closed for maintenance");
        AppHarness.waitFor(() -> AppHarness.texts(splash.getWindow().getDecorView()).contains("Closed for maintenance"));
        // Three more seconds with no started activity shows that the splash stays put, not that it
        // is merely slow.
        AppHarness.idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void updatePromptLetsTheUserGoOn() throws Exception {
        Activity splash = splash("hd.versioncode.current", "2");
        // The prompt shows before any activity starts. Its cancel button is the way the optional
        // update lets the user carry on.
        AppHarness.waitFor(() -> dialog() != null && dialog().isShowing());
        Dialog dialog = dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_confirm_bnt_cancel).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHarness.click(dialog, R.id.dialog_confirm_bnt_cancel);
        AtMain main = (AtMain) AppHarness.follow(splash);
        // Tab 4 is User, and it still offers the update after the prompt was dismissed.
        View update = AppHarness.tab(main, 4).getView().findViewById(R.id.frag_user_tv_update_version);
        assertEquals(View.VISIBLE, update.getVisibility());
    }

    @Test
    public void forcedUpdateOnlyOpensTheStore() throws Exception {
        Activity splash = splash("hd.versioncode.current", "2", "hd.force.update", "true");
        AppHarness.waitFor(() -> dialog() != null && dialog().isShowing());
        Dialog dialog = dialog();
        // A forced update shows no cancel button. After OK opens the store, nothing else starts in
        // the next three seconds, so the app does not go on to AtMain.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_confirm_bnt_cancel).getVisibility());
        AppHarness.click(dialog, R.id.dialog_confirm_bnt_ok);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.norlevo.hdmovies2041", store.getDataString());
        AppHarness.idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backPopsTheTabThenAsksToExit() throws Exception {
        AtMain main = AppHarness.startApp();
        FragUser user = (FragUser) AppHarness.tab(main, 4);
        user.getView().findViewById(R.id.frag_user_tv_help).performClick();
        AppHarness.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.tab_realcontent) instanceof FragHelp);
        // The first back pops Help off the User tab. Only the second back, from the tab's root,
        // opens the exit dialog.
        main.onBackPressed();
        assertTrue(AppHarness.shown(main) instanceof FragUser);
        main.onBackPressed();
        AppHarness.idle(100);
        Dialog exit = dialog();
        assertTrue(AppHarness.texts(exit.getWindow().getDecorView()).contains("Do you want exit ?"));
        AppHarness.click(exit, R.id.dialog_confirm_bnt_ok);
        assertTrue(main.isFinishing());
    }

    @Test
    public void promoteDialogOpensThePromotedApp() throws Exception {
        AtMain main = AppHarness.startApp();
        AppHarness.idle(3000);
        Dialog promote = dialog();
        assertTrue(promote.isShowing());
        assertTrue(AppHarness.texts(promote.getWindow().getDecorView()).contains("Try our new app: Movies Plus"));
        // The promote dialog's OK button takes its id from the hlibrary module's R, not from the
        // app's R.
        AppHarness.click(promote, com.norlevo.hlibrary.R.id.dialog_promote_app_bnt_ok);
        assertEquals("market://details?id=com.example.moviesplus", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void noPromoteDialogForAnOlderPromotedVersion() throws Exception {
        // With hd.promote.app.version set to "1", no dialog is showing after the same three
        // seconds.
        AppHarness.startApp("hd.promote.app.version", "1");
        AppHarness.idle(3000);
        assertNull(dialog());
    }
}
