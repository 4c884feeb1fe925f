/*
 * Holds the editable draft of one saved reply and sends edits to the saved-reply repository.
 * setReply comes first: it stores the original reply and the length limits and seeds the draft.
 * updateDraft then works out whether saving is enabled. updateReply checks the shortcut and sends
 * the update in the background, reporting LOADING, SUCCESS or FAIL_TIP through state.
 */
package com.selralin.seller.business.chatting.setting.model

import com.bytedance.assem.arch.viewModel.AssemViewModel
import im.cs.data.QuickReply
import kotlinx.coroutines.launch
import error.report.PageError
import app.state3.ChatSavedReplyEditState
import app.state3.RequestStatus
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.chat.setting.ChatSettingApi
import com.selralin.seller.business.chatting.setting.repo.SavedReplyRepo
import executor.ExecutorDispatchers

class ChatSavedReplyEditViewModel :
    AssemViewModel<ChatSavedReplyEditState>() {
    private val repositoryHolder: RepositoryHolder<ChatSettingApi> by ViewModelDelegates.repository(this, SavedReplyRepo::class)

    var quickReply: QuickReply? = null
        private set
    var contentMaxLength: Int = 0
        private set
    var shortcutMaxLength: Int = 0
     private set
    var content: String = ""
        private set
    var shortcut: String? = null
        private set

    override fun initialState(): ChatSavedReplyEditState {
        return ChatSavedReplyEditState(status = RequestStatus.INIT)
    }

    fun setReply(quickReply: QuickReply?, contentMaxLength: Int, shortcutMaxLength: Int) {
        this.quickReply = quickReply
        this.contentMaxLength = contentMaxLength
        this.shortcutMaxLength = shortcutMaxLength
        content = quickReply?.content ?: ""
        // A missing shortcut becomes an empty string, so it compares equal to an original null
        // shortcut in updateDraft.
        shortcut = quickReply?.shortcut ?: ""
    }

    fun updateDraft(content: String? = null, shortcut: String? = null) {
        // A null argument leaves its field untouched, so callers pass only the field that changed.
        content?.let { this.content = content }
        shortcut?.let { this.shortcut = shortcut }
        // Until a reply is set, draft fields still update but hasChanged is not recomputed.
        quickReply?.let { quickReply ->
            val hasChanged =
                this.content != quickReply.content || this.shortcut != (quickReply.shortcut ?: "")
            // Saving is enabled only when the draft differs from the original and its content is
            // not blank; changing the content to spaces differs but stays disabled.
            setState {
                copy(
                    hasChanged = hasChanged && this@ChatSavedReplyEditViewModel.content.isNotBlank()
                )
            }
        }
    }

    fun updateReply() {
        quickReply ?: return
        // Length is checked after trimming, so " ab " passes a limit of 2.
        val shortcut = shortcut?.trim() ?: ""
        if (shortcut.length > shortcutMaxLength) {
            setState {
                copy(
                    status = RequestStatus.FAIL_TIP,
                    error = PageError(
                        45112005,
                        ""
                    )
                )
            }
            return
        }
        setState { copy(status = RequestStatus.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // A missing reply id is sent as an empty string; the shortcut is sent trimmed, and the
            // content as it is.
            val resp = repositoryHolder.get().updateQuickReply(
                quickReplyId = quickReply?.quickReplyId ?: "",
                content = content,
                shortcut = this@ChatSavedReplyEditViewModel.shortcut?.trim()
            )
            val code = resp.code
            // Only a code of exactly 0 counts as success; a null code is reported as -1.
            if (code != null && code == 0) {
                setState { copy(status = RequestStatus.SUCCESS) }
            } else {
                setState {
                    copy(status = RequestStatus.FAIL_TIP, error = PageError(resp.code ?: -1, ""))
                }
            }
        }
    }
}
