package com.norlevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevo.at.AtMain;
import com.norlevo.hdmovies2041.AtSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startsAtSplashAndReachesMain() throws Exception {
        AppHarness.startServer();
        Activity splash = Robolectric.buildActivity(AtSplash.class).setup().get();
        Activity main = AppHarness.follow(splash);
        assertTrue(main instanceof AtMain);
        assertTrue(splash.isFinishing());
        AppHarness.idle(2000);
        System.out.println(AppHarness.texts(main.getWindow().getDecorView()));
    }
}
