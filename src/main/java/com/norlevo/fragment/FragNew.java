package com.norlevo.fragment;

/**
 * The Home grid over the new movies.
 */
public class FragNew extends FragHome {

    @Override
    public void initCategory() {
        category = "phim.moi";
    }
}
