/*
 * Runs one chat client per app id. getInstance hands out a weakly held instance. login stores the
 * options and, unless the reset manager holds it back, performLogin clears shared state, starts
 * the data sync and tells each store a user is in; logout tears the same stores down and puts
 * default options back. The volatile loggedIn flag gates sends, commands, pulls and websocket
 * callbacks. reset and shutdown post a logout, database wipe and login with the earlier options
 * onto the link handler. login, logout, resetState and both pull methods lock the instance, so
 * they never interleave.
 */
package im.client;

import com.google.gson.JsonObject;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.im.ImContext;
import app.im.ServiceHub;

import callback.Callback2;

import com.bytedance.im.core.internal.utils.CoroutineScopeProvider;
import com.bytedance.im.core.internal.utils.IMLogger;
import com.bytedance.im.core.internal.utils.InboxUtils;
import com.bytedance.im.core.internal.utils.MessageSyncer;
import com.bytedance.im.core.internal.utils.ReceiveMsgScopeHolder;
import com.bytedance.im.core.internal.utils.ResetDataManager;
import com.bytedance.im.core.model.ErrorInfo;
import com.bytedance.im.core.model.Message2;
import com.bytedance.im.core.model.WsCallback;

import im.cache.ConversationCache;
import im.cache.MessageCache;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import logging.EventLogger;

import startup.metrics.InitMetricsHelper;
import startup.metrics.InitStage;

public final class IMClient implements ClientContext {
    private final ClientBridge bridge;
    private final int appId;
    private final IMLogger logger;
    private final ImContext eventDispatcher;
    /**
     * Keyed by app id; weak values let an unused client be collected, after which getInstance
     * builds a new one for that id.
     */
    private static final SparseArray<WeakReference<IMClient>> instances = new SparseArray<>();
    private final ConversationCache syncManager;
    private final MessageCache pushManager;
    private final CoroutineScope scope;
    private final InitMetricsHelper statusManager;
    private final MessageSyncer dbHelper;
    /**
     * Set by performLogin and cleared first in logout; while it is false, sends fail their
     * callback and commands, pulls and websocket callbacks do nothing.
     */
    private volatile boolean loggedIn;
    /**
     * Lets shutdown's recover check run once; logout clears it so the check can run again.
     */
    private volatile boolean recovering;
    /**
     * Set on the first checkReadBadgeRecover call and never cleared, so the badge recover is
     * checked at most once per instance.
     */
    private volatile boolean badgeChecked;
    /**
     * Built on the first getExecutor call; resetState cancels its scopes and nulls it.
     */
    private volatile CoroutineScopeProvider lazyHelper;
    /**
     * Replaced by login and set back to defaults by logout; read through getOptions, which falls
     * back to defaults when login was given null.
     */
    private IMOptions options;

    private IMClient(int appId, ClientBridge bridge, EventLogger eventLogger) {
        // Options are set first because the bridge check and logger setup below read them through
        // getOptions.
        this.options = IMOptions.getDefault();
        this.recovering = false;
        this.badgeChecked = false;
        this.lazyHelper = null;
        // ServiceHub receives this client while the bridge and caches are still unset; the stores
        // it hands out are used further down.
        this.eventDispatcher = new ServiceHub(this);
        // A null bridge becomes a NoOpClientBridge unless the options' flagB asks for an exception
        // instead.
        if (bridge == null) {
            if (this.getOptions().flagB) {
                throw new IllegalArgumentException("client bridge is null when creating a new instance");
            }

            bridge = new NoOpClientBridge();
        }

        this.bridge = bridge;
        this.appId = appId;
        this.logger = new IMLogger(this);
        this.logger.setEnabled(this.getOptions().flagA);
        this.syncManager = new ConversationCache(this);
        this.pushManager = new MessageCache(this);
        // Needs the bridge assigned above, since it reads the application context from it.
        this.eventDispatcher.getConversationDao().init(this.getConfig().getApplicationContext(), eventLogger);
        this.statusManager = new InitMetricsHelper(this);
        this.dbHelper = new ResetDataManager(this);
        // The coroutine scope is built once from the report handler and kept for the instance's
        // whole life.
        this.scope = CoroutineScopes.createScope(this.eventDispatcher.getReportHandler());
        this.logger.info("IMClient init, context:" + this.getConfig().getApplicationContext());
    }

