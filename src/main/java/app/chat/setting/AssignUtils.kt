/*
 * Assigns a conversation to the signed-in user and handles what comes back. assignToMe looks up
 * the current user id and calls assignConversation. It then takes one of three branches: success
 * reports through the callback, a duplicate result opens a conflict popup through
 * showConflictDialog, and any other result shows a failure toast. The popup's shown, confirm and
 * cancel lambdas lead to the private handlers, which track an event, post a loading event or
 * report the result.
 */
package app.chat.setting

import android.content.Context
import app.res.StringResources
import conversation.list.LoadingState
import app.chat.model2.ResultCode
import app.chat.popup.AssignPopup
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.addPopupIfAbsent
import executor.ExecutorDispatchers
import im.cs.shop.serv.AssignConversationRespData
import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry.get as resolveService
import logging.logPlain
import pigeon.service.PigeonInfoService as IPigeonInfoService
import seller.seller_conversation.UnassignedConversationInfo
import app.toast.MuxToast
import analytics.events.trackEvent
import trackcore.ScopeHolder

object AssignUtils {

  suspend fun assignConversation(
    conversationShortId: String,
    pigeonUid: String,
    targetPigeonCid: String
  ): AssignConversationRespData? {
    // The service call runs on the serial dispatcher. assignToMe treats a null return the same as
    // any other failure.
    return withContext(ExecutorDispatchers.serialDispatcher) {
      resolveService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .assignConversation(conversationShortId, pigeonUid, targetPigeonCid)
    }
  }

  suspend fun assignToMe(
    context: Context,
    unassignedConversationInfo: UnassignedConversationInfo,
    conversationShortId: String,
    pigeonUid: String,
    layerID: String,
    trackNode: ScopeHolder,
    assignCallback: AssignCallback? = null
  ) {
    logPlain("AssignUtils", "assignToMe")
    val currentUserId = resolveService(
      IIMAuthService::class.java,
      "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
    ).observeSettings().value.userId
    // The target is the current user's own id, so this call assigns the conversation to the
    // caller.
    val response = assignConversation(conversationShortId, pigeonUid, currentUserId)
    if (response != null && response.isSuccess) {
      logPlain("AssignUtils", "assignToMe success")
      assignCallback?.onResult(true)
      return
    }
    // On a duplicate, the callback gets onFailed here first. It gets onResult(false) later, when
    // the popup is confirmed or cancelled, so callers see both calls.
    if (response != null && response.failReason == ResultCode.DUPLICATE) {
      logPlain("AssignUtils", "assignToMe duplicate")
      assignCallback?.onFailed()
      showConflictDialog(layerID, unassignedConversationInfo, trackNode, assignCallback)
      return
    }
    // A null response or any failure reason other than DUPLICATE ends here.
    assignCallback?.onFailed()
    MuxToast.show(context, context.getString(StringResources.assignFailedToast))
  }

  fun showConflictDialog(
    layerID: String,
    unassignedConversationInfo: UnassignedConversationInfo,
    trackNode: ScopeHolder,
    assignCallback: AssignCallback?
  ) {
    // The lambdas are passed in this order: shown tracking, confirm handler, cancel handler.
    val popup = AssignPopup(layerID).setCallbacks(
      { trackConflictShown(trackNode) },
      { onConflictConfirm(assignCallback) },
      { onConflictCancel(assignCallback) }
    )
    popup.addPopupIfAbsent()
  }

  private fun onConflictConfirm(assignCallback: AssignCallback?): Boolean {
    // The event is posted on the app-wide bus, keyed by its class name
    val event = LoadingState(true)
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
      .postEvent(LoadingState::class.java.name, event, 0L)
    // Confirming does not retry the assignment, so the result reported is false.
    assignCallback?.onResult(false)
    return true
  }

  private fun onConflictCancel(assignCallback: AssignCallback?): Boolean {
    assignCallback?.onResult(false)
    return true
  }

  private fun trackConflictShown(trackNode: ScopeHolder): Boolean {
    trackNode.trackEvent("im_chats_fliter_assign_conflict")
    return true
  }

  interface AssignCallback {
    fun onResult(success: Boolean)
    fun onFailed()
  }
}
