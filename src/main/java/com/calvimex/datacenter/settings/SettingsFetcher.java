/*
 * Fetcher contract: each setter returns the fetcher for chaining and configures it, then fetch
 * starts a request for specific and mode.
 */
package com.calvimex.datacenter.settings;

public interface SettingsFetcher {
    SettingsFetcher setDebug(boolean debug);
    SettingsFetcher setNet(SettingsNetwork net);
    SettingsFetcher setFetchInterval(int interval);
    SettingsFetcher setMaxFetchTimes(int maxTimes);
    SettingsFetcher setConfigVersion(long configVersion);
    void fetch(String specific, String mode, boolean immediate);

}
