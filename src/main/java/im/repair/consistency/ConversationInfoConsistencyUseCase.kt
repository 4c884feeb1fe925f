/*
 * Compares conversation records between two stores for each check type and reports the differences
 * as events. A call to executeConversationInfoConsistencyCheck first passes a gate made of
 * sampling, the enable switch and the interval. It then runs on a coroutine on the given
 * dispatcher, IO by default. For each check type the DAO loads source and target lists, which are
 * paired by conversation id and compared only on fields allowed by both the type's mapping and the
 * remote config. Each type that loads reports one summary event plus detail events for up to five
 * mismatched conversations. lastCheckTime is shared between the gate and the duration measurement.
 */
package im.repair.consistency

import app.im.dao.ConversationInfoConsistencyDao
import com.bytedance.im.core.internal.utils.ClockSource
import com.bytedance.im.core.internal.utils.SystemClockSource
import im.client.ClientContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.metrics.EventLogger

class ConversationInfoConsistencyUseCase(
    private val clientContext: ClientContext,
    private val conversationInfoConsistencyDao: ConversationInfoConsistencyDao = clientContext.storage.statsCollector.coreServices.cacheManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dateTimeProvider: ClockSource = SystemClockSource(),
    private val eventMonitorBuilder: EventLogger = EventLogger.create(clientContext)
) {

    private val scope = CoroutineScope(dispatcher)

    /**
     * Uptime of the last accepted check, written under the lock and again on the coroutine thread,
     * so volatile keeps those writes visible across threads; starting at 0, the first call becomes
     * due once uptime reaches checkInterval.
     */
    @Volatile
    private var lastCheckTime: Long = 0

    // 检查对应类型在配置中是否有效且需要校验
    private fun isMismatchField(
        checkType: CheckType,
        field: ConsistencyField
    ): Boolean {
        // A field counts only if the check type lists it and its title is in the configured
        // mismatchFields; e.g. for CONVERSATION_VS_CONVERSATION_CACHE with mismatchFields holding
        // only "sort_order", every other field is skipped, and a type missing from the map yields
        // false.
        return fieldsByCheckType[checkType]
            ?.contains(field) == true
                && field.title in clientContext.options.recoverConfig.imSDKConversationInfoConsistencyConfig.mismatchFields
    }

    // 判断是否命中采样、开关已开启且到了校验时间
    private fun isCheckDue(): Boolean {
        // Sampling is evaluated first, so with samplingRate 0.1 about one call in ten gets
        // further; e.g. with checkInterval 60000, lastCheckTime 100000 and uptime 150000, 50000 is
        // below 60000 and the check is not due.
        return Math.random() < clientContext.options.recoverConfig.imSDKConversationInfoConsistencyConfig.samplingRate &&
                clientContext.options.recoverConfig.imSDKConversationInfoConsistencyConfig.isEnabled &&
                dateTimeProvider.uptimeMillis() - lastCheckTime >= clientContext.options.recoverConfig.imSDKConversationInfoConsistencyConfig.checkInterval
    }

    // 对比会话信息
    private fun compareConversationInfos(
        sourceConsistencyInfo: ConversationConsistencyInfo,
        targetConsistencyInfo: ConversationConsistencyInfo,
        checkType: CheckType
    ): List<MisMatchInfo> {
        // A check type absent from the mapping gets an empty list and therefore never reports
        // mismatches.
        val fieldsToCheck =
            fieldsByCheckType[checkType] ?: emptyList()

        // The result holds only the fields that differ, in the order of the type's field list; a
        // disabled field or an equal value maps to null and is dropped.
        return fieldsToCheck.mapNotNull { field ->
            if (!isMismatchField(checkType, field)) {
                return@mapNotNull null
            }
            when (field) {
                ConsistencyField.LAST_SHOW_MESSAGE_UID -> if (sourceConsistencyInfo.lastShowMessageUid != targetConsistencyInfo.lastShowMessageUid) MisMatchInfo(
                    ConsistencyField.LAST_SHOW_MESSAGE_UID.title,
                    sourceConsistencyInfo.lastShowMessageUid,
                    targetConsistencyInfo.lastShowMessageUid
                ) else null

                ConsistencyField.UPDATE_TIME -> if (sourceConsistencyInfo.updateTime != targetConsistencyInfo.updateTime) MisMatchInfo(
                    ConsistencyField.UPDATE_TIME.title,
                    sourceConsistencyInfo.updateTime.toString(),
                    targetConsistencyInfo.updateTime.toString()
                ) else null

                ConsistencyField.SORT_ORDER -> if (sourceConsistencyInfo.sortOrder != targetConsistencyInfo.sortOrder) MisMatchInfo(
                    ConsistencyField.SORT_ORDER.title,
                    sourceConsistencyInfo.sortOrder.toString(),
                    targetConsistencyInfo.sortOrder.toString()
                ) else null

                ConsistencyField.DRAFT_TIME -> if (sourceConsistencyInfo.draftTime != targetConsistencyInfo.draftTime) MisMatchInfo(
                    ConsistencyField.DRAFT_TIME.title,
                    sourceConsistencyInfo.draftTime.toString(),
                    targetConsistencyInfo.draftTime.toString()
                ) else null

                ConsistencyField.STICK_TOP -> if (sourceConsistencyInfo.stickTop != targetConsistencyInfo.stickTop) MisMatchInfo(
                    ConsistencyField.STICK_TOP.title,
                    sourceConsistencyInfo.stickTop.toString(),
                    targetConsistencyInfo.stickTop.toString()
                ) else null
            }
        }.toList()
    }

    /**
     * Returns at once; the comparison and reporting happen asynchronously, and scene is only
     * passed through as an event parameter.
     */
    fun executeConversationInfoConsistencyCheck(scene: String) {
        // The due check and the lastCheckTime update happen together, so only one call can pass.
        synchronized(this) {
            if (!isCheckDue()) {
                return
            }
            // Setting the time inside the lock makes later calls within checkInterval fail the
            // gate even before the coroutine starts.
            lastCheckTime = dateTimeProvider.uptimeMillis()
        }

        scope.launch {
            // The duration reported in the summary event is measured from this timestamp.
            lastCheckTime = dateTimeProvider.uptimeMillis()

            // Both check types run one after another in declaration order within the same
            // coroutine; a failed load makes getOrNull return null, so that type is skipped
            // without any event.
            CheckType.values().forEach { checkType ->
                conversationInfoConsistencyDao.getConversationInfoCompletenessData(
                    clientContext.options.recoverConfig.imSDKConversationInfoConsistencyConfig.checkLimit,
                    checkType
                ).getOrNull()?.let { data ->
                    val messageInfoMap = data.sourceInfoList.associateBy { it.conversationId }
                    // associateBy keeps the last entry when a conversation id appears more than
                    // once in a list.
                    val conversationInfoMap = data.targetInfoList.associateBy { it.conversationId }

                    var mismatchCount = 0
                    val inconsistentFields = mutableSetOf<String>()
                    val mismatchMap = mutableMapOf<String, List<MisMatchInfo>>()

                    // Only source conversations that also exist in the target are compared; those
                    // missing from the target are silently skipped but still counted in
                    // check_count.
                    messageInfoMap.forEach { (conversationId, sourceConversationInfo) ->
                        conversationInfoMap[conversationId]?.let { targetConversationInfo ->
                            val mismatches = compareConversationInfos(
                                sourceConversationInfo,
                                targetConversationInfo,
                                checkType
                            )
                            if (mismatches.isNotEmpty()) {
                                // Counts conversations with at least one differing field, not the
                                // number of differing fields.
                                mismatchCount++
                                inconsistentFields.addAll(mismatches.map { mismatch -> mismatch.fieldName })

                                // Source ids are unique map keys, so each conversation is written
                                // once here, and the map keeps insertion order for the take(5)
                                // below.
                                mismatchMap[conversationId] =
                                    (mismatchMap[conversationId] ?: emptyList()) + mismatches
                            }
                        }
                    }

                    // The summary is reported even when mismatchCount is 0, and check_count is the
                    // number of distinct source conversation ids.
                    eventMonitorBuilder
                        .event("conversation_info_consistency_check")
                        .param("check_type", checkType.title)
                        .param("mismatch_count", mismatchCount)
                        .param("inconsistent_fields", inconsistentFields.joinToString(","))
                        .param("check_count", messageInfoMap.size)
                        .param("scene", scene)
                        .param("duration", dateTimeProvider.uptimeMillis() - lastCheckTime)
                        .report()

                    // 上报不一致的会话信息，只记录前5条
                    mismatchMap.keys.take(5).forEach { conversationId ->
                        val builder =
                            eventMonitorBuilder.event("conversation_info_mismatch_conversation")
                                .param("conversation_id", conversationId)
                                .param("check_type", checkType.title)
                                .param("scene", scene)
                                .param("local_check_time", dateTimeProvider.uptimeMillis())
                                .param("index", messageInfoMap[conversationId]?.index ?: -1)

                        // Each differing field becomes a parameter keyed by its title with the
                        // value "source:target", e.g. sort_order "3:5".
                        mismatchMap[conversationId]?.forEach { mismatch ->
                            builder.param(
                                mismatch.fieldName,
                                "${mismatch.sourceValue}:${mismatch.targetValue}"
                            )

                            // 记录时间差
                            if (mismatch.fieldName == ConsistencyField.UPDATE_TIME.title) {
                                // Unparsable values count as 0; e.g. a source of 2000 and a target
                                // of 1500 give "500", so a positive diff means the source is
                                // newer.
                                builder.param(
                                    "update_time_diff",
                                    ((mismatch.sourceValue.toLongOrNull() ?: 0L) -
                                            (mismatch.targetValue.toLongOrNull() ?: 0L)).toString()
                                )
                            }
                        }
                        builder.report()
                    }
                }
            }
        }
    }
}
