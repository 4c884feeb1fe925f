/*
 * Holds the suggestion screen's submit state and runs submission. A submit call marks the task
 * loading, then on the main dispatcher looks up a popup controller in the service registry and
 * sends the text. A response code of 0 yields success; anything else yields an error.
 */
package com.selralin.seller.business.feedback.suggestion

import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import popup2.PopupController as IJalsaVanManager
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.suggestion.SuggestionState
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

class SuggestionViewModel : AssemViewModel<SuggestionState>() {
    override fun initialState(): SuggestionState = SuggestionState()

    fun submit(value: String) {
        // Set before launching, so observers see the loading state before any response arrives.
        setStateInternal {
            copy(
                submitTask = LoadingState()
            )
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Any exception from the lookup or the request becomes a null response, which falls
            // into the error branch below.
            val resp = kotlin.runCatching {
                ServiceRegistry.first(
                    IJalsaVanManager::class.java,
                    "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
                ).fetchPopupData(value)
            }.getOrNull()
            // A response code of 0 marks a successful submission
            if (resp?.code == 0) {
                setStateInternal {
                    this.copy(
                        submitTask = SuccessState(Unit)
                    )
                }
            } else {
                // Covers nonzero codes and null responses; with a null response the exception
                // message is null too.
                setStateInternal {
                    this.copy(
                        submitTask = ErrorState(
                            error = Exception(resp?.message)
                        )
                    )
                }
            }
        }
    }
}
