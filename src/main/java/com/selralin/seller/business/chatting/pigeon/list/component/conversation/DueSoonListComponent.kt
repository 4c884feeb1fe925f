package com.selralin.seller.business.chatting.pigeon.list.component.conversation

import app.eventflow.EventFlow
import chat2.UIConversation
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.DueSoonListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import com.selralin.seller.business.chatting.settings.IMSetting
import executor.ExecutorDispatchers
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Due soon conversation list.
 *
 * Contains open conversations without a reply whose time since the last message lies
 * between the configured dueSoonInterval and dueSoonIntervalEnd. The list is recomputed
 * whenever the open list changes or a scheduled timeout fires; each computation schedules
 * the next timeout for the moment the next conversation enters or leaves the due soon range.
 */
@ComponentApi(DueSoonListComponentApi::class)
class DueSoonListComponent(override val gecPigeon: GECPigeon) :
    AbsConversationListProtocol(),
    DueSoonListComponentApi {
    companion object {
        private const val TAG = "DueSoonConversationList"
        /**
         * Floor for every scheduled delay: a conversation 1 second from a boundary still waits 5
         * seconds, so membership can lag a boundary by up to this much.
         */
        private const val MIN_INTERVAL = 5_000L // 5 seconds minimum
    }

    internal val intervalFlow = EventFlow<Long?>()

    internal val timeoutFlow = EventFlow<Long?>()

    /**
     * Due soon conversation flow that updates on open list changes and timeouts.
     *
     * Refresh Triggers:
     * - Open list data changes
     * - Timeout events (calculated from the conversations' distance to the due soon range)
     *
     * Time-based Logic:
     * - Uses the server time when available, otherwise the local clock
     * - Emits the time until the next state transition (at least MIN_INTERVAL) to intervalFlow
     */
    private val _dueSoonListFlow by lazy {
        // dueSoonList
        combine(openListFlow, timeoutFlow) { openList, timeout ->
            val now = (requireSameLifecycleComponent(TimestampComponentApi::class)).getCurrentServerTime()
                .takeIf { it != -1L } ?: System.currentTimeMillis()
            // Long.MAX_VALUE passes the floor unchanged and means no conversation will cross a
            // boundary; the delay then never ends, and only an open list change recomputes.
            var minInterval: Long = Long.MAX_VALUE
            val dueSoonList = openList
                .filter { conversation ->
                    // Filter conditions:
                    // 1. Must not have a reply yet
                    // 2. Time elapsed since last message within dueSoonInterval to dueSoonIntervalEnd
                    if (conversation.hasReply.not()) {
                        // Elapsed milliseconds since the last message. This is negative when the
                        // clock is behind that timestamp, which counts as not yet due.
                        val interval = now - conversation.lastMessage.createdAt
                        // Monitor entries into dueSoon and exits from dueSoon
                        // Calculate when the next conversation will enter dueSoon state
                        val dueSoonInterval = IMSetting.getIMConfig2().dueSoonIntervalMs
                        val dueSoonIntervalEnd = IMSetting.getIMConfig2().dueSoonIntervalEndMs
                        app.compat.CompatHelper.logPlain(
                            TAG,
                            "interval = $interval, dueSoonInterval = $dueSoonInterval, dueSoonIntervalEnd = $dueSoonIntervalEnd"
                        )
                        // Both ends are inclusive. Example: range 600000..900000 and interval
                        // 700000 gives 200000 ms until exit; at exactly 900000 the remainder 0 is
                        // raised to MIN_INTERVAL.
                        if (interval in dueSoonInterval..dueSoonIntervalEnd) {
                            // Currently in dueSoon list, calculate minInterval for timeout
                            minInterval =
                                min(dueSoonIntervalEnd - interval, minInterval).coerceAtLeast(
                                    MIN_INTERVAL
                                )
                            true
                        } else {
                            // Past the end, the conversation neither qualifies nor schedules a
                            // timeout.
                            if (interval < dueSoonInterval) {
                                // Not yet in dueSoon list, calculate minInterval for timeout
                                minInterval =
                                    min(dueSoonInterval - interval, minInterval).coerceAtLeast(
                                        MIN_INTERVAL
                                    )
                            }
                            false
                        }
                    } else {
                        false
                    }
                }
            // Calculate delay
            intervalFlow.emit(minInterval)
            app.compat.CompatHelper.logPlain(TAG, "list.size = ${dueSoonList.size}, minInterval = $minInterval, timeout = $timeout")
            dueSoonList
        }
    }

    /**
     * Resolved on each access; the lazy list flow reads it once.
     */
    private val openListFlow: Flow<List<UIConversation>>
        get() = (requireSameLifecycleComponent(OpenListComponentApi::class)).openListFlow()

    override fun onComponentCreateEvent() {
        CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
            // Wait for the latest interval, then trigger a recomputation of the list
            intervalFlow.collectLatest { interval ->
                app.compat.CompatHelper.logPlain(TAG, "intervalFlow delay for $interval")
                // collectLatest cancels a pending delay when a newer interval arrives, so only the
                // latest schedule emits a timeout.
                delay(interval ?: Long.MAX_VALUE)
                // The emitted value only reaches the log; the emission itself reruns the combine
                // with a fresh now.
                timeoutFlow.emit(interval ?: Long.MAX_VALUE)
            }
        }
    }

    override fun dueSoonListFlow(): Flow<List<UIConversation>> = _dueSoonListFlow
}
