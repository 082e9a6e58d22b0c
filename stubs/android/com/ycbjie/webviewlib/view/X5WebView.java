/*
 * Replacement for the YCWebView library's X5WebView over android.webkit.WebView: JavaScript on,
 * and a chrome client that reports progress, the page title and load errors to an InterWebListener.
 */
package com.ycbjie.webviewlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ycbjie.webviewlib.inter.InterWebListener;

public class X5WebView extends WebView {

    public static class X5WebChromeClient extends WebChromeClient {
        private InterWebListener listener;

        public void setWebListener(InterWebListener listener) {
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (listener == null) return;
            listener.startProgress(newProgress);
            if (newProgress >= 100) listener.hindProgressBar();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) listener.showTitle(title);
        }
    }

    private final X5WebChromeClient x5WebChromeClient = new X5WebChromeClient();

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(x5WebChromeClient);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (x5WebChromeClient.listener != null && request.isForMainFrame())
                    x5WebChromeClient.listener.showErrorView(error.getErrorCode());
            }
        });
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    public void onStop() {
        onPause();
    }
}
