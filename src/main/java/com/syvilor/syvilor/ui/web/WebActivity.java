/*
 * Shows one web page given by URL in a WebView, with a back button and a title bar and progress
 * indicator that follow the page. Every link the page follows is loaded back into the same view,
 * so browsing never leaves this screen. The page can call a script bridge named "android" to
 * report a payment result. The bridge moves the work to the UI thread, checks that the page now
 * shown has the same scheme, host and port as the starting URL, then opens a success or order
 * screen and closes this one.
 */
package com.syvilor.syvilor.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hf.racebtsdk.Utils.AppExecutor;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.databinding.WebActivityBinding;
import com.syvilor.syvilor.ui.pro.PaySuccessActivity;
import com.syvilor.syvilor.ui.user.MyOrderActivity;

public class WebActivity extends ViewBindingActivity<WebActivityBinding> {

    /**
     * Intent extra key that both show() and initArgument() use; the two must match or mUrl stays
     * null.
     */
    private static final String ARGUMENT_STRING_URL = "url";
    /**
     * True between onPageStarted and onPageFinished, false otherwise.
     */
    protected boolean mIsLoading = false;
    /**
     * The starting URL, loaded by initView and also used by isSameOrigin as the one origin allowed
     * to report payment results.
     */
    private String mUrl;

    public static void show(Context context,String url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra(ARGUMENT_STRING_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Must be set before initView runs, because initView passes mUrl straight to loadUrl.
        mUrl = bundle.getString(ARGUMENT_STRING_URL);
    }

    @Override
    protected void initView() {
        super.initView();

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Called again for each page the view loads, so the title bar always shows the
                // title of the page now on screen.
                binding.tvTitle.setText(title);
            }
        });
        binding.webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The indicator starts on every page start, including redirects and in-page
                // navigations that load a new page.
                mIsLoading = true;
                binding.webIndicator.start();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Log.e("MainActivity","doUpdateVisitedHistory url:"+url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mIsLoading = false;
                if (binding.webIndicator != null) {
                    binding.webIndicator.complete();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            // The request-based overload passes to the String overload, so both callback paths
            // follow one rule.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return shouldOverrideUrlLoading(binding.webview,request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // With no view left, returning true cancels the navigation without loading
                // anything.
                if (binding.webview == null) {
                    return true;
                }
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to an outside browser.
                webView.loadUrl(url);
                return true;
            }

        });
        // Page script reaches the bridge as window.android, for example
        // window.android.payResult(true).
        binding.webview.addJavascriptInterface(new AppJsInterface(), "android");

        binding.webview.loadUrl(mUrl);
    }

    private boolean isSameOrigin(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri base = Uri.parse(mUrl);
        return TextUtils.equals(current.getScheme(), base.getScheme())
                && TextUtils.equals(current.getHost(), base.getHost())
                && current.getPort() == base.getPort();
    }

    /**
     * An inner class, so its methods can reach binding, isSameOrigin and finish() of this
     * activity.
     */
    public class AppJsInterface {

        /**
         * 支付结果：成功跳转支付成功页，失败跳转我的订单
         *
         * @param success
         */
        @JavascriptInterface
        public void payResult(final boolean success) {
            // Bridge methods are called off the UI thread, so the checks, screen change and
            // finish() are posted to AppExecutor's runUI.
            AppExecutor.getInstance().runUI(new Runnable() {
                @Override
                public void run() {
                    // The URL is read when the posted task runs, not when the script called, so a
                    // result is dropped if the view has since moved to another origin.
                    if (binding.webview == null || !isSameOrigin(binding.webview.getUrl())) {
                        return;
                    }
                    if (success) {
                        PaySuccessActivity.show(WebActivity.this);
                    } else {
                        MyOrderActivity.show(WebActivity.this);
                    }
                    // The activity closes after either screen opens, so going back does not return
                    // to the payment page.
                    finish();
                }
            });
        }

    }
}
