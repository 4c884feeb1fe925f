/*
 * Static facade for two WebSettings calls, dispatching through a delegate that the static
 * initializer sets once to UserAgentImpl. Each call catches any Throwable and prints it. The
 * user-agent lookup then returns null, so callers must accept a null result.
 */
package app.webview.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentCompat {
    private static UserAgentBase impl;
    
    static {
        UserAgentCompat.impl = new UserAgentImpl();
    }
    
    public static String getDefaultUserAgent(final Context context) {
        return UserAgentCompat.impl.getDefaultUserAgent(context);
    }
    
    public static void setMediaPlaybackGestureRequired(final WebSettings webSettings, final boolean b) {
        UserAgentCompat.impl.setMediaPlaybackGestureRequired(webSettings, b);
    }
    
    /**
     * Both methods raise NullPointerException through throw null; the facade never calls them,
     * because the initializer always installs the subclass.
     */
    private static class UserAgentBase
    {
        public String getDefaultUserAgent(final Context context) {
            throw null;
        }
        
        public void setMediaPlaybackGestureRequired(final WebSettings webSettings, final boolean b) {
            throw null;
        }
    }
    
    @TargetApi(17)
    private static class UserAgentImpl extends UserAgentBase
    {
        @Override
        public String getDefaultUserAgent(final Context context) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            }
            catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        
        @Override
        public void setMediaPlaybackGestureRequired(final WebSettings webSettings, final boolean b) {
            try {
                // The boolean is passed straight through: true means media playback needs a user
                // gesture.
                webSettings.setMediaPlaybackRequiresUserGesture(b);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
