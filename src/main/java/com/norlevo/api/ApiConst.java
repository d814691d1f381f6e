/*
 * Holds request templates and numeric request codes. Each template is a String.format pattern of
 * semicolon-separated key=value pairs. For example, String.format(GET_MOVIES, 5, "abc", "action",
 * 1, 3) gives "userID=5;userKey=abc;category=action;page=1;version=3". Every %d slot needs an
 * integral argument; a String there makes String.format throw IllegalFormatConversionException.
 */
package com.norlevo.api;

public class ApiConst {
    public static final String CAPTRA = "userID=%d;userKey=%s";

    public static final String ACCOUNT_COMBINE = "deviceID=%s;platform=%s;version=%d";

    public static final String GET_MOVIES = "userID=%d;userKey=%s;category=%s;page=%d;version=%d";

    public static final String GET_DETAIL = "userID=%d;userKey=%s;movieId=%s";

    public static final String INCREASE_VIEW = "userID=%d;userKey=%s;movieId=%s";

    /**
     * cd is a %d slot, so it must be given an int or long, while url and movieId take any value
     * through %s.
     */
    public static final String PARSING_CAPTCHAR = "userID=%d;userKey=%s;url=%s;movieId=%s;cd=%d";

    /**
     * A separate one-pair pattern, kept apart from PARSING_CAPTCHAR rather than appended to it.
     */
    public static final String PARSING_CAPTCHAR_EXTRA = "ck=%s";

    public static final String SEARCH = "userID=%d;userKey=%s;key=%s;page=%d;version=%d";

    public static final String GET_CATS = "userID=%d;userKey=%s;version=%d";

    public static final String UPDATE_GCM_ID = "userID=%d;userKey=%s";

    public static final String DECREASE_SET = "userID=%d;userKey=%s;viewNumber=%s";

    public static final String ERROR_MOVIE = "userID=%d;userKey=%s;movieId=%s";

    /**
     * The only pattern without the userID and userKey pair at its start.
     */
    public static final String GET_DICS = "entries=%s;package=%s";


    /**
     * Request codes run from 1 to 29 but skip 4, 5, 8 and 24 to 26. Any value used must match one
     * of these exactly.
     */
    public static final int REQUEST_ACCOUNT_INFO = 1;

    public static final int REQUEST_CREATE_ACCOUNT = 2;

    public static final int REQUEST_RESTORE_ACCOUNT = 3;

    public static final int REQUEST_DESCREASE_SET = 6;

    public static final int REQUEST_UPDATE_EMAIL = 7;

    public static final int REQUEST_GET_MOVIE_LIST = 9;

    public static final int REQUEST_GET_MOVIE_DETAIL = 10;

    public static final int REQUEST_MOVIE_SEARCH = 11;

    public static final int REQUEST_GET_CATE_LIST = 12;

    public static final int REQUEST_GET_DIC_ENTRIES = 13;

    public static final int REQUEST_CLICK_AD = 14;

    public static final int REQUEST_PARSING = 15;

    public static final int REQUEST_INCREASE_TOTALVIEW = 16;

    public static final int REQUEST_GET_OPN = 17;

    public static final int REQUEST_REPORT = 18;

    public static final int REQUEST_UPDATE_GCM_ID = 19;

    public static final int REQUEST_GET_SHOWCASE = 20;

    public static final int REQUEST_GET_SHOWCASE2 = 21;

    public static final int REQUEST_ACCOUNT_COMBINE = 22;

    public static final int REQUEST_ERROR_MV = 23;

    /**
     * These two codes sit next to the codes named the same without the ENCODE suffix (15 and 13)
     * and keep distinct numbers.
     */
    public static final int REQUEST_PARSING_ENCODE = 27;

    public static final int REQUEST_GET_DIC_ENTRIES_ENCODE = 28;

    public static final int REQUEST_CAPTRA = 29;



}
