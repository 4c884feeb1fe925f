/*
 * Sends the cancel-withdraw request and publishes its progress as the cancelWithDraw async state
 * that CancelWithDrawAssem subscribes to. The state starts as Uninitialized. cancelWithdraw sets
 * it to Loading before the request is launched, then to Success or Fail once the request ends. The
 * seller API client is built at construction from the domain of the first registered domain
 * provider.
 */
package com.selralin.seller.business.account_delete.delete.second

import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import assem.viewmodel.Uninitialized
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.SellerApiClient
import state.CancelWithDrawState
import app.agreement.AgreementTextProvider

class CancelWithDrawVM : AssemViewModel<CancelWithDrawState>() {

  private val apiClient: SellerApiClient = run {
    val domain = ServiceRegistry.first(
      IDomainProvider::class.java,
      "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
    ).domain
    ApiClientFactory.RetrofitBuilder.create(
      "https://$domain/",
      SellerApiClient::class.java
    )
  }

  override fun initialState(): CancelWithDrawState {
    return CancelWithDrawState(Uninitialized)
  }

  fun cancelWithdraw() {
    // Loading is set synchronously, before the coroutine starts, so subscribers see the loading
    // state immediately after the confirm click.
    setState {
      copy(cancelWithDraw = Loading())
    }

    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      runCatching {
        val response = NetworkUtils.await(apiClient.cancelGlobalSellerWithdraw())
        // Any non-zero code counts as a failure; for example, code 1 gives a Fail whose message is
        // response.message, which the assem shows as a toast.
        if (response.code != 0) {
          setState {
            copy(
              cancelWithDraw = Fail(Throwable(response.message))
            )
          }
        } else {
          setState {
            copy(
              cancelWithDraw = Success(Unit)
            )
          }
        }
      }.onFailure {
        // Thrown exceptions, such as network errors, are reported with the fixed cancel-failed
        // text rather than the exception's own message.
        setState {
          copy(
            cancelWithDraw = Fail(Throwable(AgreementTextProvider.getCancelFailedText().toString()))
          )
        }
      }
    }
  }
}