    /**
     * Starts a pull for each inbox id and skips entries equal to -1; a null array does nothing.
     * Example: {0, -1, 2} pulls inboxes 0 and 2.
     */
    private void dispatchMessages(int[] inboxIds, int type, Map<String, ?> stat) {
        if (inboxIds != null) {
            int[] ids = inboxIds;
            int count = inboxIds.length;

            for (int index = 0; index < count; ++index) {
                int inboxId = ids[index];
                if (inboxId != -1) {
                    this.eventDispatcher.getTaskRunner().getMessagesByUser(inboxId, type, false, null, stat);
                }
            }

        }
    }

    /**
     * Returns the live instance for appId or builds one. bridge and eventLogger are used only when
     * a new instance is built and are ignored otherwise. Locking the class keeps two callers from
     * creating two clients for one id.
     */
    public static synchronized IMClient getInstance(int appId, ClientBridge bridge, EventLogger eventLogger) {
        WeakReference<IMClient> ref = instances.get(appId);
        IMClient instance = null;
        if (ref != null) {
            instance = ref.get();
        }

        if (instance == null) {
            instance = new IMClient(appId, bridge, eventLogger);
            instances.put(appId, new WeakReference<>(instance));
        }

        return instance;
    }


    // Runs the actual login work once the reset check allows it
    private synchronized void performLogin(long start) {
        // Called from login with the instance lock already held; start is login's uptime stamp,
        // used for the duration report.
        try {
            this.loggedIn = true;
            // Clears caches, queues and running coroutines left from an earlier session before the
            // stores are told of the login.
            resetState();
            // The migration runs only when the database encryption config enables it, and it runs
            // before the sync starts.
            if (this.options.recoverConfig.getDbEncryptionConfig().getEnableMigration()) {
                this.logger.info("IMClient doing migration");
                this.eventDispatcher.getExecutor().initialize(this.options);
            }

            // When the bridge reports the app in the foreground, the data sync is not started and
            // a failure is reported; the store login calls below still run.
            if (this.getConfig().isForeground()) {
                this.logger.error("im_sf, drop IMClient#login init");
                this.statusManager.reportFailure("im_sf, drop IMClient#login init");
            } else {
                this.statusManager.enterStage(InitStage.DATA_SYNC);
                this.eventDispatcher.getLinkHandler().startSync();
            }

            this.eventDispatcher.getTaskRunner().onLogin();
            this.eventDispatcher.getMessageStore().onLogin();
            this.eventDispatcher.getUserCache().onLogin();
            this.eventDispatcher.getConversationDao().onLogin();
            this.eventDispatcher.getMemberHelper().onLogin();
            // The message meta store is told of the login here only when database calls are not
            // moved off the main thread.
            if (!this.options.recoverConfig.getShouldMoveDbCallsFromMainThread()) {
                this.eventDispatcher.getMessageMetaStore().onLogin();
            }

            // Reports success with the time elapsed since login's start stamp.
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutDuration(true, start, true);
        } catch (Throwable error) {
            this.logger.error("IMClient login error", error);
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutError(true, error, "", this.getConfig().getApplicationContext());
            this.eventDispatcher.getReportHandler().reportException(error);
            this.statusManager.reportFailure(error.getMessage() != null ? error.getMessage() : "unknown login error");
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutDuration(true, start, false);
        }

    }

    /**
     * Compares the configured unread-recovery version with the stored one and runs the recover
     * only when the configured one is positive and above it. Example: configured 3 and stored 2
     * runs it and stores 3; configured 3 and stored 3, or configured 0, only logs.
     */
    private void checkReadBadgeRecover() {
        if (!this.badgeChecked) {
            this.badgeChecked = true;
            int version = this.getOptions().badgeConfig.getServerUnreadRecoveryVersion();
            if (version <= 0) {
                this.logger.info("IMClient checkReadBadgeRecover version invalid:" + version);
            } else {
                int lastVersion = this.eventDispatcher.getSequenceGenerator().getReadBadgeRecoverVersion();
                if (version <= lastVersion) {
                    this.logger.info("IMClient checkReadBadgeRecover already recover, version:" + version + ", lastVersion:" + lastVersion);
                } else {
                    this.logger.error("IMClient checkReadBadgeRecover start, version:" + version + ", lastVersion:" + lastVersion);
                    boolean ret = this.eventDispatcher.getStatsCollector().getCoreServices().getTransport().recoverReadBadge();
                    // The version is stored whatever recoverReadBadge returned, so a failed
                    // recover is not retried for that version.
                    this.eventDispatcher.getSequenceGenerator().setReadBadgeRecoverVersion(version);
                    this.logger.error("IMClient checkReadBadgeRecover finished, version:" + version + ", result: " + ret);
                }
            }
        }
    }

