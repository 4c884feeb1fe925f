// Stand-in for the player kit's engine preloader config: the socket and DNS switches that the host's experiment gives the engine's preloader.
package com.ss.android.ugc.aweme.video.preload.model;

public class EnginePreloaderConfig {
    public int enableSocketIdleTimeout;
    public int enableSocketReuse;
    public int enableExternDns;
}
