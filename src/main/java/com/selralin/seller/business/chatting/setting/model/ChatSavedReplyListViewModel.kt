/*
 * Loads and edits the saved replies of one group, keeping the list, its limits and the page status
 * in `ChatSavedReplyListState`. `updateGroup` must store a group first, because `initData` does
 * nothing while the group is null. Each public method runs its repository call on `calcDispatcher`
 * and then updates state. Delete, create and rename calls first set LOADING, then on success post
 * a `QuickReplyPlaceholder` event through the application-scope `EventBusCore` and patch local
 * state. Reply deletion, creation and edits then call `refreshData`, which shares
 * `applyListResponse` with `initData` to rebuild the list from the server.
 */
package com.selralin.seller.business.chatting.setting.model

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import error.report.PageError
import app.chatting.savedreply.QuickReplyPlaceholder
import executor.ExecutorDispatchers
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import im.cs.shop.serv.ListQuickReplyResponseData
import kotlinx.coroutines.launch
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.chat.setting.ChatSettingApi
import com.selralin.seller.business.chatting.setting.repo.SavedReplyRepo
import app.state3.ChatSavedReplyListState
import app.state3.RequestStatus

class ChatSavedReplyListViewModel : AssemViewModel<ChatSavedReplyListState>() {

    companion object {

    }

    /**
     * Every network call goes through `repositoryHolder.get()`, which is tied to this view model
     * and to `SavedReplyRepo`.
     */
    private val repositoryHolder: RepositoryHolder<ChatSettingApi> by ViewModelDelegates.repository(
        this, SavedReplyRepo::class
    )

    /**
     * Only the status is set here, so all other fields keep the defaults of
     * `ChatSavedReplyListState`.
     */
    override fun initialState() = ChatSavedReplyListState(
        status = RequestStatus.INIT
    )

    /**
     * Both the fetched list and a locally added reply are sorted with this one comparator, so they
     * come out in the same order.
     */
    private val replyIdComparator = ReplyIdComparator()

