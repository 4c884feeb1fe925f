/*
 * Holds the IM token, IDC data and login status as state flows for observers. Init starts two
 * background coroutines. One resets all three values to their defaults on logout. The other waits
 * for the global login-state component, then turns each auth info it emits into a token and a
 * status. reset asks PigeonRepo for IDC data built from the current token state and publishes the
 * answer into idcInfo. Title and subtitle come straight from the first registered info service.
 */
package impl

import auth.AuthInfo
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import app.compat.CompatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import pigeon.net.PigeonRepo
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.login2.AuthInfoManager
import kotlinx.coroutines.flow.map
import app.state4.UiStateStore
import pigeon.switchflow.PigeonHolder
import app.token.IDCData as IdcData
import app.token.IMToken as ImToken
import app.token.StatusCode2

class IMAuthServiceImpl : UiStateStore {

    private val imAuthInfo = MutableStateFlow(ImToken())
    private val idcInfo = MutableStateFlow(IdcData())
    private var loginState = MutableStateFlow(StatusCode2.DEFAULT)

    /**
     * Set while a reset request is in flight, so an overlapping call returns null instead of
     * sending a second request.
     */
    @Volatile
    private var isRefreshingIdc: Boolean = false

    private inner class AuthInfoCollector : FlowCollector<AuthInfo?> {
        override suspend fun emit(value: AuthInfo?) {
            // No value yet, or the placeholder (code -1 and no token), is skipped so current
            // state is kept.
            if (value == null || (value.code == -1 && value.token.isEmpty())) {
                return
            }

            when (value.code) {
                // Codes returned when the seller has no IM permission
                10060, 45101004 -> {
                    CompatHelper.logDebug("IMAuthService", "The seller has no im permission")
                    loginState.value = StatusCode2.NO_PERMISSION
                }

                else -> {
                    CompatHelper.logPlain("IMAuthService", "getImToken code = ${value.code}")
                    // Only code 0 replaces the token; a success with an empty uid still stores it
                    // but reports DATA_ERROR.
                    if (value.code == 0) {
                        // The API URL is normalised to end in a slash, so paths can be appended
                        // directly.
                        imAuthInfo.value = ImToken(
                            token = value.token,
                            userId = value.uid,
                            apiUrl = appendTrailingSlash(value.baseUrl),
                            websocketUrls = value.urls,
                            env = value.env,
                            idcRegion = value.idc
                        )
                        loginState.value = if (value.uid.isNotEmpty()) {
                            StatusCode2.SUCCESS
                        } else {
                            StatusCode2.DATA_ERROR
                        }
                    } else {
                        // For any other nonzero code the previous token stays in imAuthInfo and
                        // only the status changes.
                        loginState.value = StatusCode2.DATA_ERROR
                    }
                }
            }
        }
    }

    private inner class AuthStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value.not()) {
                // Clearing all three values means observers see defaults until the next valid auth
                // info arrives.
                imAuthInfo.value = ImToken()
                idcInfo.value = IdcData()
                loginState.value = StatusCode2.DEFAULT
            }
        }
    }

    init {
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            AuthInfoManager.authStatusFlow.map { it.hasLogin }.collect(AuthStateCollector())
        }

        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            // The login state component is the IM's global container's, which IMInitTask creates at the app's start;
            // a service looked up before that (an early request's report asks for it) waits for the component.
            while (findComponentApi(PigeonHolder.getPigeon(), PigeonIMLoginStateComponentApi::class) == null) delay(CONTAINER_WAIT_MS)
            val flow = requireGlobalComponent(PigeonHolder.getPigeon(), PigeonIMLoginStateComponentApi::class)
                .pigeonAuthInfoFlow()

            // collect suspends for as long as the component's flow keeps emitting, so this
            // coroutine stays alive for the service's lifetime.
            flow.collect(AuthInfoCollector())
        }
    }

    override fun observeSubtitle(): StateFlow<String?> =
        ServiceRegistry.first<IPigeonInfoService>().noticeFlow

    override fun observeTitle(): StateFlow<String?> =
        ServiceRegistry.first<IPigeonInfoService>().statusTextFlow

    /**
     * Returns null if a request is already running; if user id, subtitle value or region is empty;
     * or if the response is missing, has a nonzero code or carries no data. Otherwise it returns
     * the newly published IdcData.
     */
    override suspend fun reset(): IdcData? = withContext(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()) {
        if (isRefreshingIdc) {
            CompatHelper.logPlain("IMAuthService", "refreshIdc return isRefreshIdc = $isRefreshingIdc")
            return@withContext null
        }

        val userId = imAuthInfo.value.userId
        // The token sent is the current value of the subtitle flow, which is the info service's
        // noticeFlow, with null treated as empty.
        val token = observeSubtitle().value.orEmpty()
        val region = imAuthInfo.value.idcRegion
        if (userId.isEmpty() || token.isEmpty() || region.isEmpty()) {
            return@withContext null
        }

        CompatHelper.logPlain("IMAuthService", "refreshIdc")

        isRefreshingIdc = true
        val res = PigeonRepo.getIdcData(userId, token, region)

        if (res != null) {
            // The flag is cleared here on a response and again at the end for the null-response
            // path, so each completed request releases it.
            isRefreshingIdc = false

            if (res.code == 0) {
                res.data?.let {
                    // A non-positive delaySecond is replaced by 60: 0 becomes 60, while 30 stays
                    // 30.
                    idcInfo.value = IdcData(
                        targetIdc = it.targetIdc,
                        delaySecond = if (it.delaySecond > 0) it.delaySecond else 60
                    )
                    return@withContext idcInfo.value
                }
            }
        }

        isRefreshingIdc = false
        return@withContext null
    }

    override fun observeStatus(): StateFlow<StatusCode2> {
        return loginState
    }

    override fun observeInfo(): StateFlow<IdcData> {
        return idcInfo
    }

    override fun observeSettings(): StateFlow<ImToken> {
        return imAuthInfo
    }

    companion object {
        /**
         * Polling interval used by init while it waits for the login state component.
         */
        private const val CONTAINER_WAIT_MS = 20L

        /**
         * Empty input stays empty, so a lone slash is never produced; "api" becomes "api/", and
         * "api/" is unchanged.
         */
        fun appendTrailingSlash(apiUrl: String) = when {
            apiUrl.isEmpty() -> apiUrl
            apiUrl.endsWith("/") -> apiUrl
            else -> "$apiUrl/"
        }
    }
}
