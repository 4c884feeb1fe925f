/*
 * Fetches inspiration info through the repository held by stateStore and publishes it as
 * InspiredState.inspiredData, going from Loading to Success or Fail on the main dispatcher. Only
 * the Success step bypasses reduceSafely, so once data has arrived only newer data can replace it.
 */
package com.selralin.seller.business.ordertask.vm

import app.state.InspiredState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.task.InspirationOperator
import seller.task.InspirationRepository

class InspiredViewModel : AssemViewModel<InspiredState>() {

    // 数据已成功加载后不再覆盖状态
    private fun reduceSafely(reducer: InspiredState.() -> InspiredState) = setState {
        if (inspiredData !is Success<*>) reducer() else this
    }

    private val shownTaskIds = HashSet<String>()
    private val stateStore: RepositoryHolder<InspirationOperator> by ViewModelDelegates.repository(
        this,
        InspirationRepository::class)

    /**
     * ViewModel 默认 State
     * */
    override fun q(): InspiredState = InspiredState()

    fun fetchInspirationInfo() {
        W {
            r().launch(ExecutorDispatchers.mainDispatcher) {
                reduceSafely { copy(inspiredData = Loading()) }
                // runCatching catches any exception from the repository call and sends it to
                // onFailure, so it does not escape the coroutine.
                runCatching { stateStore.get().fetchInspirationInfo() }.onSuccess {
                    // Plain setState here lets a newer result overwrite an earlier Success.
                    setState { copy(inspiredData = Success(it)) }
                }.onFailure {
                    reduceSafely { copy(inspiredData = Fail(it)) }
                }
            }
        }
    }
}
