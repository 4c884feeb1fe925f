/*
 * Forwards setDisplayZoomControls to WebSettings through a static nested class. Nothing is caught,
 * so a null webSettings throws NullPointerException.
 */
package app.webview.compat;

import android.annotation.TargetApi;
import android.webkit.WebSettings;

public class ZoomControlsCompat {
    @TargetApi(11)
    static class ZoomControlsImpl {
        public static void setDisplayZoomControls(WebSettings webSettings, boolean z) {
            webSettings.setDisplayZoomControls(z);
        }
    }
    
    public static void setDisplayZoomControls(WebSettings webSettings, boolean z) {
        ZoomControlsCompat.ZoomControlsImpl.setDisplayZoomControls(webSettings, z);
    }
}
