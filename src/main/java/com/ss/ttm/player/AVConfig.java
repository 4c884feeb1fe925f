/*
 * Compile-time switches for the IPC player build, debug and tracking paths, plus a fixed
 * build-version string.
 */
package com.ss.ttm.player;

public class AVConfig {
    public static final boolean BUILD_IPC_PLAYER = false;
    public static final boolean DEBUG = false;
    public static final boolean TRACK = false;
    public static final String VERSION_INFO = "2025-09-23 04:05:26";
}
