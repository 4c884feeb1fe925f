/*
 * Drives the unassigned tab from the pigeon service's online state. Each converted value is
 * written into hasCurrentConversation and sets the UNASSIGNED tab's visibility. When the value is
 * true, assignEnable is recomputed from stored tab status and a fresh job collects the unassigned
 * count. unassignedCountJob is model state shared across emissions, linking one emission's job to
 * the next.
 */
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

        // Wraps the service flow so null and Boolean values map to one Boolean; stateIn then turns
        // it into a StateFlow, so a repeated equal value doesn't rerun the body.
        object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                onlineStateFlow.collect { value ->
                    // A missing value counts as true, so only an explicit false turns into true
                    collector.emit(!(value ?: true))
                }
            }
        }.stateIn(scope).collect { isOffline ->
            model.Q {
                it.copy(hasCurrentConversation = isOffline)
            }

            // Cancelling first keeps at most one unassigned-count collector alive; when the new
            // value is false none is restarted, so the count stops updating.
            model.unassignedCountJob?.cancel()

            val tabs = model.groupTabs
            val unassignedIndex = tabs.indexOfFirst {
                it.groupType == ConversationGroupType.UNASSIGNED
            }
            // indexOfFirst gives -1 when groupTabs has no UNASSIGNED tab, and then tabList is left
            // unchanged; otherwise the groupTabs index is used directly in state.tabList.
            if (unassignedIndex >= 0) {
                model.Q { state ->
                    val list = state.tabList.toMutableList()
                    list[unassignedIndex] = list[unassignedIndex].withIsVisible(isOffline)
                    state.copy(tabList = list)
                }
            }

            if (isOffline) {
                val tabNew = model.getKeva().getStringSet(
                    "tab_new_status",
                    emptySet()
                )
                model.Q { state ->
                    state.copy(assignEnable = !tabNew.containsAll(ConversationListViewModel.unassignedTags))
                }
                model.unassignedCountJob = (
                    scope.launch(ExecutorDispatchers.calcDispatcher) {
                        // This runs in its own job on calcDispatcher, so the next state change can
                        // cancel it through unassignedCountJob.
                        model.getUnassignedState().getCount().stateIn(this).collect { cnt: Int ->
                            CompatHelper.logPlain(
                                "ConversationListViewMod",
                                "unassignedRepo cnt = ${cnt}"
                            )
                            model.Q {
                                // Any positive count sets hasUnassignConversation; zero clears it.
                                it.copy(hasUnassignConversation = cnt > 0)
                            }
                            model.updateGroupCount(
                                groupType = ConversationGroupType.UNASSIGNED,
                                num = cnt
                            )
                        }
                    }
                )
            }
        }
    }
}
