package com.norlevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlevo.at.AtMain;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.hdmovies2041.AtSplash;
import com.norlevo.hdmovies2041.R;
import com.norlevo.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the launcher: the stand-in server, the device, and running the
 * main looper while the app waits for the server or its own delays.
 */
public class AppHarness {
    public static BackendServer server;

    /**
     * A fresh stand-in server on the shipped data with the given config entries (key, value, ...)
     * changed, the app pointed at it and its held state cleared.
     */
    public static BackendServer startServer(String... config) throws Exception {
        return startServer(0, config);
    }

    /**
     * On port, 0 for any free one.
     */
    public static BackendServer startServer(int port, String... config) throws Exception {
        if (server != null) {
            server.stop();
        }
        Path file = Paths.get("stubs", "data", "backend.json");
        if (config.length > 0) {
            // a changed copy: its images are not served
            String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(json).getAsJsonObject();
            for (int i = 0; i < config.length; i += 2) {
                data.getAsJsonObject("config").addProperty(config[i], config[i + 1]);
            }
            file = Paths.get("target", "backend-run.json");
            Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        }
        server = BackendServer.start(port, file.toString());
        Constants.SERVER_URL = "http://localhost:" + server.getPort() + "/";
        Constants.YOUTUBE_URL = Constants.SERVER_URL;

        Field instance = GlobalInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SoLoader.setInTestMode();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        return server;
    }

    /**
     * Runs the main looper, 100 ms of the app's clock a step, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits until the activity starts another one, then starts that one as the system would.
     */
    public static Activity follow(final Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /**
     * The user comes back to a followed activity from another screen.
     */
    public static void comeBack(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /**
     * The system recreates a followed activity, as on rotation, and returns the new one.
     */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Starts the app at its splash screen and follows it to the main screen.
     */
    public static AtMain startApp(String... config) throws Exception {
        startServer(config);
        return (AtMain) follow(Robolectric.buildActivity(AtSplash.class).setup().get());
    }

    /**
     * Taps the tab with that index and returns its fragment once shown.
     */
    public static Fragment tab(AtMain main, int index) throws Exception {
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        return shown(main);
    }

    /**
     * The fragment on top of the current tab, once its view is up.
     */
    public static Fragment shown(final AtMain main) throws Exception {
        idle(100);
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.tab_realcontent);
            return f != null && f.getView() != null && f.isResumed();
        });
        return main.getSupportFragmentManager().findFragmentById(R.id.tab_realcontent);
    }

    /**
     * The grid of a fragment, scrolled down as a user would until it holds at least count cells.
     */
    public static RecyclerView grid(Fragment fragment, int id, final int count) throws Exception {
        final RecyclerView grid = ((RecyclerviewCustom) fragment.getView().findViewById(id)).recyclerView;
        waitFor(() -> {
            int shown = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
            if (shown > 0) {
                grid.scrollToPosition(shown - 1);
            }
            return shown >= count;
        });
        return grid;
    }

    /**
     * The text of the title of the cell at position, laid out first.
     */
    public static String title(RecyclerView grid, int position) throws Exception {
        grid.scrollToPosition(position);
        idle(100);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_movie_tv_title)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * The texts of the shown TextViews under view, in order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
