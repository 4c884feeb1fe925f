package app.config

import com.bytedance.im.core.client.configs.ConvKvCacheConfig
import com.bytedance.im.core.client.configs.IMSDKConversationInfoConsistencyConfig
import com.bytedance.im.core.client.configs.IMSDKDbEncryptionConfigV2
import com.bytedance.im.core.client.configs.IMSDKInvalidTokenStatusCodeFixV2Config
import com.bytedance.im.core.client.configs.IMSDKOutOfOrderPushConfig
import com.bytedance.im.core.client.configs.IMSDKReceiveMsgPerfConfig
import com.bytedance.im.core.client.configs.IMSDKRefreshMediaProactiveConfig
import com.bytedance.im.core.client.configs.IMSDKStatusMessageCompletenessConfig
import com.bytedance.im.core.client.configs.LastShowMessageQueryOptimisationConfig

/**
 * Every property is a val with a default, so ExperimentConfigs() builds a full set without
 * arguments, and one field is changed with copy(name = value). Most Boolean flags default to
 * false; overrideMsgStatusWhenReceive is the only one that defaults to true, and
 * messageRequestLoadLimitInOneAppSession defaults to 1000. Default arguments are evaluated on each
 * construction that omits them, so each such instance calls RetryConfiguration.getDefaultConfig() and
 * the nested config constructors again. equals, hashCode and componentN follow this parameter
 * order. A parameter added or moved mid-list shifts positional calls and destructuring, so pass
 * arguments by name.
 */
data class ExperimentConfigs(
    val comboGetByUserConfig: ComboGetByUserConfig = ComboGetByUserConfig(),
    val pullMsgFrequencyConfig: PullMsgFrequencyConfig = PullMsgFrequencyConfig(),
    val convPreAsyncOptConfig: ConvPreAsyncOptConfig = ConvPreAsyncOptConfig(),
    val mediaPluginConfig: MediaPluginConfig = MediaPluginConfig(),
    val messageRequestLoadLimitInOneAppSession: Int = 1000,
    val notGetInfoWhenHandleAcceptMessageRequest: Boolean = false,
    val notGetByConversationWhenAcceptMessageRequest: Boolean = false,
    val enabledStatusMsg: Long = 0,
    val enableColdStorageReset: Boolean = false,
    val enableSendMsgPipelineForMedia: Boolean = false,
    val enableInvalidTokenStatusCodeFixV2Config: IMSDKInvalidTokenStatusCodeFixV2Config = IMSDKInvalidTokenStatusCodeFixV2Config(),
    val removeRequestFields: Boolean = false,
    val enableLogUserIdMismatch: Boolean = false,
    val enableReactionMessageNotFoundFix: Boolean = false,
    val enableWsTimeoutAdjustment: Boolean = false,
    val reduceSendMsgClientLatencyPart2: Boolean = false,
    val convKvCacheConfig: ConvKvCacheConfig = ConvKvCacheConfig(),
    val imsdkOutOfOrderPushConfig: IMSDKOutOfOrderPushConfig = IMSDKOutOfOrderPushConfig(),
    val enableFirstMsgCmdOpt: Boolean = false,
    val enableMessageContinuityCheckFix: Boolean = false,
    val reduceET: Boolean = false,
    val enablePriorityMsgChain: Boolean = false,
    val statusMessageCompletenessConfig: IMSDKStatusMessageCompletenessConfig = IMSDKStatusMessageCompletenessConfig(),
    val enableMsgGapResolveAndReplace: Boolean = false,
    val dbEncryptionConfig: IMSDKDbEncryptionConfigV2 = IMSDKDbEncryptionConfigV2(),
    val enableAutoResendSwitch: Boolean = false,
    val enableForceDisableAutoResend: Boolean = false,
    val imSDKConversationInfoConsistencyConfig: IMSDKConversationInfoConsistencyConfig = IMSDKConversationInfoConsistencyConfig(),
    val shouldMoveOnUpdateConversationToNonMainThread: Boolean = false,
    val mainThreadTrackingSamplingRate: Double = 0.0,
    val receiveMsgPerfBridgeConfig: IMSDKReceiveMsgPerfConfig = IMSDKReceiveMsgPerfConfig(),
    val enableBatchOperateMembers: Boolean = false,
    val doNotResetHasMoreWhenDeleteConv: Boolean = false,
    val refreshMediaProactiveConfig: IMSDKRefreshMediaProactiveConfig = IMSDKRefreshMediaProactiveConfig(),
    val overrideMsgStatusWhenReceive: Boolean = true,
    val enableMaxMessageDecompressionFix: Boolean = false,
    val shouldMoveDbCallsFromMainThread: Boolean = false,
    val msgListModificationOffMainThread: Boolean = false,
    val enablePrefetchConvShortId: Boolean = false,
    val enableStrangerOptimizations: Boolean = false,
    val lastShowMessageQueryOptimisationConfig: LastShowMessageQueryOptimisationConfig = LastShowMessageQueryOptimisationConfig(),
    val databaseOperationSampleRate: Float = 0.0f,
    val enableMarkReadUseCase: Boolean = false,
    val networkRetryConfiguration: RetryConfiguration = RetryConfiguration.getDefaultConfig()
)