    fun initData() {
        // Returns without changing the status, so the page stays at INIT until a group is stored.
        val group = currentState.group ?: return
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val resp = repositoryHolder.get().getReplyList(group.groupId)
            // 10060 and 45101004 are both shown as missing permission
            if (resp.code == 0 || resp.code == 10060 || resp.code == 45101004) {
                // Of the accepted codes, only 0 carries a list to show.
                if (resp.code == 0) {
                    applyListResponse(resp)
                } else {
                    // Both denial codes are reported as `PageError` 45101004; for example, a
                    // response with code 10060 still produces error code 45101004, paired with the
                    // server message or an empty string.
                    setState {
                        copy(
                            status = RequestStatus.PERMISSION_DENIED,
                            error = PageError(45101004, resp.message.orEmpty()),
                            showBottom = false
                        )
                    }
                }
            } else {
                // This also covers a null response code, since null matches none of the accepted
                // codes.
                setState { copy(status = RequestStatus.FAIL, showBottom = false) }
            }
        }
    }

    fun renameGroupName(group: QuickReplyGroup, groupName: String) {
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val resp = repositoryHolder.get().updateGroup(group.groupId, groupName)
            if (resp.code == 0) {
                // notify other pages that the saved replies changed
                val event = QuickReplyPlaceholder()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(QuickReplyPlaceholder::class.java.name, event, 0L)
                // The group in state is replaced by a renamed copy and no list reload follows, so
                // the replies stay as they were.
                setState {
                    copy(
                        status = RequestStatus.SUCCESS,
                        group = group.copy(groupName = groupName),
                        showBottom = true
                    )
                }
            } else {
                setState {
                    copy(
                        status = RequestStatus.FAIL_TIP,
                        error = PageError(resp.code ?: -1, "")
                    )
                }
            }
        }
    }

    fun deleteGroup(group: QuickReplyGroup) {
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val resp = repositoryHolder.get().deleteGroup(group.groupId)
            if (resp.code == 0) {
                // notify other pages that the saved replies changed
                val event = QuickReplyPlaceholder()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(QuickReplyPlaceholder::class.java.name, event, 0L)
                // `canFinish` tells the page that it may close, since the group no longer exists.
                setState { copy(status = RequestStatus.SUCCESS, canFinish = true, showBottom = true) }
            } else {
                setState {
                    copy(
                        status = RequestStatus.FAIL_TIP,
                        error = PageError(resp.code ?: -1, "")
                    )
                }
            }
        }
    }

    fun deleteReply(reply: QuickReply) {
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val resp = repositoryHolder.get().deleteQuickReply(reply.quickReplyId)
            if (resp.code == 0) {
                // notify other pages that the saved replies changed
                val event = QuickReplyPlaceholder()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(QuickReplyPlaceholder::class.java.name, event, 0L)
                // Editing a fresh copy means the list held in the current state is never changed
                // in place.
                val temp = mutableListOf<QuickReply>()
                temp.addAll(currentState.replys.orEmpty())
                val index = temp.indexOfFirst {
                    it.quickReplyId == reply.quickReplyId
                }
                // If the reply is already missing from the list, the list is kept as is and the
                // result is still SUCCESS.
                if (index >= 0) temp.removeAt(index)
                setState { copy(status = RequestStatus.SUCCESS, replys = temp, showBottom = true) }

                // Reconciles the local list with the server; if that reload fails, the locally
                // trimmed list remains.
                refreshData()
            } else {
                setState {
                    copy(
                        status = RequestStatus.FAIL_TIP,
                        error = PageError(resp.code ?: -1, ""),
                        showBottom = true
                    )
                }
            }
        }
    }

    fun createReply(replyContent: String, shortcut: String?) {
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // The group id is passed as null when no group is stored.
            val resp = repositoryHolder.get().createQuickReply(replyContent, shortcut, currentState.group?.groupId)
            if (resp.code == 0) {
                // notify other pages that the saved replies changed
                val event = QuickReplyPlaceholder()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(QuickReplyPlaceholder::class.java.name, event, 0L)
                // If the response has no reply object, the list is left unchanged and only the
                // following `refreshData` can show the new reply.
                val reply = resp.data?.quickReply
                if (reply != null) {
                    val temp = mutableListOf<QuickReply>()
                    temp.addAll(currentState.replys.orEmpty())
                    temp.add(reply)
                    setState {
                        copy(
                            status = RequestStatus.SUCCESS,
                            replys = temp.sortedWith(replyIdComparator),
                            showBottom = true
                        )
                    }
                } else {
                    setState { copy(status = RequestStatus.SUCCESS, showBottom = true) }
                }
                refreshData()
            } else {
                setState {
                    copy(
                        status = RequestStatus.FAIL_TIP,
                        error = PageError(resp.code ?: -1, ""),
                        showBottom = true
                    )
                }
            }
        }
    }

    /**
     * The edit is applied locally only: there is no repository call, no LOADING state and no
     * event. A null id, null content or blank content such as "  " ends the call at once.
     */
    fun updateReply(quickReplyId: String?, content: String?, groupId: String?) {
        quickReplyId ?: return
        content ?: return
        if (content.isBlank()) return
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val oldReplys = mutableListOf<QuickReply>()
            oldReplys.addAll(currentState.replys.orEmpty())
            val index = oldReplys.indexOfFirst {
                it.quickReplyId == quickReplyId
            }
            // An id that is not in the list causes no state change and no refresh.
            if (index >= 0) {
                oldReplys[index] = oldReplys[index].copy(content = content, groupId = groupId)
                setState {
                    copy(
                        status = RequestStatus.SUCCESS,
                        replys = oldReplys,
                        showBottom = true
                    )
                }
                refreshData()
            }
        }
    }

    fun refreshData() {
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val resp =
                repositoryHolder.get().getReplyList(currentState.group?.groupId.orEmpty())
            // A failed reload is ignored, and state stays as the caller last set it.
            if (resp.code == 0) {
                applyListResponse(resp)
            }
        }
    }

    private fun applyListResponse(resp: BaseResponse<ListQuickReplyResponseData?>) {
        val data = resp.data
        val replys =
            data?.quickReplys
                ?.filter { it.isDeleted == false }
                ?.sortedWith(replyIdComparator)
                ?: emptyList()
        // These fallbacks apply when the data or a single field is missing.
        val replyLimit = data?.replyLimit ?: 20
        val shortcutMaxLength =
            data?.shortcutMaxLength?.coerceIn(1, 50) ?: 30
        val contentMaxLength =
            data?.contentMaxLength?.coerceIn(1, 3000) ?: 2000

        setState {
            copy(
                status = RequestStatus.SUCCESS,
                replys = replys,
                replyLimit = replyLimit,
                shortcutMaxLength = shortcutMaxLength,
                contentMaxLength = contentMaxLength,
                showBottom = true
            )
        }
    }

    /**
     * Stores the group and its limits with no network call; `initData` depends on this running
     * first.
     */
    fun updateGroup(group: QuickReplyGroup, groupSize: Int, groupNameMaxLength: Int) {
        setState {
            copy(
                group = group, groupSize = groupSize,
                groupNameMaxLength = groupNameMaxLength
            )
        }
    }
}