    /**
     * Same as sendCommandWithOptions with no callback.
     */
    public void sendCommand(String cmd, byte[] data) {
        this.sendCommandWithOptions(cmd, data, null);
    }

    public void sendCommandWithOptions(String cmd, byte[] data, WsCallback callback) {
        // Dropped without notice while logged out; the callback is not called in that case.
        if (this.loggedIn) {
            // Each command first reports a websocket connection success to the conversation store.
            this.onWsConnSuccess();
            // A null cmd is passed on as an empty string.
            this.eventDispatcher.getTaskRunner().receiveWs(cmd == null ? "" : cmd, data, callback);
        }
    }

    public void sendMessage(Message2 message, boolean forceDisableAutoResend, Callback2<Message2> callback) {
        // While logged out, the callback, if any, gets an error and nothing is sent.
        if (!this.loggedIn) {
            this.logger.info("IMClient ", "sendMessage not login");
            if (callback != null) {
                ErrorInfo info = ErrorInfo.newBuilder().g("sendMessage not login").a();
                callback.onError(info);
            }

        } else {
            this.logger.info("IMClient ", "sendMessage start with msg uuid " + message.getUuid());
            // Auto resend is off when either the caller asks for that or the rate config forces
            // it.
            forceDisableAutoResend = forceDisableAutoResend || this.getOptions().rateConfig.getEnableForceDisableAutoResend();
            this.eventDispatcher.getTaskRunner().sendMessage(message, forceDisableAutoResend, callback);
        }
    }

    @Override
    @NonNull
    public IMOptions getOptions() {
        // Falls back to fresh defaults when options is null, which happens after login(null, ...);
        // each such call builds a new IMOptions.
        return this.options == null ? IMOptions.getDefault() : this.options;
    }

    @Override
    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    @Override
    @NonNull
    public CoroutineScope getScope() {
        return this.scope;
    }

    @Override
    @NonNull
    public ImContext getStorage() {
        return this.eventDispatcher;
    }

    @Override
    public void sendMessageAsync(Message2 message, Callback2<Message2> callback) {
        this.sendMessage(message, false, callback);
    }

    @Override
    @NonNull
    public ClientBridge getConfig() {
        return this.bridge;
    }

    @Override
    public long getSyncTime() {
        return this.getConfig().getServerTime();
    }

