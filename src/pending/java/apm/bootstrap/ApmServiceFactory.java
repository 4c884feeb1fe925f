/*
 * Supplies the services the bootstrap needs; a subclass is passed to ApmBootstrap.initOnce, and
 * the factories registered there call these methods. Subclasses must provide the agent, crash
 * monitor, HTTP service, both collector types, network handler, exception tracker, log service and
 * sampling policy. Settings, monitor config, metrics store, tracer and session provider fall back
 * to overridable defaults. getCustomJson returns null unless overridden.
 */
package apm.bootstrap;

import collector.DataCollector;

import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.apm.api.IHttpService;

import config.AppInfo;

import core.SamplingPolicy;

import crash.CrashMonitor;

import defaults.DefaultMetricsStore;
import defaults.DefaultMonitorConfig;
import defaults.DefaultSessionProvider;
import defaults.DefaultSettings;
import defaults.DefaultTracer;

import errors.ExceptionTracker;

import logging.LogService;

import services.CollectorService;
import services.NetworkHandler;

import session.SessionProvider;

import settings.Settings;

import trace.Tracer;

import org.json.JSONObject;

public abstract class ApmServiceFactory implements AppInfo {

    @Override
    public JSONObject getCustomJson() {
        return null;
    }

    public abstract IApmAgent getApmAgent();

    protected abstract CrashMonitor createCrashMonitor();

    protected abstract DataCollector createMetricsStore();

    protected abstract IHttpService createHttpService();

    protected abstract CollectorService createDataCollector();

    protected abstract NetworkHandler createNetworkClient();

    protected Settings createSettings() {
        return new DefaultSettings();
    }

    protected DefaultMonitorConfig createMonitorConfig() {
        return new DefaultMonitorConfig();
    }

    protected DefaultMetricsStore createEventReporter() {
        return new DefaultMetricsStore();
    }

    protected abstract ExceptionTracker createExceptionTracker();

    protected abstract LogService createLogReporter();

    protected abstract SamplingPolicy createSamplingPolicy();

    protected Tracer createTracer() {
        return new DefaultTracer();
    }

    protected SessionProvider createSessionProvider() {
        return new DefaultSessionProvider();
    }

    /**
     * Passed to the PriorityRunnable that runs the deferred start-up; override to change it.
     */
    protected long getDelayMillis() {
        return 0L;
    }
}
