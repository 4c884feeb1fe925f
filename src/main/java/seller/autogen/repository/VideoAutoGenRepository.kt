package seller.autogen.repository

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.NetworkUtils
import network2.ApiClientFactory
import repository.RepositoryHolder
import seller.SellerApiClient

/** The auto-generate preview's requests: submits the draft task and reads its generated records. */
class VideoAutoGenRepository : RepositoryHolder<VideoAutoGenRepository> {
    private val apiClient = ApiClientFactory.createService(
        "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        SellerApiClient::class.java
    )

    override fun get(): VideoAutoGenRepository = this

    /** Throws with the server's message unless the submit succeeds; then waits for the task's drafts. */
    suspend fun submitDraft(request: SellerApiClient.SubmitAPPProductVideoAutoGenTaskRequest): AutoGenTaskResult {
        val response = NetworkUtils.awaitResponse(apiClient.submitAPPProductVideoAutoGenTask(request))
        val submitted = response.data?.takeIf { response.code == 0 } ?: throw IllegalStateException(response.message)
        val taskId = submitted.autoGenTaskId.orEmpty()
        val task = AutoGenVideoRequestManager.getDraftVideoAutoGenTask(SellerApiClient.GetVideoAutoGenTaskRequest(taskId))
        return AutoGenTaskResult(taskId, task)
    }
}
