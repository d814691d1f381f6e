package com.norlevo.constants;

import com.norlevo.model.ConfigObj;
import com.norlevo.model.MDetailData;
import com.norlevo.model.MMovieObj;
import com.norlevo.model.MUserObject;

/**
 * State shared by the screens: the config, the user, the tapped category and movie.
 */
public class GlobalInstance {
    private static GlobalInstance instance;

    public static GlobalInstance getInstance() {
        if (instance == null) {
            instance = new GlobalInstance();
        }
        return instance;
    }

    public ConfigObj configObjApp;
    public MUserObject mUserObject;
    public String deviceID = "";

    public MMovieObj mMovieObj;
    public MDetailData mDetailData;

    private String idCategory = "";
    private String titleCate = "";

    /**
     * Applies the config's native-ad interval, when it gives one, to the movie grids.
     */
    public void updateConfig() {
        if (configObjApp.getadmodNativeNumberItem() > 0) {
            Constants.ITEMS_PER_AD = configObjApp.getadmodNativeNumberItem();
        }
    }

    public int getUserID() {
        return mUserObject != null ? mUserObject.id : 0;
    }

    public int getUserView() {
        return mUserObject != null ? mUserObject.view : 0;
    }

    public String getUserNumberView() {
        return String.valueOf(getUserView());
    }

    /**
     * Called once the server took the add: the held balance grows by hd.add.view.
     */
    public int getAdViewUser() {
        return changeView(configObjApp.getNumber_add_view());
    }

    /**
     * Called once the server took the spend: hd.price.view (negative) is added to the balance.
     */
    public int getDecreaseViewUser() {
        return changeView(configObjApp.getNumber_decrease_view());
    }

    private int changeView(String number) {
        if (mUserObject != null) {
            mUserObject.view += Integer.parseInt(number);
        }
        return getUserView();
    }

    public void setCategory(String id, String title) {
        idCategory = id;
        titleCate = title;
    }

    public String getIDcategory() {
        return idCategory;
    }

    public String getTitleCate() {
        return titleCate;
    }

    public String getDescription() {
        if (mDetailData != null && mDetailData.Data != null && mDetailData.Data.Description != null) {
            return mDetailData.Data.Description;
        }
        return "";
    }
}
