/*
 * Backs a screen that manages saved-reply groups. It loads the list through the repository, sends
 * reorder, create, delete and rename requests on calcDispatcher, and turns each result into a new
 * ChatSavedReplyState through private companion reducers that copy the old state. A response code
 * of 0 means success. Each mutating call first sets LOADING, then applies its change to the local
 * list. Create, delete and rename then call refreshData to reload from the server. Every
 * successful load goes through applyGroupList, so the filtering, sorting and default limits live
 * in one place.
 */
package com.selralin.seller.business.chatting.setting.model

import app.state3.ChatSavedReplyState
import app.state3.RequestStatus
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import seller.chat.setting.ChatSettingApi
import com.selralin.seller.business.chatting.setting.repo.SavedReplyRepo
import im.cs.data.QuickReplyGroup
import im.cs.shop.serv.ChangeRankItem
import im.cs.shop.serv.ListQuickReplyGroupResponseData
import repository.RepositoryHolder
import repository.ViewModelDelegates

class ChatSavedReplyViewModel : AssemViewModel<ChatSavedReplyState>() {
    /**
     * Every request goes through repositoryHolder.get(), bound by the delegate to SavedReplyRepo.
     */
    internal val repositoryHolder: RepositoryHolder<ChatSettingApi> by ViewModelDelegates.repository(this, SavedReplyRepo::class)
    /**
     * Shared by applyGroupList and withCreatedGroup, so a locally appended group is ordered the
     * same way as a list loaded from the server.
     */
    internal val groupComparator = GroupComparator()

    override fun initialState(): ChatSavedReplyState {
        return ChatSavedReplyState(
            status = RequestStatus.INIT,
        )
    }

    /**
     * Full-page load. It shows LOADING_MASK, then ends in SUCCESS, PERMISSION_DENIED or FAIL,
     * depending on the response code.
     */
    fun initData() {
        setState { showLoadingMask(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val result = repositoryHolder.get().getQuickReplyGroup()
            if (result.code == 0) {
                applyGroupList(result)
            } else {
                // Both codes are shown as a permission error
                if (result.code == 10060 || result.code == 45101004) {
                    setState { withPermissionDenied(result, this) }
                } else {
                    // Any other non-zero code sets FAIL and leaves any existing groups in place.
                    setState { withInitFailed(this) }
                }
            }
        }
    }

    /**
     * Silent reload with no loading status. A non-zero code is ignored, so the current state stays
     * as it was. Used after create, delete and rename to replace the locally edited list with the
     * server's version.
     */
    fun refreshData() {
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val result = repositoryHolder.get().getQuickReplyGroup()
            if (result.code == 0) {
                applyGroupList(result)
            }
        }
    }

    /**
     * Only flips touchEnable. A successful reorder in withChangedList also sets it back to false.
     */
    fun setEditMode(enable: Boolean) {
        setState { withEditable(enable, this) }
    }

