/*
 * View model for a mission details screen. initArguments must run first: it stores the task and
 * track ids and the details parsed from the Bundle's JSON. joinMission then joins through the
 * repository and reloads the details. Along the way it moves joinStatus and missionDetails through
 * loading, success and error states.
 */
package com.selralin.seller.business.missions.ui

import android.os.Bundle
import app.diagnostics.Ensure
import app.reward.TaskRepository
import app.reward.TaskService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import json.GsonProvider
import json.JsonUtils
import kotlinx.coroutines.launch
import raldatro.RaldaTroDetailStatus
import network.await
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.AppMissionDetailData
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

class MissionDetailsViewModel : AssemViewModel<RaldaTroDetailStatus>() {
  private val repositoryHolder: RepositoryHolder<TaskService> by ViewModelDelegates.repository(this, TaskRepository::class)

  private var taskId: Long? = null
  private var trackId: String? = null

  override fun initialState(): RaldaTroDetailStatus {
    return RaldaTroDetailStatus()
  }

  fun initArguments(arguments: Bundle?) {
    // toLong throws NumberFormatException if task_id is present but not numeric; a missing key or
    // Bundle leaves taskId null.
    taskId = arguments?.getString("task_id")?.toLong()
    trackId = arguments?.getString("track_id")
    // Without a data entry no state is set, and Ensure reports the path as unexpected.
    arguments?.getString("data")?.let { dataStr ->
      val data = JsonUtils.fromJson<AppMissionDetailData?>(GsonProvider.getDefaultGson(), dataStr, AppMissionDetailData::class.java, null)
      // A null parse result is stored as an ErrorState instead of keeping the previous details.
      setState {
        copy(missionDetails = data?.let {
          SuccessState(it)
        } ?: ErrorState(IllegalArgumentException("parse json failed")))
      }
    } ?: Ensure.ensureNotReachHere("enter mission details should carry data")
  }

  fun joinMission() {
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
      runCatching {
        setState {
          copy(joinStatus = LoadingState())
        }

        // A null trackId is sent as an empty string.
        val response = repositoryHolder.get().joinTask(trackId.orEmpty()).await()

        // Any non-zero code counts as failure, so onFailure turns it into an ErrorState.
        if (response.code != 0) {
          throw ResponseException(response.message)
        }
      }.onFailure { error ->
        setState { copy(joinStatus = ErrorState(error)) }
      }.onSuccess {
        // The join reports success only after the details reload succeeds. A failed reload marks
        // joinStatus as an error even though the join itself went through.
        runCatching {
          fetchMissionDetails()
        }.onFailure { error ->
          setState {
            copy(joinStatus = ErrorState(error))
          }
        }.onSuccess {
          setState {
            copy(joinStatus = SuccessState(Any()))
          }
        }
      }
    }
  }

  private suspend fun fetchMissionDetails(): AppMissionDetailData {
    return runCatching {
      repositoryHolder.get()
        .getTaskDetail(taskId)
        .await().let {
          when {
            it.code != 0 -> throw ResponseException(it.message)
            // A zero code with no data is still treated as an error.
            it.data == null -> throw ResponseException(it.message)
            else -> it.data!!
          }
        }
    }.onFailure {
      setState {
        // a failed fetch does not replace details that are already loaded
        if (missionDetails !is SuccessState<*>) copy(missionDetails = ErrorState(error = it)) else this
      }
    }.onSuccess {
      setState { copy(missionDetails = SuccessState(value = it)) }
    }.getOrThrow()
  }

  /**
   * Carries the server's message, which may be null, as the Throwable message.
   */
  class ResponseException(private val errorMessage: String?) : Throwable(errorMessage) {
    override val message: String?
      get() = errorMessage
  }
}
