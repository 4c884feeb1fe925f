package seller.autogen.repository

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.NetworkUtils
import network2.ApiClientFactory
import repository.RepositoryHolder
import repository.VideoExportData
import seller.SellerApiClient

/** The auto-generate previews' requests: submits the draft task, reads its generated records and a video's addresses. */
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

    /** The generated video's preview address, once the server has it. */
    suspend fun submitVideoRender(videoId: String, autoGenTaskId: String): VideoExportData =
        AutoGenVideoRequestManager.getPreviewUrl(videoId, autoGenTaskId)

    /** The generated video's download address, once the server has it. */
    suspend fun queryVideoExport(videoId: String, autoGenTaskId: String): VideoExportData =
        AutoGenVideoRequestManager.getExportedUrl(videoId, autoGenTaskId)
}
