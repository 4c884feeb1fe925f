/*
 * Holds the settings screen state, seeded from SettingDataManager, and refreshes it when an
 * UpgradeResult event reports success.
 */
package com.selralin.seller.business.setting.setting

import androidx.lifecycle.Lifecycle
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import executor.ExecutorDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import setting.SettingDataManager
import setting.SettingState
import app.update3.UpgradeResult

class SettingViewModel public constructor() : AssemViewModel<SettingState>() {
    init {
        // Reloads the setting data whenever a successful upgrade result is posted
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            // The bus comes from an application-scoped provider. Events are matched by the
            // UpgradeResult class name and delivered on the immediate main dispatcher while this
            // owner is at least STARTED.
            var eventBusInstance: EventBusCore =
                    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            var className: String = UpgradeResult::class.java.getName()
            eventBusInstance.observeEvent(this@SettingViewModel, className, Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false) { result: UpgradeResult ->
                if (result.isSuccess) {
                    clearUserState()
                }
            }
        }
    }

    override fun initialState(): SettingState {
        return SettingState(SettingDataManager.getSettingData())
    }

    public fun clearUserState() {
        // Calling copy with one positional argument replaces only the first SettingState property
        // with freshly read data and keeps the other properties as they were.
        setStateInternal { copy(SettingDataManager.getSettingData()) }
    }
}
