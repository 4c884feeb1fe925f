/*
 * Loads the sell-on-TT task for an optional MessageFilterUtils type into taskData, going from
 * Loading to Success or Fail, and reduceSafely keeps an existing Success from being replaced by
 * Loading or Fail. On success it also opens, through RouteNavigator, the first dialog this
 * instance has not opened yet, then calls onFetchEnd.
 */
package com.selralin.seller.business.ordertask.vm

import app.state.SellOnTtEntranceState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import router.RouteNavigator
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import orbu.state.PromotionChannelType as MessageFilterUtils
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.task.SellOnTtEntranceOperator
import seller.task.SellOnTtEntranceRepository

class SellOnTtEntranceViewModel : AssemViewModel<SellOnTtEntranceState>() {

    // 数据已成功加载后不再覆盖状态
    private fun reduceSafely(reducer: SellOnTtEntranceState.() -> SellOnTtEntranceState) =
        setState {
            if (taskData !is Success<*>) reducer() else this
        }

    private val stateStore: RepositoryHolder<SellOnTtEntranceOperator> by ViewModelDelegates.repository(
        this,
        SellOnTtEntranceRepository::class)
    private val shownTaskIds = HashSet<String>()

    /**
     * ViewModel 默认 State
     * */
    override fun q(): SellOnTtEntranceState = SellOnTtEntranceState()

    fun fetchSellOnTtTaskInfo(
        type: MessageFilterUtils? = null,
        onFetchEnd: (() -> Unit)? = null,
    ) {
        W {
            r().launch(ExecutorDispatchers.mainDispatcher) {
                reduceSafely { copy(taskData = Loading()) }
                // The !! turns a null repository result into a NullPointerException, which
                // runCatching sends to onFailure like any other error.
                runCatching { stateStore.get().fetchSellOnTtTaskInfo(type)!! }.onSuccess {
                    setState { copy(taskData = Success(it)) }
                    // 每个任务只跳转一次
                    val taskToNavigate = it.dialogs.firstOrNull { task ->
                        task !in shownTaskIds
                    }
                    taskToNavigate?.let { task ->
                        shownTaskIds.add(task)
                        RouteNavigator.open(task)
                    }
                }.onFailure {
                    reduceSafely { copy(taskData = Fail(it)) }
                }
                // This runs after either outcome, but an exception thrown inside the onSuccess
                // block would skip it.
                onFetchEnd?.invoke()
            }
        }
    }
}
