// Stand-in for the crash SDK's crash-module setup: nothing native is set up here.
package setup;

public final class CrashSetup {
    private CrashSetup() {
    }

    public static void init() {
    }
}
