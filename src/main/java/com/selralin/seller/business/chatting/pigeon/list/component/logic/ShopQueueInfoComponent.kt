/*
 * Keeps the shop's queue count and today's session count in a state flow that starts at zero and
 * is exposed through shopQueueInfoFlow. Counts arrive in two ways. A full refresh from
 * PigeonRepo.fetchWorkingInfo runs on a background dispatcher after each true login emission and
 * after a websocket reconnect. Partial pushes arrive through onShopQueueInfoEvent. A refresh
 * replaces the whole value, while a push only patches the two counts.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.ShopQueueInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pigeon.net.PigeonRepo
import pigeon.state.WorkingInfo
import nullsafe.orDefault

@ComponentApi(ShopQueueInfoComponentApi::class)
class ShopQueueInfoComponent(override val gecPigeon: GECPigeon) :
    AbsConversationListProtocol(), ShopQueueInfoComponentApi {

    /**
     * Holds the latest merged value; the push handler reads it to fill in counts it was not given.
     */
    private val _workingInfoFlow = MutableStateFlow(value = WorkingInfo(numberInQueue = 0, numberTodaySessions = 0))

    private val DEFAULT_DELAY_SECOND = 60L

    override fun onComponentCreateEvent() {
        // Collection lives in the IM account scope, and false or null login emissions start no
        // refresh.
        requireSameLifecycleComponent(PigeonIMLoginStateComponentApi::class).imAccountCoroutineScope()
            .launch {
                requireSameLifecycleComponent(PigeonIMLoginStateComponentApi::class).pigeonLoginFlow()
                    .collect {
                        if (it == true) {
                            CoroutineScope(ExecutorDispatchers.backgroundDispatcher()).launch {
                                refreshShopQueueInfo()
                            }
                        }
                    }
            }
    }

    override fun onShopQueueInfoEvent(unassignedCount: Int, chatsTodayCount: Int) {
        // A negative count means no update for that field: (-1, 5) keeps the queued number and
        // sets today's sessions to 5, while zero counts as a real value.
        val numberInQueue = if (unassignedCount > -1) {
            unassignedCount
        } else {
            _workingInfoFlow.value.numberInQueue
        }

        val numberTodaySessions = if (chatsTodayCount > -1) {
            chatsTodayCount
        } else {
            _workingInfoFlow.value.numberTodaySessions
        }
        // copy keeps delayMillis from the last refresh.
        _workingInfoFlow.value = _workingInfoFlow.value.copy(
            numberInQueue = numberInQueue,
            numberTodaySessions = numberTodaySessions
        )
    }

    override fun onWsReconnectEvent() {
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher()).launch {
            refreshShopQueueInfo()
        }
    }

    override suspend fun refreshShopQueueInfo() {
        var code = -1
        var message = ""
        var res = PigeonRepo.fetchWorkingInfo()
        res?.let { res ->
            if (res.code == 0) {
                res.data?.let { data ->
                    val delaySeconds = data.delaySeconds?.toLong()?.let {
                        it.takeIf { it > 0 } ?: DEFAULT_DELAY_SECOND
                    } ?: DEFAULT_DELAY_SECOND
                    _workingInfoFlow.tryEmit(
                        WorkingInfo(
                            numberInQueue = data.shopWaitUserCount ?: 0,
                            numberTodaySessions = data.todayReceivedConversationCount ?: 0,
                            delayMillis = delaySeconds * 1000
                        )
                    )
                }
            }
            code = res.code.orDefault(code)
            message = res.message.orDefault(message)
        }
    }

    override fun shopQueueInfoFlow(): StateFlow<WorkingInfo> = _workingInfoFlow
}
