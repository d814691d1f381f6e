/*
 * Reuses the privacy-policy screen, but initLink loads the help link from the app config instead.
 */
package com.norlevo.fragment;

import com.norlevo.constants.GlobalInstance;

public class FragHelp  extends FragPrivatePolicy  {

    @Override
    public void initLink() {
        link = GlobalInstance.getInstance().configObjApp.getsLinkPrivateHelp();
    }
}
