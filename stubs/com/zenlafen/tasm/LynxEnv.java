// Stand-in for the Lynx engine's environment: no engine is loaded here, so it reports no engine version.
package com.zenlafen.tasm;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();

    public static LynxEnv inst() {
        return INSTANCE;
    }

    /** The loaded engine's version; null without an engine. */
    public String getLynxVersion() {
        return null;
    }
}
