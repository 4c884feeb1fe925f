/*
 * Keeps the account-deletion state for the second check step and fills its withdrawData either
 * from a launching Intent or from a network request. The seller API client is built once per view
 * model, using the domain of the first registered domain provider. The Intent overload updates
 * state right away. The no-argument overload runs in a coroutine on the main dispatcher and leaves
 * the state unchanged unless the response succeeds.
 */
package com.selralin.seller.business.account_delete.delete.second

import android.content.Intent
import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.accountdelete.AccountDeleteEntrance
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.NetworkUtils
import seller.SellerApiClient
import state.AccountDeleteState

class AccountDeleteSecondCheckStepViewModel : AssemViewModel<AccountDeleteState>() {

  /**
   * Runs at construction, so the domain is read only once for the life of this view model.
   */
  private val apiClient: SellerApiClient = run {
    val domain = ServiceRegistry.first(
      IDomainProvider::class.java,
      "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
    ).domain
    ApiClientFactory.RetrofitBuilder.create(
      "https://${domain}/",
      SellerApiClient::class.java
    )
  }

  override fun initialState(): AccountDeleteState {
    return AccountDeleteState()
  }

  fun updateWithDrawData(intent: Intent) {
    setState {
      // The !! throws when the Intent carries no withdraw data, so callers must pass an Intent
      // that holds it.
      copy(withdrawData = AccountDeleteEntrance.getWithdrawData(intent)!!)
    }
  }

  fun updateWithDrawData() {
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      // Exceptions are caught and dropped, so a failed request leaves the previous withdrawData in
      // place.
      runCatching {
        val response = NetworkUtils.await(apiClient.getGlobalSellerWithdraw())
        // Only code 0 with non-null data counts as success; any other response changes nothing.
        if (response.code == 0 && response.data != null) {
          setState {
            copy(withdrawData = response.data!!)
          }
        }
      }
    }
  }
}
