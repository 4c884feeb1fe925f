/*
 * Exposes task-detail and task-join calls through a TaskService object that forwards each to a
 * Retrofit seller API client aimed at the registered domain. The methods return Retrofit Call
 * objects that are not yet executed, so callers must execute or await them. No caching or response
 * checking happens here.
 */
package app.reward

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import repository.RepositoryHolder
import seller.AppMissionDetailData
import seller.SellerApiClient

class TaskRepository : RepositoryHolder<TaskService> {
    val sellerApiClient = ApiClientFactory.retrofitBuilder.create(
        "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
        SellerApiClient::class.java
    )

    override fun getOperator(): TaskService = operator

    private val operator: TaskService = object : TaskService {
        override suspend fun getTaskDetail(taskId: Long?): Call<BaseResponse<AppMissionDetailData>> {
            return sellerApiClient.taskDetail(taskId)
        }

        override suspend fun joinTask(trackId: String): Call<BaseResponse<Any>> {
            return sellerApiClient.joinSellerTask(SellerApiClient.JoinSellerTaskRequest(trackId))
        }
    }
}