    @Override
    public void reset(final boolean deleteDB, final boolean resetCursor) {
        // The work below runs on the link handler: it logs out, optionally deletes the database,
        // resets the cursor and logs in again with the options in force before the logout.
        this.logger.info("IMClient recover, deleteDB:" + deleteDB);
        this.eventDispatcher.getLinkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Read before logout, which swaps in the defaults.
                IMOptions origin = IMClient.this.getOptions();
                IMClient.this.logout();
                if (deleteDB) {
                    boolean deleted = IMClient.this.eventDispatcher.getDbHelper().deleteDb(resetCursor);
                    // A failed delete is reported, but the cursor reset and login still go ahead.
                    if (!deleted) {
                        IMClient.this.getStorage().getReportHandler().reportError("IMClient  recover failed", new Exception("delete db failed"), new HashMap<>());
                    }
                }

                IMClient.this.eventDispatcher.getSequenceGenerator().resetCursor(resetCursor);
                IMClient.this.login(origin, null);
            }
        });
    }

    @Override
    @NonNull
    public int getVersion() {
        // Returns the app id this instance was registered under in getInstance.
        return this.appId;
    }

    @Override
    public synchronized void getMessagesByUser(int inboxType, Map<String, Object> stat) {
        if (this.loggedIn) {
            int[] inboxIds = InboxUtils.getInboxIds(this);
            if (inboxIds != null) {
                // The host can veto a pull of every inbox through shouldIntercept, which gets -2
                // in place of an inbox id; unified pull frequency control skips that host check.
                if (this.getOptions().recoverConfig.getPullMsgFrequencyConfig().getUnifyPullFrequencyControl() || !this.getConfig().shouldIntercept(-2, inboxType, stat)) {
                    this.dispatchMessages(inboxIds, inboxType, stat);
                } else {
                    this.logger.info("IMClient getMsgByUser, intercept for all inbox");
                }

            }
        }
    }

    @Override
    public void onWsConnFailed() {
        if (this.loggedIn) {
            // Reaches the conversation store only while logged in and when the bridge gives a
            // context; NoOpClientBridge gives none.
            if (this.getConfig() != null && this.getConfig().getApplicationContext() != null) {
                this.logger.info("IMClient: onWsConnFailed");
                this.eventDispatcher.getConversationDao().onWsConnFailed();
            }
        }
    }

    @Override
    @NonNull
    public MessageCache getMessageCache() {
        return this.pushManager;
    }

    /**
     * Synchronized with login so the two never interleave. Options go back to defaults here, so
     * later getOptions calls in this method read default values; the KV cache check uses the
     * options captured before the reset.
     */
    @Override
    public synchronized void logout() {
        long start = SystemClock.uptimeMillis();
        this.logger.info("IMClient logout");
        this.statusManager.logout();

        try {
            // Cleared first, so unsynchronized callers such as sendMessage see the logout while
            // the stores below are torn down.
            this.loggedIn = false;
            IMOptions previous = this.getOptions();
            this.options = IMOptions.getDefault();
            // Lets shutdown's recover check run again.
            this.recovering = false;
            this.eventDispatcher.getLinkHandler().stop();
            this.eventDispatcher.getMessageStore().onLogout();
            this.eventDispatcher.getUserCache().onLogout();
            this.eventDispatcher.getConversationDao().onLogout();
            this.eventDispatcher.getMessageSender().getPendingQueue().cancelAll();
            this.eventDispatcher.getSequenceGenerator().clear();
            this.eventDispatcher.getTaskRunner().onLogout();
            this.eventDispatcher.getAttachmentHelper().reset();
            this.eventDispatcher.getDbHelper().onLogout();
            this.eventDispatcher.getMemberHelper().onLogout();
            if (previous.recoverConfig.getConvKvCacheConfig().getEnableConvKvCache()) {
                this.eventDispatcher.getConversationInfo().clearAll();
            }

            this.eventDispatcher.getClockUtils().reset();
            // The same reset performLogin does, so nothing from the session survives in caches or
            // running coroutines.
            this.resetState();
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutDuration(false, start, true);
        } catch (Throwable error) {
            this.logger.error("IMClient logout error", error);
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutError(false, error, "", this.getConfig().getApplicationContext());
            this.eventDispatcher.getReportHandler().reportException(error);
            this.statusManager.reportFailure(error.getMessage() != null ? error.getMessage() : "unknown logout failure");
            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutDuration(false, start, false);
        }

    }

    @Override
    @NonNull
    public IMLogger getTaskQueue() {
        return this.logger;
    }

    @Override
    @NonNull
    public ConversationCache getConversationCache() {
        return this.syncManager;
    }

    @Override
    public void shutdown() {
        // Checks, once until the next logout, whether the options' version calls for a full data
        // recover. Example: version 5 with stored 4 stores 5, reports, and posts a logout, a
        // database delete, a clearing of the sequence store and a login with the earlier options.
        // Version 0, or stored 5, goes to the badge check instead; the recover path does not reach
        // that check.
        if (!this.recovering) {
            this.recovering = true;
            int version = this.getOptions().version;
            if (version <= 0) {
                this.logger.info("IMClient checkRecover version invalid:" + version);
                this.checkReadBadgeRecover();
            } else {
                // Declared final so the runnable can read it; version is captured the same way.
                final int lastVersion = this.eventDispatcher.getSequenceGenerator().getRecoverVersion();
                if (version <= lastVersion) {
                    this.logger.info("IMClient checkRecover already recover, version:" + version + ", lastVersion:" + lastVersion);
                    this.checkReadBadgeRecover();
                } else {
                    this.logger.error("IMClient checkRecover start, version:" + version + ", lastVersion:" + lastVersion);
                    // Stored before the post, so a later call (logout clears recovering) finds
                    // version <= lastVersion and queues no second recover.
                    this.eventDispatcher.getSequenceGenerator().setRecoverVersion(version);
                    this.eventDispatcher.getAttachmentHelper().reportRecover(version, lastVersion);
                    this.eventDispatcher.getLinkHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            IMClient.this.logger.error("IMClient checkRecover onRun");
                            IMOptions origin = IMClient.this.getOptions();
                            IMClient.this.logout();
                            IMClient.this.eventDispatcher.getDbHelper().deleteDb(false);
                            IMClient.this.eventDispatcher.getSequenceGenerator().clearAll();
                            IMClient.this.eventDispatcher.getSequenceGenerator().setRecoverVersion(version);
                            // Logs back in with the options captured before logout, not the
                            // defaults logout put in place.
                            IMClient.this.login(origin, null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public synchronized void login(IMOptions option, JsonObject stat) {
        long start = SystemClock.uptimeMillis();
        this.logger.info("IMClient login with inbox: " + Arrays.toString(option.excludedInboxIds));
        this.statusManager.enterStage(InitStage.LOGIN);
        // Stored before the reset check, because performLogin reads this.options and isSyncAllowed
        // gets the same object.
        this.options = option;
        // With no reset allowed, the login runs at once.
        if (!this.dbHelper.isSyncAllowed(option)) {
            this.logger.info("IMClient login with no reset");
            this.performLogin(start);
        } else {
            // When a reset is allowed, the login runs here only if the manager already reports a
            // sync; the "perform reset" event is reported in both cases.
            this.logger.info("IMClient login and reset");
            if (this.dbHelper.isSyncing()) {
                this.performLogin(start);
            }

            this.eventDispatcher.getAttachmentHelper().reportLoginLogoutError(true, new Throwable("perform reset"), "", this.getConfig().getApplicationContext());
        }
    }

    @Override
    public boolean isConnected() {
        // True only when the constructor fell back to NoOpClientBridge because no bridge was
        // given.
        return this.getConfig() instanceof NoOpClientBridge;
    }

    @Override
    @NonNull
    public CoroutineScopeProvider getExecutor() {
        // Double-checked lazy build: the volatile read skips the lock once the helper exists, and
        // the second read under the lock keeps two threads from each building one.
        CoroutineScopeProvider helper = this.lazyHelper;
        if (helper == null) {
            synchronized (this) {
                helper = this.lazyHelper;
                if (helper == null) {
                    helper = new ReceiveMsgScopeHolder(this);
                    this.lazyHelper = helper;
                }
            }
        }

        return helper;
    }

    @Override
    @NonNull
    public MessageSyncer getPool() {
        return this.dbHelper;
    }

    @Override
    public synchronized void getMessagesByInbox(int inboxId, int inboxType, Map<String, Object> stat) {
        if (this.loggedIn) {
            int[] ids = InboxUtils.getInboxIds(this);
            if (ids == null) {
                return;
            }

            // Same host veto as getMessagesByUser, but shouldIntercept gets the real inbox id.
            if (this.getOptions().recoverConfig.getPullMsgFrequencyConfig().getUnifyPullFrequencyControl() || !this.getConfig().shouldIntercept(inboxId, inboxType, stat)) {
                boolean isSubInbox = false;
                int[] candidates = ids;
                int count = ids.length;

                // The inbox must be one of InboxUtils.getInboxIds, and an unknown id is dropped
                // without a log. Example: ids {0, 2} and inboxId 1 pull nothing.
                for (int index = 0; index < count; ++index) {
                    int id = candidates[index];
                    if (id == inboxId) {
                        isSubInbox = true;
                        break;
                    }
                }

                if (!isSubInbox) {
                    return;
                }

                this.eventDispatcher.getTaskRunner().getMessagesByUser(inboxId, inboxType, false, null, stat);
            } else {
                this.logger.info("IMClient getMsgByUser, intercept for inbox " + inboxId);
            }
        }
    }

    @Override
    @NonNull
    public InitMetricsHelper getRequester() {
        return this.statusManager;
    }

    @Override
    public void onWsConnSuccess() {
        if (this.loggedIn) {
            // Same guards as onWsConnFailed.
            if (this.getConfig() != null && this.getConfig().getApplicationContext() != null) {
                this.logger.info("IMClient: onWsConnSuccess");
                this.eventDispatcher.getConversationDao().onWsConnSuccess();
            }
        }
    }

    /**
     * Releases the lazy helper and clears it, so the next getExecutor call makes a new one. The
     * work running on the shared scope is cancelled; the scope itself stays usable for the login
     * that follows.
     */
    public synchronized void resetState() {
        // Shared by performLogin and logout.
        this.syncManager.reset();
        CoroutineScopeProvider helper = this.lazyHelper;
        if (helper != null) {
            helper.cancelScopes();
        }

        this.lazyHelper = null;
        // Passing null as the cause gives the cancelled children a default CancellationException.
        JobKt.cancelChildren(this.scope.getCoroutineContext(), (CancellationException) null);
        this.eventDispatcher.getCacheManager().clear();
        this.eventDispatcher.getEventBus().clear();
        this.eventDispatcher.getMessageSender().getRetryQueue().reset();
        this.eventDispatcher.getReadReceiptHandler().reset();
        this.eventDispatcher.getCallbackRegistry().reset(false);
        this.pushManager.reset();
    }
}
