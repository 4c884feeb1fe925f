/*
 * Declares task-detail lookup by id and joining by track id, each returning a Call the caller
 * runs.
 */
package app.reward

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import repository.BaseService
import seller.AppMissionDetailData

interface TaskService : BaseService {
    suspend fun getTaskDetail(taskId: Long?): Call<BaseResponse<AppMissionDetailData>>
    suspend fun joinTask(trackId: String): Call<BaseResponse<Any>>
}
