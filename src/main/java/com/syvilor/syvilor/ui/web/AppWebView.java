/*
 * The WebView of the app's pay pages: JavaScript and DOM storage are on, so page script runs and
 * can reach the bridge WebActivity adds.
 */
package com.syvilor.syvilor.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AppWebView extends WebView {

    public AppWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
