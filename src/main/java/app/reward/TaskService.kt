package app.reward

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.e_2
import repository.BaseService
import seller.AppMissionDetailData

/**
 * Network calls for a single task; both return the raw response wrapper without checking its code.
 */
interface TaskService : BaseService {
    /**
     * A null taskId is passed straight through to the API.
     */
    suspend fun getTaskDetail(taskId: Long?): e_2<BaseResponse<AppMissionDetailData>>
    suspend fun joinTask(trackId: String): e_2<BaseResponse<Any>>
}
