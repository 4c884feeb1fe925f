/*
 * Declares the push SDK host: init with a config and host provider, getters for its initializer,
 * manager, reporter, monitor, loggers, config, common params and receiver, and an update from a
 * JSON config.
 */
package sdk.api;

import java.util.Map;

import org.json.JSONObject;

import logging.PushLogger;
import provider.HostProvider;
import pushconfig.PushConfig;

public interface SdkHost {
    void init(PushConfig cfg, HostProvider provider);
    ServiceInitializer getServiceInitializer();
    PushManager getPushManager();
    EventReporter getEventReporter();
    Monitor getMonitor();
    EventLogger getEventLogger();
    PushConfig getAppConfig();
    PushLogger getLogger();
    Map<String, String> getCommonParams();
    PushReceiver getPushReceiver();
    void updateConfig(JSONObject cfg);
}
