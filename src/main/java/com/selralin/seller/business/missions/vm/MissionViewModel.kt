/*
 * Holds the mission page state for one mission type, filled either from data passed in arguments
 * or from a network fetch. applyArguments should run before fetchMissionData, because it sets
 * missionType and can mark the next fetch to be skipped once. A preloaded AppRaldaTroData and a
 * fetched one both go through handleMissionData. It writes a SuccessState, opens the first dialog
 * route not yet opened and sends an analytics event.
 */
package com.selralin.seller.business.missions.vm

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.seller.enums.MissionType
import app.mission2.MissionState
import router.RouteNavigator
import network.await
import network2.ApiClientFactory
import seller.AppRaldaTroData
import seller.SellerApiClient
import app.registry.ServiceRegistry
class MissionViewModel : AssemViewModel<MissionState>() {
    override fun initialState(): MissionState =
        MissionState()

    /**
     * Dialog routes already opened by this ViewModel, so the same route is never opened twice.
     */
    private val dialogArgs = HashSet<String>()

    var missionType = MissionType.NormalMission.value
        private set

    private var fetchWhenStart = true

    fun fetchMissionData(onComplete: (() -> Unit)? = null) {
        // After applyArguments has published preloaded data, the first call only rearms the flag
        // and returns, and the next call fetches.
        if (!fetchWhenStart) {
            fetchWhenStart = true
            return
        }
        // The block runs only while resumed; unlike the activity model, a SuccessState is always
        // replaced here.
        lifecycleRef.get()?.coroutineScope?.launchWhenResumed {
            val missionData = runCatching {
                setState {
                    if (missionSectionData !is SuccessState) {
                        copy(missionSectionData = LoadingState())
                    } else {
                        this
                    }
                }
                val response =
                    ServiceRegistry.first(
                        IDomainProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                    ).run {
                        ApiClientFactory.retrofitBuilder.build(
                            "https://${domain()}/",
                            SellerApiClient::class.java
                        )
                    }.appRaldaTro(missionType)
                        .await()
                if (response.code == 0 && response.data != null) {
                    response
                } else {
                    throw RuntimeException(response.message)
                }
            }
            missionData.onSuccess {
                it.data!!.handleMissionData()
            }
            missionData.onFailure {
                setState {
                    if (missionSectionData !is SuccessState) {
                        copy(
                            missionSectionData = ErrorState(
                                Exception(System.currentTimeMillis().toString())
                            )
                        )
                    } else {
                        this
                    }
                }
            }
            // Runs after both success and failure.
            onComplete?.invoke()
        }
    }

    fun applyArguments(arguments: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so the NormalMission fallback is used only
        // when arguments is null.
        missionType = arguments?.getInt("type") ?: MissionType.NormalMission.value
        val missionSectionData = arguments?.getParcelable<AppRaldaTroData>("data")
        if (missionSectionData != null) {
            missionSectionData.handleMissionData()
            fetchWhenStart = false
        } else {
            fetchWhenStart = true
        }
    }

    private fun AppRaldaTroData.handleMissionData() {
        setState {
            copy(missionSectionData = SuccessState(this@handleMissionData))
        }
        // At most one dialog opens per call, the first in list order not in dialogArgs.
        dialogs.firstOrNull { !dialogArgs.contains(it) }?.let {
            dialogArgs.add(it)
            RouteNavigator.open(it)
        }
        EventBuilder(name = "rd_growth_center_data").put {
            // cell_counts is the total cells across all sections, e.g. sections with 2 and 3 cells
            // give 5.
            put("cell_counts", sections.sumOf { it.cells.size })
            put("rewards_counts", dialogs.size)
            put("page_name", "growth_center")
        }.send()
    }
}
