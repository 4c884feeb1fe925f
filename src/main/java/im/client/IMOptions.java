package im.client;

import com.bytedance.im.core.client.configs.BatchAckSamplingConfig;
import com.bytedance.im.core.repair.completeness.IMCompletenessConfiguration;

import app.config.CoreReversalConfig;
import app.config.DebugConfigs;
import app.config.ExperimentConfigs;
import app.config.MessageContinuityCheckConfig;
import app.config.MessageRequestConfig;
import app.config.MsgPollingConfig;
import app.config.NetworkRequestConfiguration;
import app.config.ReadReceiptOptConfig;
import app.config.ServerUnreadCountConfig;

import app.conversation3.ConversationGate;
import app.conversation3.DefaultConversationGate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import media.MediaConfig;

/**
 * Per-login settings; every instance starts with the field defaults below. Logout swaps the
 * instance for fresh defaults.
 */
public final class IMOptions {
    /**
     * Turns the logger on, read once in the IMClient constructor.
     */
    public boolean flagA = false;
    /**
     * Switches the chat kit's options carry (PigeonOptionsImpl starts from them): compression, retry
     * and debug mode.
     */
    public boolean compressEnabled = false;
    public boolean retryEnabled = false;
    public boolean debugEnabled = false;
    /**
     * If set, building a client with a null bridge throws instead of using the no-op bridge.
     */
    public boolean flagB = false;
    /**
     * Lets the reset data manager wipe and resync the client's data when the server asks for a reset
     * (ResetDataManager.isSyncAllowed); off by default.
     */
    public boolean enableDataReset = false;
    /**
     * The message request manager's switches: how many stranger conversations it keeps in its
     * memory cache, whether it loads them from the database alone (enableStrangerInboxType) or
     * first from the server's stranger list (off, the default), and how many it loads.
     */
    public int messageRequestCacheSize = 100;
    public boolean enableStrangerInboxType = false;
    public MessageRequestConfig messageRequestConfig = new MessageRequestConfig();
    /**
     * Sends the signed-in user's id with each request (the IMSDK-User-ID header, buildRequest); off
     * by default.
     */
    public boolean addUserIdHeader = false;
    /**
     * Leaves out the pull wakeup event (PerfMonitor.reportPullerWakeup); off by default.
     */
    public boolean disablePullerWakeupReport = false;
    public boolean flagC = false;
    public boolean flagF = true;
    /**
     * The IM server's HTTP host (PigeonIMClient.setHttpHost, the chat kit's base URL); the remote
     * fetcher sends HTTP requests to it.
     */
    public String httpHost = "";
    public int maxPayloadSize = 6144;
    public int maxBatchSize = 1024;
    public int retryCount = 0;
    public int ackCount = 0;
    /**
     * The send queue's delay between retries: shared by one coroutine (on), or the legacy mutex and timer (off,
     * the default).
     */
    public boolean sendQueueOptimisation = false;
    public NetworkRequestConfiguration dbConfig = new NetworkRequestConfiguration();
    /**
     * Defaults to the single inbox id 0.
     */
    public int[] syncInboxIds = new int[]{0};
    /**
     * Only logged at login; may be null.
     */
    public int[] excludedInboxIds = null;
    public boolean flagO = true;
    public int threadCount = 1;
    public int priority = 0;
    public int minVersion = 1;
    public boolean flagS = false;
    @Deprecated
    public String legacyToken = null;
    public boolean flagU = false;
    public boolean flagV = false;
    public boolean flagW = false;
    public ExecutorService executor = null;
    public boolean flagY = false;
    public boolean flagZ = false;
    public boolean flagAUpper = false;
    public boolean flagBUpper = false;
    public int timeoutMs = 2000;
    public int limit = -1;
    public ConversationGate codec = new DefaultConversationGate();
    public boolean flagFUpper = true;
    /**
     * Built from the three numbers 120, 3 and 300.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(120, 3, 300);
    public int offset = 0;
    public int pollIntervalSec = 30;
    public boolean flagJ = false;
    public boolean flagKUpper = false;
    public boolean flagL = false;
    public boolean flagMUpper = true;
    public long cursor;
    /**
     * Recovery version for shutdown: 0 or less skips recovery, and a value above the stored one
     * starts a database wipe and login.
     */
    public int version = 0;
    public boolean flagOUpper = false;
    public TimeoutConfig tracker = new TimeoutConfig();
    public boolean flagQ = false;
    public int pageCount = 1;
    public int pageSize = 50;
    public int concurrency = 1;
    public long timeWindowMs = 2000L;
    public ConversationSettingTable defaultStrategy;
    public boolean flagWUpper;
    public String inboxKey;
    public boolean flagX;
    public boolean flagYUpper;
    public boolean flagZUpper;
    public boolean flagA0;
    public double ratio;
    public boolean flagC0;
    public boolean flagD0;
    public MsgPollingConfig batchConfig;
    public Integer sizeOverride;
    public boolean flagG0;
    public boolean flagH0;
    public boolean flagI0;
    public boolean flagJ0;
    public boolean flagK0;
    public long delayMs;
    public boolean flagM0;
    public ReadReceiptOptConfig cacheConfig;
    public boolean flagO0;
    public BatchAckSamplingConfig ackSamplingConfig;
    public boolean flagQ0;
    public IMCompletenessConfiguration completenessConfig;
    public MediaConfig compressionConfig;
    public MessageContinuityCheckConfig pullConfig;
    /**
     * Supplies the read badge recovery version, which checkReadBadgeRecover handles like version.
     */
    public ServerUnreadCountConfig badgeConfig;
    public int schemaVersion;
    public List<Integer> pendingIds;
    public CoreReversalConfig retryConfig;
    public boolean flagY0;
    public boolean flagZ0;
    public boolean flagAUpper0;
    public boolean flagBUpper0;
    /**
     * Holds the switches read in login and logout: migration, moving DB calls off the main thread,
     * pull frequency, and the conversation KV cache.
     */
    public ExperimentConfigs recoverConfig;
    public DebugConfigs rateConfig;
    /** A duplicate registration (a retry command for a cmd that has one) throws instead of replacing it. */
    public boolean strictMode = false;
    /**
     * A buffered pull asks for every cursor type of an inbox (the priority chain only when
     * recoverConfig.enablePriorityMsgChain), instead of the user message chain alone; off.
     */
    public boolean multiCursorEnabled = false;
    /**
     * Leaves the message gap resolver stopped at login; off, so it runs.
     */
    public boolean legacyMode = false;
    /**
     * The remote fetcher's HTTP body: encodeFormat 0 is protobuf, any other JSON; bodyFormat 0
     * sends the encoded bytes, any other the request object.
     */
    public int encodeFormat = 0;
    public int bodyFormat = 0;
    /**
     * The step, in ms, at which the remote fetcher checks for a websocket answer (at least 10).
     */
    public long pollIntervalMs = 10L;
    /**
     * The remote fetcher's transport: 0 websocket with a fallback to HTTP once the socket is seen
     * dead, 1 websocket, 2 HTTP only.
     */
    public int connectionState = 0;
    /**
     * A start-up pull (reason 0) asks the server to recover the inbox's cursor; off.
     */
    public boolean cursorRecoverEnabled = false;
    /**
     * A pull that ends without an answer is still reported as a failed pull end event; off.
     */
    public boolean logNullResponse = false;
    /**
     * The command updaters hand a status message's result to their result callback (the report of
     * what a status message did); off.
     */
    public boolean statusMessageResultReport = false;
    /**
     * The most pages one pull of a conversation's message range asks for (the gap resolver's range pull).
     */
    public int pullLimit = 10;
    /**
     * A range pull saves its messages one by one and reports how each was processed, rather than as one batch; off.
     */
    public boolean continuityCheck = false;
    /**
     * How each inbox's receive buffer stores what it receives (ReceiveBufferOptions).
     */
    public ReceiveBufferOptions receiveBufferOptions = new ReceiveBufferOptions();
    /**
     * The receive buffer keeps a snapshot of each notify and each pull's end in the local store; off.
     */
    public boolean recordSnapshotEnabled = false;

