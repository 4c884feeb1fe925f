/*
 * Drives the verify screen from the view model's status. INIT reads the launch extras to start
 * loading, and LOADING shows the spinner. FAIL, SUCCESS and BIND_SUCCESS hide it and pass true to
 * applyCheckPassed. PAGE_SUCCESS sets the titled nav bar and registers VerifyDataChangeHandler,
 * ShopNameMsgHandler and ReportEventHandler, so those handlers get updates only after the page has
 * loaded. BIND_SUCCESS opens the result screen, posts RenameSuccessEvent and finishes the
 * activity.
 */
package com.selralin.seller.business.linkaccount

import androidx.lifecycle.Lifecycle
import logging.Logger2 as Logger
import com.bytedance.i18n.android.magellan.mux.navigation.model.State
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.mux_business.reportable.ErrorEntry
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.bytedance.tiktok.proxy.SelectSubscribeScope
import com.selralin.seller.business.linkaccount.events.RenameSuccessEvent
import com.selralin.seller.business.linkaccount.events.SubmitResultEvent
import com.selralin.seller.business.linkaccount.viewmodel.OfficialVerifyState
import com.selralin.seller.business.linkaccount.viewmodel.Status
import kotlinx.coroutines.Dispatchers
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

class StatusChangeHandler(
    private val activity: OfficialVerifyActivity
) : (SelectSubscribeScope, Status?, ErrorEntry?) -> Unit {

  override fun invoke(
      selectSubscribe: SelectSubscribeScope,
      status: Status?,
      error: ErrorEntry?
  ) = onStatusChanged(selectSubscribe, status, error)

  private fun onStatusChanged(
      selectSubscribe: SelectSubscribeScope,
      status: Status?,
      error: ErrorEntry?
  ) {
    Logger.log("OfficialVerifyActivity", "status change $status")
    when (status) {
      // Both extras are read as nullable parcelables keyed "ttuser_info" and "verify_data" and
      // passed straight to initData, so a launch without them hands nulls to the view model.
      Status.INIT -> {
        (activity.intent.getParcelableExtra<TTUserInfo>("ttuser_info") to
            activity.intent.getParcelableExtra<VerifyCreatorAvailabilityData>("verify_data"))
            .also {
              activity.viewModelOf()
                  .initData(
                      it.first,
                      it.second
                  )
            }
      }

      // Resets the title bar to a bare State while the request runs and passes false to
      // applyCheckPassed until a later status passes true.
      Status.LOADING -> {
        with(activity.binding) {
          titleBar.setMuxNavBar(State())
          loadingView.show()
          activity.applyCheckPassed(false)
        }
      }

      Status.FAIL -> {
        with(activity) {
          binding.loadingView.hide()
          // The server message wins. When it is null or empty, the request-failed resource string
          // is shown instead; for example, an ErrorEntry whose errorMsg is "" shows the resource
          // text.
          val errMsg = if (!error?.errorMsg.isNullOrEmpty()) error?.errorMsg else resources.getString(
              LinkAccountResources.string.link_account_request_failed
          )
          showToast(
              this,
              errMsg
          )
          activity.applyCheckPassed(true)
        }
      }

      Status.SUCCESS -> {
        with(activity) {
          binding.loadingView.hide()
          activity.applyCheckPassed(true)
        }
      }

      Status.BIND_SUCCESS -> {
        with(activity) {
          binding.loadingView.hide()
          LinkedNewAccountResultActivity.start(this)
          // Posted on the application-scoped EventBusCore so subscribers outside this screen
          // receive it even though finish() closes the activity right after.
          ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
              .postEvent(RenameSuccessEvent::class.java.name, RenameSuccessEvent, 0L)
          activity.applyCheckPassed(true)
          finish()
        }
      }

      Status.PAGE_SUCCESS -> {
        with(activity) {
          binding.titleBar.setNavActions(navBar)
          binding.titleBar.setMuxNavBar(
              State().title(resources.getString(LinkAccountResources.string.account_link_popup_title_app))
          )
          binding.loadingView.hide()
          // Runs VerifyDataChangeHandler whenever ttUserInfo or verifyData changes. That handler
          // reveals the content and attaches the link button listener.
          viewModelOf()
              .selectSubscribe(
                  OfficialVerifyState::ttUserInfo,
                  OfficialVerifyState::verifyData,
                  deliver = VerifyDataChangeHandler(
                      activity = activity
                  )
              )
          viewModelOf()
              .selectSubscribe(
                  OfficialVerifyState::shopNameVerifyMsg,
                  deliver = ShopNameMsgHandler(
                      activity = activity
                  )
              )
          // Subscribes ReportEventHandler to SubmitResultEvent, keyed by class name, with the
          // activity as lifecycle owner and delivery on Dispatchers.Main.immediate so it runs on
          // the main thread.
          ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
              .observeEvent(
                  activity,
                  SubmitResultEvent::class.java.name,
                  Lifecycle.State.STARTED,
                  Dispatchers.Main.immediate,
                  false,
                  ReportEventHandler(
                      activity = activity
                  )
              )
        }
      }

      else -> {}
    }
  }
}
