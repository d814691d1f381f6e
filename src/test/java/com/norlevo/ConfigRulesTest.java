/*
 * Checks ConfigObj's update, force-update and trailer rules and GlobalInstance's view balance
 * against key/value configs that config() builds in memory, with no server involved. The balance
 * test writes straight into the shared GlobalInstance singleton, setting its user and its config
 * before each reading.
 */
package com.norlevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.ConfigObj;
import com.norlevo.model.LoginObj;
import com.norlevo.model.MUserObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The config rules the start and the view balance rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    /**
     * Reads entries as key, value, key, value and turns each pair into a LoginObj row. An odd
     * count throws ArrayIndexOutOfBoundsException on the missing value, and no entries at all
     * gives an empty config.
     */
    private static ConfigObj config(String... entries) {
        ArrayList<LoginObj> list = new ArrayList<>();
        for (int i = 0; i < entries.length; i += 2) {
            LoginObj obj = new LoginObj();
            obj.Key = entries[i];
            obj.StrValue = entries[i + 1];
            list.add(obj);
        }
        return new ConfigObj(list);
    }

    @Test
    public void updateOnlyForANewerVersionAndForcedOnlyWhenSaid() {
        assertFalse(config("hd.versioncode.current", "1").isUpdateApp());
        assertTrue(config("hd.versioncode.current", "2").isUpdateApp());
        assertFalse(config("hd.versioncode.current", "2").isForceUpdateApp());
        assertTrue(config("hd.versioncode.current", "2", "hd.force.update", "true").isForceUpdateApp());
        // A force flag on its own, here in capitals and with no newer current version, does not
        // force an update.
        assertFalse(config("hd.force.update", "TRUE").isForceUpdateApp());
    }

    @Test
    public void trailerModeTurnsOffUpdateAndAdsButNotCloseApp() {
        ConfigObj config = config("hd.versioncode.trailer", "1", "hd.versioncode.current", "2",
                "hd.admod.isshow", "true", "hd.facebook.page.active", "true", "hd.iscloseapp", "true");
        // A trailer version of "1" together with a newer current version still reports no update,
        // no ads and no Facebook page, while the close-app flag stays on.
        assertTrue(config.isTrailer());
        assertFalse(config.isUpdateApp());
        assertFalse(config.isShowAdmod());
        assertFalse(config.isFacebookPageActive());
        assertTrue(config.isCloseApp());
    }

    @Test
    public void balanceFollowsTheConfiguredAmounts() {
        GlobalInstance global = GlobalInstance.getInstance();
        global.mUserObject = new MUserObject();
        global.mUserObject.view = 10;
        // Starting from 10 views, the expected values run 15 and 12 with the defaults, then 14 and
        // 8 with the configured amounts. getUserNumberView gives the last of these as text.
        global.configObjApp = config();
        assertEquals(15, global.getAdViewUser());
        assertEquals(12, global.getDecreaseViewUser());
        global.configObjApp = config("hd.add.view", "2", "hd.price.view", "-6");
        assertEquals(14, global.getAdViewUser());
        assertEquals(8, global.getDecreaseViewUser());
        assertEquals("8", global.getUserNumberView());
    }
}
