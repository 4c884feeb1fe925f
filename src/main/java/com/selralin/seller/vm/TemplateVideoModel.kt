/*
 * Loads a template's detail and toggles its favourite flag, publishing each step into
 * TemplateVideoState. fetchTemplateData shows loading, calls the seller API on the IO dispatcher,
 * then stores success or error along with the starting favourite flag. setFavor shows the
 * requested flag before the request is sent and sets the opposite flag if the server does not
 * answer with code 0. Both paths share the lazily built API client and turn thrown call errors
 * into null responses through executeSuspendWithCatch.
 */
package com.selralin.seller.vm

import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.await as awaitableImpl
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.retrofit2.Call
import executor.ExecutorDispatchers
import codes.FavoriteActionType as ActionType
import codes.FavoriteObjectType as FavoriteType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.registry.ServiceRegistry
import seller.SellerApiClient
import seller.data.livestream.TemplateDetailData
import app.state2.FavorState
import app.state2.TemplateVideoState

class TemplateVideoModel: AssemViewModel<TemplateVideoState>() {

    /**
     * Built on first use, so the domain provider is looked up in the service registry only when
     * the first request is made; the base URL ends in a slash.
     */
    private val apiClient: SellerApiClient by lazy {
        val domainProvider = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        val domain = "https://${domainProvider.domain}/"
        ApiClientFactory.create(domain, SellerApiClient::class.java)
    }

    override fun initialState() = TemplateVideoState()

    /**
     * Keeps the latest favourite request so that a new toggle can cancel the one still running.
     */
    private var favorJob: Job? = null

    fun fetchTemplateData(
        templateId: String
    ) {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            setState { copy(templateDetailData = LoadingState()) }

            apiClient
                .getTemplateDetail(templateId)
                .executeSuspendWithCatch()
                .getOrNull()
                .let { detailData ->

                    val data = detailData?.data
                    // A missing response or a missing code counts as failure; only code 0 is
                    // success.
                    val requestSuccess = detailData?.code?.let { it == 0 } ?: false

                    // Error is shown only when the code is not 0 and data is also null. A non-zero
                    // code that still carries data shows success. Code 0 without data shows an
                    // empty TemplateDetailData and favourite false.
                    if (!requestSuccess && data == null) {
                        setState { copy(templateDetailData = ErrorState(Exception())) }
                        return@launch
                    }

                    setState {
                        copy(
                            templateDetailData = SuccessState(data ?: TemplateDetailData()),
                            favor = FavorState(data?.template?.isFavorite ?: false, false)
                        )
                    }
                }
        }
    }

    fun setFavor(
        favor: Boolean,
        templateId: String
    ) {
        // Cancelling first, together with the isActive check below, keeps an older request's
        // rollback from overwriting the state set by a newer tap.
        favorJob?.cancel()
        favorJob = viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            // The requested value is shown before the server answers.
            setState { copy(favor = FavorState(favor, true)) }

            apiClient.updateFavorite(
                updateFavoriteRequest = SellerApiClient.UpdateFavoriteRequest(
                    action = if (favor) ActionType.ADD else ActionType.CANCEL,
                    favoriteType = FavoriteType.Template,
                    contentIds = listOf(templateId)
                )
            ).executeSuspendWithCatch()
                .getOrNull()
                .let {
                    val requestSuccess = it?.code?.let { code -> code == 0 } ?: false

                    // When a still-active request fails, favour is set to the opposite of the
                    // requested value.
                    if (!requestSuccess && isActive) {
                        // 请求失败，恢复到之前的收藏状态
                        setState { copy(favor = FavorState(!favor, true)) }
                    }
                }
        }
    }

    /**
     * Any exception while awaiting the call becomes a failed Result, so getOrNull gives null and
     * callers treat it as a failed code.
     */
    private suspend fun <T> Call<T>.executeSuspendWithCatch(): Result<T> = runCatching { awaitableImpl() }

}
