/*
 * Drives a seller settings screen by holding a PrineNixState that a view reads and changing it
 * through setState. fetchPrineNixDataAction loads the current setting from the PrineNixRepo
 * operator for the cached seller id. switchWarehousePrineNix checks the loaded data and either
 * sets a preCheckStatus or opens duration selection. setPrineNix sends the change, and on success
 * reloads the data so the state matches the server.
 */
package com.selralin.seller.business.setting.prinenix

import android.content.Context
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.datetime.DateUtils
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import prinenix.PrineNixOperator
import prinenix.PrineNixRepo
import prinenix.PrineNixState
import prinenix.LoadState
import prinenix.PreCheckStatus
import prinenix.UpdateStatus
import java.util.TimeZone
import kotlinx.coroutines.launch
import seller.address.region.RegionPickerNavigator

internal class PrineNixViewModel: AssemViewModel<PrineNixState>() {

    /**
     * The store property below is delegated to this, so every store.get() call reaches the
     * PrineNixRepo operator bound to this view model.
     */
    private val serviceDelegate = ViewModelDelegates.repository(this, PrineNixRepo::class)

    private val store: RepositoryHolder<PrineNixOperator> by serviceDelegate

    fun setStatus(status: LoadState) {
        setState { copy(status = status) }
    }

    fun switchWarehousePrineNix() {
        // preCheckStatus is reset to IDLE first, so the same result can be set again on a later
        // tap.
        W { state ->
            setState { copy(preCheckStatus = PreCheckStatus.IDLE) }
            r().launch(ExecutorDispatchers.mainDispatcher()) {
                // When data is still null, this test is false and the code falls to
                // TURN_OFF_CONFIRM, the same as when toggleDisplayState is true.
                if (state.data?.toggleDisplayState == false) {
                    // data is non-null here, since toggleDisplayState was false. A count of zero
                    // wins over hasFbt.
                    if (state.data?.warehouseNumber == 0) {
                        setState { copy (preCheckStatus = PreCheckStatus.NO_WAREHOUSE) }
                    } else {
                        if (state.data?.hasFbt == true) {
                            setState { copy(preCheckStatus = PreCheckStatus.HAS_FBT_WAREHOUSE) }
                        } else {
                            showSelectDuration()
                        }
                    }
                } else {
                    setState { copy(preCheckStatus = PreCheckStatus.TURN_OFF_CONFIRM) }
                }
            }
        }
    }

    fun confirmTurnOffHoliday() {
        W {
            setState { copy(updateStatus = UpdateStatus.IDLE) }
        }
    }

    fun openSettings(context: Context) {
        W { state ->
            ServiceRegistry.first(
                RegionPickerNavigator::class.java,
                "com/selralin/seller/business/sellerinfo/ISellerInfoService"
            ).openAddressEditActivityWithNextSchema(
                context,
                "ttseller://setting/holiday_mode",
                null,
                false,
                true
            )
        }
    }

    /**
     * Initial state has status INIT, with every other field left at its default.
     */
    override fun q(): PrineNixState {
        return PrineNixState(
            status = LoadState.INIT,
        )
    }

    fun fetchPrineNixDataAction() {
        W { state ->
            if (state.status == LoadState.LOADING) {
                return@W
            }
            setState { copy(status = LoadState.LOADING) }
            r().launch(ExecutorDispatchers.mainDispatcher()) {
                val userService = ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                // If the cached user data or the seller is missing, an empty seller id is sent.
                val sellerId = userService.getCachedCommonData(false)?.seller?.sellerId.orEmpty()
                val response = store.get().getShopPrineNix(sellerId)
                if (response != null) {
                    setState { copy(
                            status = LoadState.SUCCESS,
                            data = response
                            ) }

                } else {
                    setState { copy(
                        status = LoadState.FAILED,
                    ) }
                }
            }
        }
    }

    fun showSelectDuration() {
        // This snapshots the loaded data into updateData, so the duration picker works on the
        // values shown when it opened.
        setState { copy(
            updateStatus = UpdateStatus.SELECT_DURATION,
            updateData = data,

            ) }
    }

    fun setPrineNix(startTime: String?, endTime: String?, updateDuration: Boolean) {
        // state is taken before UPDATING is set, so the state.data read below is the data from
        // before this call.
        W { state ->
            if (state.updateStatus == UpdateStatus.UPDATING) {
                return@W
            }
            setState { copy(updateStatus = UpdateStatus.UPDATING) }
            r().launch(ExecutorDispatchers.mainDispatcher()) {
                val userService = ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                val sellerId = userService.getCachedCommonData(false)?.seller?.sellerId.orEmpty()
                // When updateDuration is true, the current toggle is kept (null data counts as
                // true). When it is false, the toggle is inverted, so toggle true gives false.
                val turnOnHoliday = if(updateDuration) state.data?.toggleDisplayState ?: true else !(state.data?.toggleDisplayState ?: true)
                // When turnOnHoliday is false, both timestamps are sent as "0", whatever times
                // were passed.
                val startTimeStamp = if (turnOnHoliday) startTime ?: "0" else "0"
                // A null or non-numeric endTime becomes 0L.
                val endTimeStamp = endTime?.toLongOrNull() ?: 0L
                // This uses the seller's timezone by name and falls back to the device default
                // when any link in the chain is null.
                val calendarTimeZone = ServiceRegistry.first(
                    UserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService",
                ).getCachedCommonData(false)
                    ?.globalSeller
                    ?.timezone
                    ?.name
                    ?.let {
                        TimeZone.getTimeZone(it)
                    } ?: TimeZone.getDefault()
                val nextDayEpochSecond = DateUtils.getNextDayEpochSecond(endTimeStamp, calendarTimeZone)
                val endTimeStampNextDay = if (turnOnHoliday) nextDayEpochSecond.toString() else "0"
                    val response = store.get().setShopPrineNix(sellerId, turnOnHoliday, startTimeStamp, endTimeStampNextDay)
                // A null response or a null code never counts as success.
                if (response != null && response.code != null && response.code == 0) {
                    setState { copy(updateStatus = UpdateStatus.UPDATE_SUCCESS) }
                    // This reload lets the screen show the updated toggle and dates.
                    fetchPrineNixDataAction()
                } else if(response?.code == 13001023) {
                    setState { copy(
                            updateStatus = UpdateStatus.FAILED_DIALOG,
                            message = response?.message
                    ) }
                } else {
                    setState {
                        copy(
                            updateStatus = UpdateStatus.UPDATE_FAILED,
                            message = response?.message
                        )
                    }
                }
            }
        }
    }

    companion object
}
