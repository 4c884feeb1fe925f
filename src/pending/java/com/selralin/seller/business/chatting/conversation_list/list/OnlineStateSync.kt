package com.selralin.seller.business.chatting.conversation_list.list

import app.compat.CompatHelper
import conversation.list.ConversationGroupType
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import pigeon.service.PigeonInfoService as IPigeonInfoService

class OnlineStateSync(
    private val model: ConversationListViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        val pigeonService = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        )
        val onlineStateFlow = pigeonService.getOnlineStateFlow()

        // The wrapper inverts each service value: false becomes true, while true and null become
        // false.
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                onlineStateFlow.collect { value ->
                    // A missing value counts as true, so only an explicit false turns into true
                    collector.emit(!(value ?: true))
                }
            }
        }.stateIn(scope).collect { isOffline ->
            applyUpdate(model) {
                it.copy(hasCurrentConversation = isOffline)
            }

            // Cancel the previous unassigned-count collector before a new one may start. At most
            // one collector then runs at a time.
            getSwitchJob(model)?.cancel()

            val tabs = getGroupTabs(model)
            val unassignedIndex = tabs.indexOfFirst {
                it.getGroupType() == ConversationGroupType.UNASSIGNED
            }
            // indexOfFirst gives -1 when there is no unassigned tab, and visibility is then left
            // as it is.
            if (unassignedIndex >= 0) {
                applyUpdate(model) { state ->
                    val list = state.getTabList().toMutableList()
                    list[unassignedIndex] = list[unassignedIndex].withIsVisible(isOffline)
                    state.copy(tabList = list)
                }
            }

            if (isOffline) {
                val tabNew = model.keva.getStringSet(
                    "tab_new_status",
                    emptySet()
                )
                // Assignment stays enabled until every unassigned tag is recorded in
                // "tab_new_status".
                applyUpdate(model) { state ->
                    state.copy(assignEnable = !tabNew.containsAll(getUnassignedTags()))
                }
                model.setSwitchJob(
                    scope.launch(ExecutorDispatchers.calcDispatcher) {
                        // This runs in its own job on calcDispatcher, so the next state change can
                        // cancel it through getSwitchJob.
                        model.getUnassignedStateOf().flow.stateIn(this).collect { cnt: Int ->
                            CompatHelper.logPlain(
                                "ConversationListViewMod",
                                "unassignedRepo cnt = ${cnt}"
                            )
                            applyUpdate(model) {
                                // A count of zero gives false, and any positive count gives true.
                                it.copy(hasUnassigned = cnt > 0)
                            }
                            updateGroupCountOf(
                                model = model,
                                groupType = ConversationGroupType.UNASSIGNED,
                                cnt = cnt
                            )
                        }
                    }
                )
            }
        }
    }
}
