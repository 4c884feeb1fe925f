/*
 * Drives a timezone picker screen, with a list status in pageState and a separate save status in
 * loadingState. loadPage fetches the available timezones from the repository and reads the saved
 * timezone name, then marks the matching row as selected. onTimeZoneSelected changes only the
 * screen state. updateTimeZone saves the current pick through the repository, and only on success
 * refreshes the seller, records the new name and resets the locale.
 */
package com.selralin.seller.business.setting.timezone

import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.common.TimezoneNameParam as ITimezoneNameParam
import kotlinx.coroutines.launch
import com.selralin.seller.business.setting.ISettingService
import app.update3.TimeZoneHolder
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.timezone.LoadingState
import app.timezone.PageState
import app.timezone.TimeZoneItem
import app.timezone.TimeZoneOperator
import app.timezone.TimeZoneRepository
import app.timezone.TimeZoneState
import com.selralin.seller.business.user.service.IUserService
import executor.ExecutorDispatchers

class TimeZoneViewModel : AssemViewModel<TimeZoneState>() {

    /**
     * Provided by ViewModelDelegates and read through store.get() inside each coroutine instead of
     * being cached in a local value.
     */
    private val store: RepositoryHolder<TimeZoneOperator> by ViewModelDelegates.repository(this, TimeZoneRepository::class)

    /**
     * The screen opens in LOADING, so it shows progress before loadPage has finished its first
     * run.
     */
    override fun initialState(): TimeZoneState {
        return TimeZoneState(
            pageState = PageState.LOADING
        )
    }

    /**
     * Holds the last saved timezone name. loadPage sets it from the registry and updateTimeZone
     * sets it after a successful save, and toSuccess copies it into state. It stays separate from
     * state.timeZone, which follows the user's taps.
     */
    var timeZone: String? = null

    fun loadPage() {
        // Loading is set before the coroutine starts, so a retry after FAIL shows progress again
        // at once.
        setState { toLoading() }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            val timezones = store.get().getTimeZones()
            // Reads the shop's timezone name so the matching row can be pre-selected and
            // copied into state by toSuccess.
            timeZone =
                ServiceRegistry.first(
                    ITimezoneNameParam::class.java,
                    "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam"
                ).get()
            val stateTimezoneList: List<TimeZoneItem>

            // A null or empty list ends in FAIL, but the timeZone field has already been
            // overwritten by then.
            if (timezones.isNullOrEmpty()) {
                setState { toFail() }
                return@launch
            }
            // A row is selected only when its key equals timeZone. For keys A and B with timeZone
            // B, the flags are false and true. If no key matches, no row is selected.
            stateTimezoneList =
                timezones.map { timezone ->
                    TimeZoneItem(
                        timezone.key,
                        timezone.timeZoneGMT,
                        timezone.timeZoneGMTDisplayText,
                        timezone.timeZoneTextKey,
                        timezone.key == timeZone
                    )
                }
            setState { toSuccess(stateTimezoneList) }
        }
    }

    fun onTimeZoneSelected(timeZone: String) {
        setState {
            selectTimeZone(timeZone)
        }
    }

    fun updateTimeZone() {
        setState { toSaving() }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Reads the pick stored in state by selectTimeZone or toSuccess, not the timeZone
            // field, which still holds the last saved value.
            val selectedTimezone = currentState.timeZone ?: ""
            val isSuccess = store.get().updateTimeZone(selectedTimezone)

            // On failure the field and TimeZoneHolder keep their old values, so only loadingState
            // reports the error.
            if (!isSuccess) {
                setState { toUpdateFail() }
                return@launch
            }
            // After a successful save the seller is fetched again with force. resetLocale runs
            // only after TimeZoneHolder holds the new name.
            ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).tryFetchSeller(force = true)
            setState { toUpdateSuccess() }
            timeZone = selectedTimezone
            TimeZoneHolder.setTimeZoneName(selectedTimezone)
            ServiceRegistry.first(
                ISettingService::class.java,
                "com/selralin/seller/business/setting/ISettingService"
            ).resetLocale()
        }
    }

    private fun TimeZoneState.toLoading(): TimeZoneState {
        return this.copy(pageState = PageState.LOADING)
    }

    /**
     * Rebuilds every item so that only the tapped key is selected. isActiveClick becomes true here
     * and goes back to false in toSuccess.
     */
    private fun TimeZoneState.selectTimeZone(timeZone: String): TimeZoneState {
        val updatedTimeZoneList = this.timeZoneList.map {
            TimeZoneItem(it.key, it.timeZoneGMT, it.timeZoneGMTDisplayText, it.timeZoneTextKey, it.key == timeZone)
        }
        return this.copy(
            timeZone = timeZone,
            timeZoneList = updatedTimeZoneList,
            isActiveClick = true
        )
    }

    private fun TimeZoneState.toUpdateSuccess(): TimeZoneState {
        return this.copy(loadingState = LoadingState.SUCCESS)
    }

    private fun TimeZoneState.toSaving(): TimeZoneState {
        return this.copy(loadingState = LoadingState.LOADING)
    }

    private fun TimeZoneState.toSuccess(
        timezones: List<TimeZoneItem>,
    ): TimeZoneState {
        // The outer this@TimeZoneViewModel is needed because inside this extension, timeZone alone
        // would refer to the state's own field.
        return this.copy(
            pageState = PageState.SUCCESS,
            timeZoneList = timezones,
            timeZone = this@TimeZoneViewModel.timeZone,
            isActiveClick = false
        )
    }

    private fun TimeZoneState.toFail(): TimeZoneState {
        return this.copy(pageState = PageState.FAIL)
    }

    private fun TimeZoneState.toUpdateFail(): TimeZoneState {
        return this.copy(loadingState = LoadingState.FAIL)
    }
}