    public IMOptions() {
        this.defaultStrategy = ConversationSettingTable.DEFAULT;
        this.flagWUpper = false;
        this.inboxKey = null;
        this.flagX = true;
        this.flagYUpper = true;
        this.flagZUpper = false;
        this.flagA0 = false;
        this.ratio = 1.0D;
        this.flagC0 = false;
        this.flagD0 = false;
        this.batchConfig = new MsgPollingConfig();
        this.sizeOverride = null;
        this.flagG0 = false;
        this.flagH0 = false;
        this.flagI0 = false;
        this.flagJ0 = false;
        this.flagK0 = false;
        this.delayMs = 20L;
        this.flagM0 = false;
        this.cacheConfig = new ReadReceiptOptConfig();
        this.flagO0 = true;
        this.ackSamplingConfig = new BatchAckSamplingConfig();
        this.flagQ0 = false;
        this.completenessConfig = new IMCompletenessConfiguration();
        this.compressionConfig = new MediaConfig();
        this.pullConfig = new MessageContinuityCheckConfig();
        this.badgeConfig = new ServerUnreadCountConfig();
        this.schemaVersion = 1;
        this.pendingIds = new ArrayList<>();
        this.retryConfig = new CoreReversalConfig();
        this.flagY0 = false;
        this.flagZ0 = false;
        this.flagAUpper0 = false;
        this.flagBUpper0 = false;
        this.recoverConfig = new ExperimentConfigs();
        this.rateConfig = new DebugConfigs();
    }


    public boolean isOptimisationEnabled() {
        return sendQueueOptimisation;
    }

    /**
     * Returns a new instance every time, so callers may change it freely.
     */
    public static IMOptions getDefault() {
        return new IMOptions();
    }
}
