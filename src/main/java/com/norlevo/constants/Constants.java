package com.norlevo.constants;

/**
 * App-wide values. SERVER_URL is the backend's address and YOUTUBE_URL the YouTube search's; both
 * are settings (system properties hdmovies.server and hdmovies.youtube) that point at this machine.
 */
public class Constants {
    // must equal android:versionCode in the manifest
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final String[] TITLE = {"Home", "New", "Category", "Search", "User"};

    // movies between two native ads in a movie grid; FragHome takes it from config when set
    public static int ITEMS_PER_AD = 4;
    public static final int ITEMS_AD_START = 2;
    public static final int CATE_ITEMS_PER_AD = 4;
    public static final int CATE_ITEMS_AD_START = 2;

    public static String SERVER_URL = System.getProperty("hdmovies.server", "http://localhost:8686/");
    public static String YOUTUBE_URL = System.getProperty("hdmovies.youtube", SERVER_URL);
}
