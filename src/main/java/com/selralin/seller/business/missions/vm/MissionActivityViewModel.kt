/*
 * Loads the mission tab data for the activity and stores it in missionSectionData as a loading,
 * success or error state. fetchMissionData builds a SellerApiClient on the domain from
 * IDomainProvider and awaits appRaldaTro. It passes a good payload to updateMissionData, which
 * fills in a default tab and skips the write when the tabs are unchanged. Once a SuccessState is
 * held, later loading or failures leave it in place.
 */
package com.selralin.seller.business.missions.vm

import androidx.lifecycle.coroutineScope
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.seller.enums.MissionType
import app.mission2.MissionActivityState
import network.await
import network2.ApiClientFactory
import seller.AppRaldaTroData
import seller.MissionTabInfo
import seller.SellerApiClient
import app.registry.ServiceRegistry
class MissionActivityViewModel : AssemViewModel<MissionActivityState>() {
    override fun initialState(): MissionActivityState =
        MissionActivityState()

    fun fetchMissionData() {
        // The block runs only while the lifecycle is resumed and suspends otherwise; if the
        // lifecycle reference is gone, nothing is fetched.
        lifecycleRef.get()?.coroutineScope?.launchWhenResumed {
            val missionData = runCatching {
                setState {
                    if (missionSectionData !is SuccessState) {
                        copy(missionSectionData = LoadingState())
                    } else {
                        this
                    }
                }
                val response = ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).run {
                    ApiClientFactory.retrofitBuilder.build("https://${domain()}/", SellerApiClient::class.java)
                }.appRaldaTro().await()
                // A non-zero code or a null data field is thrown, so runCatching routes it to
                // onFailure along with network errors.
                if (response.code == 0 && response.data != null) {
                    response
                } else {
                    throw RuntimeException(response.message)
                }
            }
            missionData.onSuccess {
                updateMissionData(it.data!!)
            }
            missionData.onFailure {
                setState {
                    if (missionSectionData !is SuccessState) {
                        // The error's message is only the current time in milliseconds, not the
                        // server message.
                        copy(missionSectionData = ErrorState(Exception(System.currentTimeMillis().toString())))
                    } else {
                        this
                    }
                }
            }
        }
    }

    fun updateMissionData(data: AppRaldaTroData) {
        // Fall back to a single normal-mission tab when the response carries no tabs
        val missionData = if (data.tabInfo.isEmpty() || data.curMissionType == null) {
            // For example, data with tabs but a null curMissionType still becomes one untitled
            // NormalMission tab.
            data.copy(
                tabInfo = listOf(
                    MissionTabInfo(
                        title = "",
                        missionType = MissionType.NormalMission.value
                    )
                ),
                curMissionType = MissionType.NormalMission.value
            )
        } else {
            data
        }
        val oldTabInfo = currentState.missionSectionData()?.tabInfo
        val newTabInfo = missionData.tabInfo
        // Equal tab lists keep the old state even if other fields of the new data differ.
        if (oldTabInfo?.size == newTabInfo.size && oldTabInfo == newTabInfo) {
            // Prevent multiple refreshes
        } else {
            setState { copy(missionSectionData = SuccessState(missionData)) }
        }
    }
}
