/*
 * Static helpers around a native VM: reading host info through a service locator, loading the
 * native library and reporting a fixed version string, while the path and name checks accept every
 * input.
 */
package app.vm;

import app.compat.CompatHelper;

import app.registry.ServiceLocator;

import service.HostInfoProvider;

public class VmSdk {

    public static String getHostInfo() {
        HostInfoProvider provider = ServiceLocator.getInstance().getService(HostInfoProvider.class);
        // An absent provider yields an empty string rather than null.
        return provider == null ? "" : provider.getHostInfo();
    }

    public static boolean loadQuickJsLibrary() {
        // Any Throwable from loading the library, link errors included, gives false.
        try {
            System.loadLibrary("quick");
            // The log tag is set only after the library loads without throwing.
            CompatHelper.setLogTag("quick");
        } catch (Throwable t) {
            return false;
        }
        CompatHelper.logPlain("VmSdk", "loadQuickJsLibrary in host success");
        return true;
    }

    public static boolean isValidPath(String path) {
        return true;
    }

    public static boolean isValidName(String name) {
        return true;
    }

    public static String getVersion() {
        return "2.14.5-tt";
    }
}
