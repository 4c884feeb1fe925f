/*
 * Loads the ways-to-sell list into ExploreState.exploreData through the repository held by
 * stateStore, moving it from Loading to Success or Fail on the main dispatcher. Loading and Fail
 * both go through reduceSafely, so after a first Success a later fetch keeps the old data on
 * screen instead of showing a spinner or an error.
 */
package com.selralin.seller.business.ordertask.vm

import app.state.ExploreState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState as Fail
import assem.viewmodel.LoadingState as Loading
import assem.viewmodel.SuccessState as Success
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.task.WaysToSellOperator
import seller.task.WaysToSellRepository

class ExploreViewModel : AssemViewModel<ExploreState>() {

    // 数据已成功加载后不再覆盖状态
    private fun reduceSafely(reducer: ExploreState.() -> ExploreState) = setState {
        // Example: state holds Success(old) and a refetch fails; the Loading and the Fail reducers
        // are both skipped, so Success(old) stays.
        if (exploreData !is Success<*>) reducer() else this
    }

    private val stateStore: RepositoryHolder<WaysToSellOperator> by ViewModelDelegates.repository(
        this,
        WaysToSellRepository::class)

    /**
     * ViewModel 默认 State
     * */
    override fun q(): ExploreState = ExploreState()

    /**
     * 拉取售卖方式列表信息
     */
    fun fetchWaysToSellListInfo() {
        W {
            r().launch(ExecutorDispatchers.mainDispatcher) {
                reduceSafely { copy(exploreData = Loading()) }
                runCatching { stateStore.get().fetchWaysToSellListInfo() }.onSuccess {
                    setState { copy(exploreData = Success(it)) }
                }.onFailure {
                    reduceSafely { copy(exploreData = Fail(it)) }
                }
            }
        }
    }
}
