/*
 * Starts APM in two phases. initOnce records the factory and the start times, installs the
 * error-log bridge and a foreground monitor, then returns a Runnable that the caller runs later.
 * That Runnable registers a Factory in InstanceCache for each service type, either calling the
 * captured ApmServiceFactory or building a fixed default. It then initializes the monitor
 * registry, queues the rest of start-up on the light-weight executor, and attaches a listener that
 * reports database sizes as an event. Several monitors start only when ApmConfig reports APM
 * enabled.
 */
package apm.bootstrap;

import activity.ActivityMonitor;

import com.bytedance.apm.m_2;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.apm.api.IHttpService;

import collector.DataCollector;

import app.info.ApmConfig;

import connection.NetworkClientFactory;

import core.ApmCore;
import core.ApmEnvironment;
import core.SamplingPolicy;

import crash.CrashMonitor;
import crash.CrashUploader;

import debug.ApmDebugger;

import defaults.DefaultEventReporter;
import defaults.DefaultLogReporter;

import device.DeviceInfo;

import errors.ExceptionTracker;

import event.ApmEventSender;

import filter.EventFilter;

import app.lifecycle.ForegroundTracker;

import lifecycle.AppReadyNotifier;

import logging.Logger2;

import logging.LogService;

import metrics.MetricsStore;

import monitoring.MonitorConfig;

import app.callback3.ApmMonitorRegistry;

import network.HttpClientProvider;
import network.NetworkClient;

import perf.PerfMonitor;

import process.ProcessInfo;

import app.instances.Factory;
import app.instances.InstanceCache;

import reporter.LogReporter;

import reporting.EventReporter;

import resource.ResourceMonitor;

import services.CollectorService;
import services.ConfigService;
import services.NetworkHandler;
import services.RuntimeService;

import session.SessionProvider;

import settings.Settings;

import startup.SlowStartupMonitor;

import storage.DbSizeListener;
import storage.DbSizeMonitor;
import storage.DbSizeRecord;

import task.PriorityRunnable;
import task.TaskExecutor;
import task.TaskPriority;

import trace.Tracer;

import tracker.ForegroundMonitor;

import log.bridge.ErrorLogBridge;

import util.AppHolder;
import util.CollectionUtil;

import java.util.List;

import org.json.JSONObject;

public class ApmBootstrap {

    /**
     * Set only inside initOnce, and never reset in this class.
     */
    private static volatile boolean initialized = false;

    /**
     * Only the first call does any work and gets a Runnable; each later call returns null, so
     * callers must check for null. The flag is set before initComponents runs, so if that step
     * throws, later calls still return null instead of retrying. Service registration happens only
     * when the caller runs the returned Runnable.
     */
    public synchronized static Runnable initOnce(final ApmServiceFactory factory) {
        if (initialized) {
            return null;
        }
        initialized = true;

        initComponents(factory);
        return new Runnable() {
            @Override
            public void run() {
                registerServices(factory);
            }
        };
    }

    private static void initComponents(ApmServiceFactory factory) {
        ApmConfig.setServiceFactory(factory);
        // Init and start times come from two separate clock reads, so they can differ slightly.
        ApmConfig.setInitTime(System.currentTimeMillis());
        ApmConfig.setStartTime(System.currentTimeMillis());

        if (AppHolder.isDebug()) {
            // Logged only when AppHolder reports a debug build.
            Logger2.info("APM-Hub", "APM init start in process " + factory.getAppKey());
        }

        Logger2.setErrorLog(new ErrorLogBridge());
        // A ready instance is cached in the first phase; registerServices later also registers a
        // factory for the same type.
        InstanceCache.put(ForegroundTracker.class, new ForegroundMonitor());
    }