    /**
     * newGroups must be the current groups in a new order, with the same size. A size mismatch
     * fails with FAIL_TIP and code -1 before any request is sent.
     */
    fun changeGroupList(newGroups: List<QuickReplyGroup>) {
        setState { showChangingLoading(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // Read inside the coroutine, so the ranks come from the state at the time the
            // coroutine runs.
            val oldList = currentState.groups ?: listOf()
            if (newGroups.size != oldList.size) {
                setState { withChangeFailed(this) }
                return@launch
            }

            // Each group takes over the rank of the group previously at its position
            val items = mutableListOf<ChangeRankItem>()
            val data = mutableListOf<QuickReplyGroup>()
            // Example: current ranks A=1, B=2, C=3 and new order C, A, B give the items (C,1),
            // (A,2), (B,3). data holds copies of the groups carrying those ranks.
            newGroups.forEachIndexed { index, quickReplyGroup ->
                items.add(
                    ChangeRankItem(
                        id = quickReplyGroup.groupId,
                        rank = oldList[index].rank
                    )
                )
                data.add(
                    quickReplyGroup.copy(
                        rank = oldList[index].rank
                    )
                )
            }
            // The local list is replaced only when the server accepts the change. On failure the
            // old groups and touchEnable stay as they were.
            val result = repositoryHolder.get().changeGroup(items)
            if (result.code == 0) {
                setState { withChangedList(data, this) }
            } else {
                setState { withChangeError(result, this) }
            }
        }
    }

    fun createGroup(groupName: String) {
        setState { showCreatingLoading(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val result = repositoryHolder.get().createGroup(groupName)

            if (result.code == 0) {
                // With code 0 but no group in the response, status becomes SUCCESS with the list
                // unchanged, and the refresh below still fetches the real list.
                val newGroup = result.data?.group
                if (newGroup != null) {
                    // Appended at the end here; withCreatedGroup then sorts it into place.
                    val newData = mutableListOf<QuickReplyGroup>().apply {
                        addAll(currentState.groups ?: listOf())
                        add(newGroup)
                    }
                    setState { withCreatedGroup(newData, this@ChatSavedReplyViewModel, this) }
                } else {
                    setState { withCreateFinished(this) }
                }
                // Starts its own coroutine, so the locally built list is shown first and later
                // replaced by the server's list if the reload succeeds.
                refreshData()
            } else {
                setState { withCreateError(result, this) }
            }
        }
    }

    fun deleteGroup(group: QuickReplyGroup) {
        setState { showDeletingLoading(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val result = repositoryHolder.get().deleteGroup(group.groupId)

            if (result.code == 0) {
                // Copies the current groups, then removes only the first entry with the same
                // groupId. If none matches, the list is unchanged but status still becomes
                // SUCCESS.
                val newData = mutableListOf<QuickReplyGroup>().apply {
                    addAll(currentState.groups ?: listOf())
                }.also {
                    val index = it.indexOfFirst { it.groupId == group.groupId }
                    if (index >= 0) {
                        it.removeAt(index)
                    }
                }
                setState { withDeletedList(newData, this) }
                refreshData()
            } else {
                setState { withDeleteError(result, this) }
            }
        }
    }

    fun renameGroupName(group: QuickReplyGroup, groupName: String) {
        setState { showRenamingLoading(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // The request is sent by groupId, whether or not that group is still in the current
            // list.
            val result = repositoryHolder.get().updateGroup(group.groupId, groupName)

            if (result.code == 0) {
                val newData = mutableListOf<QuickReplyGroup>().apply {
                    addAll(currentState.groups ?: listOf())
                }
                val index = newData.indexOfFirst { it.groupId == group.groupId }
                if (index >= 0) {
                    // Replaces the entry with a copy of the passed group, not of the entry in the
                    // list, so any other fields come from the caller's object.
                    newData[index] = group.copy(groupName = groupName)
                    setState { withRenamedList(newData, this) }
                    refreshData()
                }
            } else {
                setState { withRenameError(result, this) }
            }
        }
    }


    /**
     * Drops groups flagged isDeleted and sorts the rest with groupComparator. A missing data or
     * groups gives an empty list.
     */
    internal fun applyGroupList(result: BaseResponse<ListQuickReplyGroupResponseData?>) {
        val data = result.data
        val groups = data?.groups?.filter { !it.isDeleted }
            ?.sortedWith(groupComparator) ?: listOf()
        // Falls back to 20 when the server sends no limit.
        val groupLimit = data?.groupLimit ?: 20
        // The server value is clamped to 1..50 (80 becomes 50, 0 becomes 1), with 30 used when it
        // is missing.
        val groupNameMaxLength = data?.groupNameMaxLength?.coerceIn(1, 50) ?: 30
        setState {
            withSuccessList(groups, groupLimit, groupNameMaxLength, this)
        }
    }

    /**
     * Pure reducers. Each takes the current state and returns a copy with only the listed fields
     * changed.
     */
    companion object {
        private fun showLoadingMask(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.LOADING_MASK)
        }
        private fun withInitFailed(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.FAIL)
        }

        /**
         * The error always carries code 45101004, whichever of the two codes arrived, plus the
         * server message or an empty string.
         */
        private fun withPermissionDenied(result: BaseResponse<*>, state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.PERMISSION_DENIED,
                error = PageError(45101004, result.message ?: ""),
            )
        }

        private fun withSuccessList(
            groups: List<QuickReplyGroup>,
            groupLimit: Int,
            groupNameMaxLength: Int,
            state: ChatSavedReplyState
        ): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.SUCCESS,
                groups = groups,
                groupLimit = groupLimit,
                groupNameMaxLength = groupNameMaxLength,
            )
        }

