/*
 * Static helpers shared by the screens. setInitConfig prepares Fresco, an empty config and the
 * device id before the server's config arrives. The goto methods start activities, and the backup
 * methods write and read one JSON file on external storage. The trailer methods either open the
 * stored trailer id of GlobalInstance's mMovieObj or search YouTube through APIParam and list the
 * results, so a movie must be set there before either runs.
 */
package com.norlevo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.norlevo.api.APIParam;
import com.norlevo.at.AtAds;
import com.norlevo.at.AtMain;
import com.norlevo.at.AtReport;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.ConfigObj;
import com.norlevo.model.LoginObj;
import com.norlevo.model.SearchData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen changes, the backup file, the keyboard and the trailers.
 */
public class Utils {
    private static final String BACKUP_FILE = "hdmovies_backup.json";
    private static final String YOUTUBE_WATCH = "https://www.youtube.com/watch?v=";

    /**
     * Until the server's config arrives the app runs on an empty one. The device id signs the
     * account request. Fresco loads the images of the SimpleDraweeViews with its Java memory and
     * transcoder, without its native libraries.
     */
    public static void setInitConfig(Context context) {
        // The guard lets this method be called again without initializing Fresco a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        }
        // A config that is already set is kept; only a missing one is replaced by one built from
        // an empty list of entries.
        if (GlobalInstance.getInstance().configObjApp == null) {
            GlobalInstance.getInstance().configObjApp = new ConfigObj(new ArrayList<LoginObj>());
        }
        // The device id is read again on every call.
        GlobalInstance.getInstance().deviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void gotoAtMain(Activity activity) {
        activity.startActivity(new Intent(activity, AtMain.class));
    }

    public static void gotoAtAds(Context context) {
        context.startActivity(new Intent(context, AtAds.class));
    }

    public static void gotoAtReport(Context context) {
        context.startActivity(new Intent(context, AtReport.class));
    }

    public static String getFlatform(Context context) {
        return "android";
    }

    /**
     * Screen-view log; the app sends it to no analytics service.
     */
    public static void FireViewScreen(Activity activity, String tag) {
        Debug.logError("Screen", tag);
    }

    /**
     * Titles may come as "local title / English title": the English part is the last one.
     */
    public static String getTitleEn(String title) {
        // A null title gives "", so callers can still append to it, as playTrailerViewList does
        // with " trailer".
        if (title == null) {
            return "";
        }
        // Example: "Local Name / The Glass Garden " splits into two parts, and the trimmed last
        // part, "The Glass Garden", is returned; a title without "/" comes back whole and trimmed.
        String[] parts = title.split("/");
        return parts[parts.length - 1].trim();
    }

    private static File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_FILE);
    }

    /**
     * Overwrites any earlier backup. A failed write is only logged, so the caller cannot tell that
     * it failed.
     */
    public static void writeStringtoFile(String json) {
        try {
            Files.write(backupFile().toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Debug.logError("Utils", "backup write failed: " + e.getMessage());
        }
    }

    /**
     * The backup file's content, or "" when there is none.
     */
    public static String readStringFromFile() {
        try {
            return new String(Files.readAllBytes(backupFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error, including a missing file, gives "", the same result as an empty
            // file.
            return "";
        }
    }

    public static void keyBoardForceHide(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used; it belongs to the same window, so
        // the keyboard is still hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void openYoutube(Context context, String videoId) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_WATCH + videoId)));
    }

    /**
     * Opens the tapped movie's trailer on YouTube.
     */
    public static void playTrailer(Activity activity) {
        openYoutube(activity, GlobalInstance.getInstance().mMovieObj.Trailler);
    }

    /**
     * Searches YouTube for the tapped movie's trailers and lists them; a tap opens one.
     */
    public static void playTrailerViewList(final Activity activity) {
        String query = getTitleEn(GlobalInstance.getInstance().mMovieObj.Title) + " trailer";
        APIParam.getSearchYoutubeList(query, new Callback<SearchData>() {
            @Override
            public void onResponse(Call<SearchData> call, Response<SearchData> response) {
                final SearchData data = response.body();
                // The reply can arrive after the user has left the screen, and a finishing
                // activity gets neither a toast nor a dialog.
                if (activity.isFinishing()) {
                    return;
                }
                // A null body, as on an HTTP error, and an empty item list are both reported as no
                // trailer.
                if (data == null || data.items == null || data.items.isEmpty()) {
                    Debug.toast(activity, "No trailer found");
                    return;
                }
                // Row i of the dialog shows item i's title, so which in onClick indexes the same
                // item in data.items.
                CharSequence[] titles = new CharSequence[data.items.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = data.items.get(i).snippet.title;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("Trailers")
                        .setItems(titles, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openYoutube(activity, data.items.get(which).id.videoId);
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Call<SearchData> call, Throwable t) {
                // A network failure gets its own message, so it can be told apart from an empty
                // result.
                Debug.toast(activity, "Trailer search error");
            }
        });
    }
}