    private static void registerServices(final ApmServiceFactory factory) {
        // Each Factory captures the final factory parameter, and its create method calls into it;
        // InstanceCache decides when create is invoked.
        InstanceCache.register(IHttpService.class, new Factory<IHttpService>() {
            @Override
            public IHttpService create() {
                return factory.createHttpService();
            }
        });

        InstanceCache.register(IApmAgent.class, new Factory<IApmAgent>() {
            @Override
            public IApmAgent create() {
                return factory.getApmAgent();
            }
        });

        InstanceCache.register(Tracer.class, new Factory<Tracer>() {
            @Override
            public Tracer create() {
                return factory.createTracer();
            }
        });

        InstanceCache.register(Settings.class, new Factory<Settings>() {
            @Override
            public Settings create() {
                return factory.createSettings();
            }
        });

        InstanceCache.register(MonitorConfig.class, new Factory<MonitorConfig>() {
            @Override
            public MonitorConfig create() {
                return factory.createMonitorConfig();
            }
        });

        // MetricsStore is supplied by createEventReporter, which returns DefaultMetricsStore
        // unless overridden.
        InstanceCache.register(MetricsStore.class, new Factory<MetricsStore>() {
            @Override
            public MetricsStore create() {
                return factory.createEventReporter();
            }
        });

        InstanceCache.register(SessionProvider.class, new Factory<SessionProvider>() {
            @Override
            public SessionProvider create() {
                return factory.createSessionProvider();
            }
        });

        InstanceCache.register(ForegroundTracker.class, new Factory<ForegroundTracker>() {
            @Override
            public ForegroundTracker create() {
                // Builds a new ForegroundMonitor, separate from the one put in the cache by
                // initComponents.
                return new ForegroundMonitor();
            }
        });

        InstanceCache.register(CollectorService.class, new Factory<CollectorService>() {
            @Override
            public CollectorService create() {
                // CollectorService comes from createDataCollector, while DataCollector below comes
                // from createMetricsStore.
                return factory.createDataCollector();
            }
        });

        InstanceCache.register(LogService.class, new Factory<LogService>() {
            @Override
            public LogService create() {
                return factory.createLogReporter();
            }
        });

        InstanceCache.register(NetworkHandler.class, new Factory<NetworkHandler>() {
            @Override
            public NetworkHandler create() {
                return factory.createNetworkClient();
            }
        });

        InstanceCache.register(NetworkClient.class, new Factory<NetworkClient>() {
            @Override
            public NetworkClient create() {
                // Built by NetworkClientFactory, so a factory subclass cannot replace it.
                return NetworkClientFactory.createClient();
            }
        });

        InstanceCache.register(ConfigService.class, new Factory<ConfigService>() {
            @Override
            public ConfigService create() {
                // Reads ApmConfig.getConfig() when create runs, not when this registration is
                // made.
                return new m_2(ApmConfig.getConfig());
            }
        });

        InstanceCache.register(RuntimeService.class, new Factory<RuntimeService>() {
            @Override
            public RuntimeService create() {
                return new com.bytedance.apm.n_2();
            }
        });


        InstanceCache.register(EventFilter.class, new Factory<EventFilter>() {
            @Override
            public EventFilter create() {
                // Hands out the shared ServiceFilter, so lookups through this entry see every pair
                // added via ServiceFilter.add.
                return ServiceFilter.getInstance();
            }
        });

        new ForegroundMonitor();

        InstanceCache.register(ExceptionTracker.class, new Factory<ExceptionTracker>() {
            @Override
            public ExceptionTracker create() {
                return factory.createExceptionTracker();
            }
        });
        InstanceCache.register(CrashMonitor.class, new Factory<CrashMonitor>() {
            @Override
            public CrashMonitor create() {
                return factory.createCrashMonitor();
            }
        });

        InstanceCache.register(DataCollector.class, new Factory<DataCollector>() {
            @Override
            public DataCollector create() {
                return factory.createMetricsStore();
            }
        });

        InstanceCache.register(EventReporter.class, new Factory<EventReporter>() {
            @Override
            public EventReporter create() {
                // EventReporter and LogReporter always get fixed defaults here, not factory
                // methods.
                return new DefaultEventReporter();
            }
        });

        InstanceCache.register(HttpClientProvider.class, new Factory<HttpClientProvider>() {
            @Override
            public HttpClientProvider create() {
                return ApmDebugger.createHttpClientProvider();
            }
        });

        InstanceCache.register(SamplingPolicy.class, new Factory<SamplingPolicy>() {
            @Override
            public SamplingPolicy create() {
                return factory.createSamplingPolicy();
            }
        });

        InstanceCache.register(LogReporter.class, new Factory<LogReporter>() {
            @Override
            public LogReporter create() {
                return new DefaultLogReporter();
            }
        });

        // Runs after every registration in this method.
        ApmMonitorRegistry.getInstance().init();

        // The rest of start-up runs as a light-weight background task; getDelayMillis, zero by
        // default, is passed to PriorityRunnable.
        TaskExecutor.getExecutor(TaskPriority.LIGHT_WEIGHT).execute(new PriorityRunnable(factory.getDelayMillis()) {
            @Override
            public void run() {
                // Process info is set up before the listener and monitors that follow in this
                // task.
                ProcessInfo.init(ApmEnvironment.getInstance());
                // ApmCore is not started by this task directly; it starts when the notifier calls
                // this listener.
                AppReadyNotifier.getInstance().addListener(new AppReadyNotifier.ReadyListener() {
                    @Override
                    public void onAppReady() {
                        ApmCore.getInstance().start();
                    }
                });

                CrashUploader.getInstance().init();
                // The enabled check is repeated before each monitor group. Crash upload init,
                // activity monitoring and the h_2 call run whether or not APM is enabled.
                if (ApmConfig.isEnabled()) {
                    ResourceMonitor.getInstance().start();
                }

                ActivityMonitor.getInstance().init();

                com.bytedance.apm.h_2.a().b();

                if (ApmConfig.isEnabled()) {
                    PerfMonitor.start();
                    com.bytedance.apm.d_2.M(DeviceInfo.getInstance());
                }

                if (ApmConfig.isEnabled()) {
                    SlowStartupMonitor.getInstance().start();
                }
            }
        });

        // Runs on the calling thread right after the task is queued, not inside it.
        reportDbSize();
    }

    private static void reportDbSize() {
        DbSizeMonitor.getInstance().addListener(new DbSizeListener() {
            @Override
            public void onDbSizes(List<DbSizeRecord> list) {
                // A null or empty list sends no event.
                if (CollectionUtil.isEmpty(list)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                for (DbSizeRecord dbSizeRecord : list) {
                    // Both puts share one try, so if the first throws, that record's second put is
                    // skipped and the loop moves on.
                    try {
                        // For example, a record named "main" with sizes 100 and 80 yields
                        // before_size_main=100 and after_size_main=80. A later record with the
                        // same name overwrites those keys.
                        jsonObject.put("before_size_" + dbSizeRecord.getName(), dbSizeRecord.getBeforeSize());
                        jsonObject.put("after_size_" + dbSizeRecord.getName(), dbSizeRecord.getAfterSize());
                    } catch (Exception ignore) {
                    }
                }
                // One event per listener call carries every record's sizes.
                ApmEventSender.sendEvent("apm_db_size", null, jsonObject, null);
            }
        });
    }
}