        /**
         * The four operation helpers all set LOADING, as distinct from the LOADING_MASK that
         * initData uses.
         */
        private fun showChangingLoading(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.LOADING)
        }

        private fun showCreatingLoading(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.LOADING)
        }

        private fun showDeletingLoading(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.LOADING)
        }

        private fun showRenamingLoading(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(status = RequestStatus.LOADING)
        }

        private fun withEditable(
            touchEnable: Boolean,
            state: ChatSavedReplyState
        ): ChatSavedReplyState {
            return state.copy(touchEnable = touchEnable)
        }

        private fun withChangeFailed(
            state: ChatSavedReplyState
        ): ChatSavedReplyState {
            // -1 marks the local size mismatch, which never reached the server.
            return state.copy(status = RequestStatus.FAIL_TIP, error = PageError(-1, ""))
        }

        private fun withChangedList(
            newData: List<QuickReplyGroup>,
            state: ChatSavedReplyState
        ): ChatSavedReplyState {
            // Ends edit mode along with storing the reordered list.
            return state.copy(status = RequestStatus.SUCCESS, touchEnable = false, groups = newData)
        }

        private fun withChangeError(
            result: BaseResponse<*>,
            state: ChatSavedReplyState
        ): ChatSavedReplyState {
            // A null code becomes -1. The server message is not passed on, unlike in
            // withPermissionDenied.
            return state.copy(
                status = RequestStatus.FAIL_TIP,
                error = PageError(result.code ?: -1, ""),
            )
        }

        /**
         * Takes the view model only to reach its groupComparator.
         */
        private fun withCreatedGroup(
            newData: MutableList<QuickReplyGroup>,
            viewModel: ChatSavedReplyViewModel,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.SUCCESS,
                groups = newData.sortedWith(viewModel.groupComparator)
            )
        }

        /**
         * Used when creation succeeded but returned no group; only status changes.
         */
        private fun withCreateFinished(state: ChatSavedReplyState): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.SUCCESS,
            )
        }

        /**
         * Same error shape as the other operation failures: FAIL_TIP with the response code, or
         * -1.
         */
        private fun withCreateError(
            result: BaseResponse<*>,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.FAIL_TIP,
                error = PageError(result.code ?: -1, ""),
            )
        }

        private fun withDeletedList(
            newData: List<QuickReplyGroup>,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            // Stores the list with the group removed; refreshData may later replace it.
            return state.copy(
                status = RequestStatus.SUCCESS,
                groups = newData,
            )
        }

        private fun withDeleteError(
            result: BaseResponse<*>,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            return state.copy(
                status = RequestStatus.FAIL_TIP,
                error = PageError(result.code ?: -1, ""),
            )
        }

        private fun withRenamedList(
            newData: List<QuickReplyGroup>,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            // Stores the list with the renamed entry in its old position; no re-sort is applied.
            return state.copy(
                status = RequestStatus.SUCCESS,
                groups = newData,
            )
        }

        private fun withRenameError(
            result: BaseResponse<*>,
            state: ChatSavedReplyState,
        ): ChatSavedReplyState {
            // Keeps the previous groups, so the old name stays until a later load.
            return state.copy(
                status = RequestStatus.FAIL_TIP,
                error = PageError(result.code ?: -1, ""),
            )
        }
    }
}
