/*
 * Configures a WebX environment builder. BaseWebExtension is always added. When the args map holds
 * WebKitSafeBrowsingParams under the WebKitParams key, a listener is also registered that enables
 * safe browsing with the params' scene on each SafeBrowsingExtension it is told about. The
 * process-wide setup, init and whitelist, runs only on the first such extension, guarded by a
 * static flag that all builders share.
 */
package com.bytedance.lynx.hybrid.extension;

import com.bytedance.lynx.hybrid.extension.base.BaseWebExtension;
import com.bytedance.lynx.hybrid.webkit.config.WebKitParams;
import com.bytedance.lynx.hybrid.webkit.config.WebKitSafeBrowsingParams;
import com.bytedance.webx.ExtensionManager;
import com.bytedance.webx.WebXEnv;
import com.bytedance.webx.WebXExtension;
import com.bytedance.webx.extension.webview.safebrowsing.SafeBrowsingExtension;
import com.bytedance.webx.safebrowsing.SafeBrowsingHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class WebXExtensionHelper {

    public static final WebXExtensionHelper INSTANCE;

    private static boolean safetyBrowsingInited;

    private WebXExtensionHelper() {}

    public final static void addExtensions(WebXEnv.Builder builder, final Map<Class<?>, ? extends Object> args) {

        builder.addExtension(BaseWebExtension.class);
        // A missing value, or one of another type, under WebKitParams.class turns into null and
        // skips safe browsing entirely.
        Object webKitParamsObj = args.get(WebKitParams.class);

        final WebKitSafeBrowsingParams webKitArgs = (WebKitSafeBrowsingParams) ((!(webKitParamsObj instanceof WebKitSafeBrowsingParams) ?
                null :
                webKitParamsObj));
        if (webKitArgs != null) {
            // The listener captures this call's webKitArgs, so each extension from this builder
            // gets this call's scene.
            builder.registerExtensionListener(SafeBrowsingExtension.class, (ExtensionManager.OnExtensionCreatedListener) new ExtensionManager.OnExtensionCreatedListener() {
                        @Override
                        public final void onExtensionCreated(WebXExtension<Object> it) {
                            // Any other extension type reaching the listener becomes null and is
                            // ignored.
                            SafeBrowsingExtension extensionCore = (SafeBrowsingExtension) ((!(((Object) it) instanceof SafeBrowsingExtension) ?
                                    null :
                                    (Object) it));

                            if (extensionCore != null) {
                                String scene = webKitArgs.getSafeBrowsingScene();
                                extensionCore.enable(true, scene);
                                // Later extensions, even ones with different params, are only
                                // enabled. Init and the whitelist keep the params of the first
                                // extension that reached this point.
                                if (!safetyBrowsingInited) {
                                    safetyBrowsingInited = true;
                                    SafeBrowsingExtension.init(webKitArgs.getSafeBrowsingContext(),
                                            webKitArgs.getSafeBrowsingAppId(),
                                            webKitArgs.getSafeBrowsingConfig());
                                    List<String> urlsTyped;
                                    List<String> urls = urlsTyped = webKitArgs.getSafeBrowsingWhiteList();
                                    Collection<String> collection = (Collection<String>) urlsTyped;
                                    // A null or empty whitelist becomes null, so addWhiteList is
                                    // called only with at least one URL.
                                    if (collection != null && !collection.isEmpty() ?
                                            false :
                                            true)
                                        urls = null;
                                    if (urls != null) {
                                        SafeBrowsingHelper.addWhiteList(urls);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    static {
        INSTANCE = new WebXExtensionHelper();
    }
}
