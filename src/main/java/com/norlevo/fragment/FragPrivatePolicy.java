/*
 * Shows a web page in a WebView that is the fragment's whole view. onCreateView first calls
 * initLink and then loads link, so a subclass shows another page by overriding initLink.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevo.constants.GlobalInstance;

/**
 * A page showing link, the privacy policy from config unless initLink sets another.
 */
public class FragPrivatePolicy extends BaseMainFragment {

    protected String link = "";

    public void initLink() {
        link = GlobalInstance.getInstance().configObjApp.getsLinkPrivatePolicy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initLink();
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // With an empty link the WebView stays blank.
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
        return webView;
    }
}
