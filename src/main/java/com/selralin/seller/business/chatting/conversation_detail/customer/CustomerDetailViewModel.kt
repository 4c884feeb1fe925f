/*
 * Holds the state of a chat's customer-detail screen: the buyer's workbench profile, the outcome
 * of saving a note, and a countdown value refreshed every second. setUserInfo stores the buyer and
 * starts a profile fetch on the IO dispatcher. saveUserNote posts a note, patches the cached
 * profile on success and reports an analytics event. startCountDownTimer polls the conversation
 * given to setConversationId and writes its countdown into state until that id is cleared. Both
 * network calls read imBuyerId from the stored buyer, so setUserInfo must come first.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.viewModelScope
import app.registry.ServiceRegistry
import analytics.events.EventBuilder
import chat2.UIConversation
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import conversation.list.ConversationGroupType
import executor.ExecutorDispatchers
import customerstate.CustomerDetailState
import customerstate.NoteEvent
import customerstate.NoteResult
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.UserInfo
import im.message.Result
import network2.ApiClientFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import spark.pigeon.PigeonRuntime
import network.NetworkUtils

class CustomerDetailViewModel : AssemViewModel<CustomerDetailState>() {

    /**
     * The buyer passed in from outside; its imBuyerId keys both requests, while the fetched
     * profile lives in the state's userInfo.
     */
    private var userInfo: UserInfo? = null
    /**
     * At most one polling job is kept, because startCountDownTimer cancels the previous job before
     * starting a new one.
     */
    private var countDownJob: Job? = null
    @Volatile
    private var conversationId: String?=null

    override fun initialState(): CustomerDetailState {
        return CustomerDetailState()
    }

    fun getUserInfo(): UserInfo? {
        return userInfo
    }


    /**
     * Returns the note text of the fetched profile, or an empty string when the profile is missing
     * or failed.
     */
    fun getWorkbenchUserId(): String {
        currentState.userInfo?.let {
            if (it is Result.Success) {
                return it.data.userNote
            }
        }
        return ""
    }

    /**
     * Every call refetches; a null buyer or one without an id turns the profile state into Failure
     * at once.
     */
    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
        fetchUserInfoWorkbench()
    }

    fun clearState() {
        setState {
           copy(noteResult = null)
        }
    }

    fun setNoteItem(noteItem: NoteEvent?) {
        setState {
            copy(noteItem = noteItem)
        }

    }

    fun setConversationId(conversationId: String?) {
        synchronized(this) {
            this.conversationId = conversationId
        }
    }

    /**
     * Clears only if the stored id still matches, so an id switched in meanwhile by
     * setConversationId survives and keeps being polled.
     */
    private fun clearConversationId(id: String) {
        synchronized(this) {
            if (conversationId == id) conversationId = null
        }
    }

    fun saveUserNote(userNote: String) {
        val imBuyerId = userInfo?.imBuyerId
        // With no buyer id no request is made and no analytics event is sent; the save fails
        // immediately.
        if (imBuyerId.isNullOrEmpty()) {
            setState {  copy(noteResult = Result.Failure()) }
            return
        }
        // An empty note counts as a deletion, which changes only the reported event name.
        val isDelete = userNote.isEmpty()
        viewModelScope.launch(ExecutorDispatchers.IO) {
            val baseUrl =
                "https://" + ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getHost() + "/"
            val res = NetworkUtils.await(
                ApiClientFactory.create(baseUrl, CustomerServiceAPI4bClient::class.java)
                    .setUserInfoWorkBench(
                        CustomerServiceAPI4bClient.SetUserInfoWorkBenchRequest(
                            imBuyerId,
                            userNote
                        )
                    )
            )
            // A null code also takes this branch and is stored as -1.
            if (res.code != 0) {
                setState {  copy(noteResult = Result.Failure(res.code ?: -1)) }
                sendNoteRequest(isDelete, imBuyerId, 0, res.code, res.message)
            } else {
                setState {  copy(noteResult = Result.Success(NoteResult(userNote))) }
                // Patches the cached profile with the new note instead of refetching; nothing
                // changes if the profile fetch had failed.
                currentState.userInfo?.let {
                    if (it is Result.Success) {
                        val result = it.data.copy(userNote = userNote)

                        setState {  copy(userInfo = Result.Success(result)) }
                    }
                }
                sendNoteRequest(isDelete, imBuyerId, 1)
            }

        }
    }

    fun fetchUserInfoWorkbench() {
        val imBuyerId = userInfo?.imBuyerId
        if (imBuyerId.isNullOrEmpty()) {
            setState { copy(userInfo = Result.Failure()) }
            return
        }
        viewModelScope.launch(ExecutorDispatchers.IO) {
            val baseUrl =
                "https://" + ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getHost() + "/"
            val res = NetworkUtils
                .await(
                    ApiClientFactory.create(baseUrl, CustomerServiceAPI4bClient::class.java)
                        .getUserInfoWorkBench(imBuyerId)
                )
            val data = res.data
            // A success code without data is still a failure.
            if (res.code != 0 || data == null) {
                setState {  copy(userInfo = Result.Failure()) }
            } else {
                setState {  copy(userInfo = Result.Success(data)) }
            }
        }
    }

    private fun sendNoteRequest(
        isDelete: Boolean,
        imBuyerId: String,
        status: Int,
        errorCode: Int? = null,
        errorMsg: String? = null,
    ) {
        // status is 1 on success and 0 on failure; the error fields stay null on success.
        EventBuilder(if (isDelete) "rd_im_user_delete_note" else "rd_im_user_note")
            .put {
                params["im_buyer_id"] = imBuyerId
                params["status"] = status
                params["error_code"] = errorCode
                params["error_message"] = errorMsg
            }
            .report()
    }

    fun startCountDownTimer() {
        // 停止之前的倒计时
        countDownJob?.cancel()
        // Polls the current conversation every second until the conversation id is cleared
        countDownJob = viewModelScope.launch(ExecutorDispatchers.IO) {
                // Ends once conversationId becomes null, through clearConversationId or
                // setConversationId(null); cancelling the job also stops it at the delay.
                while (conversationId!=null) {
                // The result is -1 when the conversation is not found, when it is in the CURRENT
                // group, or when its last message type is not 1 and draft equals "false". The last
                // two cases also clear the id, so the loop ends after this round. For example, a
                // non-CURRENT conversation whose last message has type 1 publishes its
                // countDownTime.
                val countDown = conversationId?.let { id ->
                    val serv = requireGlobalComponent(PigeonRuntime.gecPigeon, OpenListComponentApi::class)
                    val conversation = serv.certainCurrentConversation(id)
                    conversation?.let {
                        with(UIConversation) {
                            if (conversation.fromConversation().groupType != ConversationGroupType.CURRENT) {
                                if (conversation.lastMessage?.type == 1 || conversation.draft != "false") {
                                    conversation.fromConversation().countDownTime
                                } else {
                                    clearConversationId(id)
                                    -1L
                                }
                            } else {
                                clearConversationId(id)
                                -1L
                            }
                        }
                    }
                } ?: -1L
                // -1 is published too, so observers also see when polling has stopped.
                setState {  copy(countDown = countDown) }
                delay(1000)
            }
        }
    }
}
