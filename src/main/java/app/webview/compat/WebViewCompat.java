/*
 * Applies two WebView settings, third-party cookie acceptance and mixed content mode, through a
 * delegate created once in the static initializer. The installed WebViewImpl ignores null
 * arguments and catches and prints any Exception. Throwables that are not Exceptions still
 * propagate to the caller.
 */
package app.webview.compat;

import android.annotation.TargetApi;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewCompat {
    private static WebViewBase impl;
    
    static {
        WebViewCompat.impl = new WebViewImpl();
    }
    
    public static void setAcceptThirdPartyCookies(final WebView webView, final boolean b) {
        WebViewCompat.impl.setAcceptThirdPartyCookies(webView, b);
    }
    
    public static void setMixedContentMode(final WebSettings webSettings, final int n) {
        WebViewCompat.impl.setMixedContentMode(webSettings, n);
    }
    
    private static class WebViewBase
    {
        public void setAcceptThirdPartyCookies(final WebView webView, final boolean b) {
            throw null;
        }
        
        public void setMixedContentMode(final WebSettings webSettings, final int n) {
            throw null;
        }
    }
    
    @TargetApi(21)
    private static class WebViewImpl extends WebViewBase
    {
        @Override
        public void setAcceptThirdPartyCookies(final WebView webView, final boolean b) {
            if (webView != null) {
                try {
                    // Goes through the process-wide CookieManager, with the setting applied to the
                    // given WebView.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, b);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        @Override
        public void setMixedContentMode(final WebSettings webSettings, final int n) {
            if (webSettings != null) {
                try {
                    // n is passed unchecked; its meaning comes from the WebSettings
                    // MIXED_CONTENT_* constants.
                    webSettings.setMixedContentMode(n);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
