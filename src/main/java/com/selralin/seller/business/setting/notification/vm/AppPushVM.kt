/*
 * Holds the per-category user control configs for app push settings and handles turning one
 * category's switch on or off. loadData fetches configs for the given channel ids and stores the
 * raw result. updateSwitchState first publishes a loading SwitchState for the item's category,
 * then saves a copy of the item with the new ctrlSwitch and publishes a success or failure state
 * for the same category. Both calls run on ExecutorDispatchers.mainDispatcher and reach the
 * repository through the store delegate.
 */
package com.selralin.seller.business.setting.notification.vm

import client.UserCtrlCfg
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.push.AppPushRepo
import support.config.UserCtrlConfigStore
import result.Result
import com.selralin.seller.business.setting.notification.PageValue
import app.push.AppPushState
import app.push.SwitchState
import status.StateHolder
import text.util.longOrDefault

class AppPushVM : AssemViewModel<AppPushState>() {
    /**
     * Starts from a default AppPushState, before any data is loaded.
     */
    override fun q(): AppPushState {
        return AppPushState()
    }

    /**
     * The repository is resolved through ViewModelDelegates bound to AppPushRepo, so each call
     * goes through store.getOperator().
     */
    private val store: RepositoryHolder<UserCtrlConfigStore> by ViewModelDelegates.repository(this, AppPushRepo::class)
    fun loadData(channel: List<Long>, ) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            // The Result is stored whether it is a success or an error, and status is left
            // unchanged.
            val result = store.getOperator().getUserCtrlConfigs(channel)
            setState {
                copy(
                    data = result
                )
            }
        }
    }

    /**
     * Every SwitchState built here carries !isChecked as its last value, and its third value is
     * true only on success. For example, isChecked = true gives (category, loading, false, false)
     * and then (category, success, true, false).
     */
    fun updateSwitchState(item: UserCtrlCfg, isChecked: Boolean) {
        setState {
            copy(
                status = StateHolder.LOADING,
                switchState = SwitchState(
                    (item.msgCategoryType.longOrDefault()),
                    PageValue.loading(),
                    false,
                    !isChecked
                )
            )
        }

        r().launch(ExecutorDispatchers.mainDispatcher) {
            // Only ctrlSwitch differs in the saved copy, and the item passed in keeps its old
            // value.
            val result = store.getOperator().saveUserCtrlConfig(item.copy(ctrlSwitch = isChecked))
            when (result) {
                is Result.Success -> {
                    setState {
                        copy(
                            status = StateHolder.SUCCESS,
                            switchState = SwitchState(
                                item.msgCategoryType.longOrDefault(),
                                PageValue.success(Any()),
                                true,
                                !isChecked
                            )
                        )
                    }
                }
                is Result.Error -> {
                    // Failure also uses PageValue.success, so the switch leaves its loading
                    // display. Only the false flag and FAIL status tell failure apart from
                    // success.
                    setState {
                        copy(
                            status = StateHolder.FAIL,
                            switchState = SwitchState(
                                item.msgCategoryType.longOrDefault(),
                                PageValue.success(Any()),
                                false,
                                !isChecked
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
