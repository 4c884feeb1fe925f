/*
 * Builds an Android-style user agent fragment from the device's release version, model and build
 * ID, ending in the app token. The model is included only on release builds and only when it is
 * not empty, and the build ID only when it is not empty. The holder class builds the string once,
 * on the first call to defaultUserAgent, relying on the class being initialized lazily and only
 * once.
 */
package pia.web;

import android.os.Build;

public class UserAgent {
    static String getUserAgent() {
        StringBuilder ua = new StringBuilder();
        ua.append("(Linux; Android ").append(Build.VERSION.RELEASE);
        String model = Build.MODEL;
        boolean addedModel = false;
        if (!model.isEmpty() && "REL".equals(Build.VERSION.CODENAME)) {
            addedModel = true;
            ua.append("; ").append(model);
        }
        String id = Build.ID;
        if(!id.isEmpty())
        {
            if(!addedModel)
                ua.append("; ");
            ua.append(" Build/").append(id);
        }
        ua.append(") Mobile ");
        final String AppVersion = "PIA/2.8.8";
        ua.append(AppVersion);
        return ua.toString();
    }

    public static String defaultUserAgent() {
        return UserAgentHolder.getUserAgent();
    }

    // lazily builds the user agent on first use
    private static class UserAgentHolder {
        private static final String USER_AGENT = UserAgent.getUserAgent();
        static String getUserAgent() {
            return USER_AGENT;
        }
    }

}
