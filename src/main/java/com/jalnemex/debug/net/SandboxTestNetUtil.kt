/*
 * Talks to the sandbox test server through three POST endpoints: pulling recorded test cases,
 * reporting replay results and uploading one newly recorded case. Each public method builds a
 * request body, logs it as JSON and enqueues the call on a lazily created service, so it returns
 * before any reply arrives. Only pullTestCase reports back, through its NetCallback; the two
 * uploads only log the outcome. Upload bodies take their app context from the contextInfo getter,
 * while the pull builds its own reduced context.
 */
package com.jalnemex.debug.net

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.jalnemex.debug.SandboxTestManager
import com.jalnemex.core.init.TTKNativeNetworkManager
import com.jalnemex.debug.gson
import com.jalnemex.debug.logD
import com.jalnemex.debug.logE
import com.jalnemex.debug.logW
import retrofit2.http.Body
import net.cyleza.ServiceLocator
import tl0.o
import ttk.adapter.TtkAdapter
import retrofit2.http.POST


object SandboxTestNetUtil {

    const val TEST_SERVER_BASE_URL = "https://sandbox-qa.example"

    /**
     * Requests the case list, optionally filtered by channel and dfid; null filters are sent as
     * given. Success delivers the list and failures deliver a code, a message and an optional
     * Throwable to callback.onFail.
     */
    fun pullTestCase(
        callback: NetCallback<List<ServerTestCase>>,
        channel: String? = null,
        dfid: String? = null,
        appVersion: String = "",
    ) {
        // Unlike contextInfo, app channel, regression flag and store region stay null, and
        // appVersion comes from the argument, defaulting to empty; offset 0 with limit 10000 asks
        // for up to 10000 cases in a single page.
        val requestData = PullServerTestCaseRequest(
            pageInfo = PageInfo(
                offset = 0,
                limit = 10000,
            ),
            appInfo = AppInfo(
                appVersion = appVersion,
                appName = SandboxTestManager.getAPPInfo().appName,
                appID = SandboxTestManager.getAPPInfo().appID,
                platform = "android",
                sandboxVersion = TtkAdapter.getVersion(),
                appChannel = null,
                isRegressionTest = null,
                storeRegion = null,
            ),
            channel = channel,
            experimentGroup = TtkAdapter.getExperimentGroup(),
            dfid = dfid,
            ruleHash = null,
        )
        logD("SandboxTestNetUtil", "pullTestCase requestData:" + gson.toJson(requestData))
        // Only the body is passed; extraInfo and maxLength take the interface defaults,
        // defaultRequestContext and Int.MAX_VALUE.
        uploadTestCase.pullTestCase(requestData)
            .enqueue(object : Callback<ServerResponse<ServerTestCaseDataWrap>> {
                override fun onResponse(
                    call: Call<ServerResponse<ServerTestCaseDataWrap>>?,
                    response: SsResponse<ServerResponse<ServerTestCaseDataWrap>>?,
                ) {
                    response ?: return
                    // Body is read before the status check; a null body is reported as a failure
                    // before the business branch, since this callback has no try/catch, unlike the upload ones.
                    val body = response.a()
                    // Branches are tested in order, so the first failing check decides what
                    // reaches onFail; only the business branch uses the server's own code and msg.
                    when {
                        !response.g() -> {
                            // HTTP error
                            callback.onFail(response.b(), response.h(), null)
                            logW("SandboxTestNetUtil", "pullTestCase error:$body")
                        }

                        body == null -> {
                            // empty body
                            callback.onFail(response.b(), response.h(), null)
                            logW("SandboxTestNetUtil", "pullTestCase error: empty body")
                        }

                        // Reached only with a non-null body; isSuccessful is false for any code
                        // other than 0, so a reply with code 3 lands here.
                        !body.isSuccessful -> {
                            // business error
                            callback.onFail(body.code, body.msg, null)
                            logW("SandboxTestNetUtil", "pullTestCase error:$body")
                        }

                        else -> {
                            // 成功
                            callback.onSuccess(body.data?.infoList.orEmpty())
                            // onSuccess above receives an empty list when data or its infoList is
                            // null, so an empty reply still counts as success.
                            logD("SandboxTestNetUtil", "pullTestCase success:$body")
                        }
                    }
                }

                override fun onFailure(
                    call: Call<ServerResponse<ServerTestCaseDataWrap>>?,
                    t: Throwable?,
                ) {
                    // A transport failure has no server code, so -1 is sent along with the
                    // Throwable and its message, which may be null.
                    callback.onFail(-1, t?.message, t)
                    logE("SandboxTestNetUtil", "pullTestCase error", t)
                }
            })
    }

    /**
     * Sends both replay outcome lists in one report; the caller gets nothing back and the result
     * is only logged.
     */
    fun uploadReplayResult(
        successReplayData: List<TestCaseReplayData>,
        failReplayData: List<TestCaseReplayData>,
    ) {
        // Device id and current epoch milliseconds joined by an underscore, e.g. device id dev1
        // gives dev1_ followed by the millisecond count.
        val requestId = SandboxTestManager.deviceID() + "_" + System.currentTimeMillis()
        val requestData = TestCaseReplayResultRequest(
            uuid = requestId,
            appInfo = contextInfo,
            failCase = failReplayData,
            successCase = successReplayData,
            extra = null,
            experimentGroup = TtkAdapter.getExperimentGroup(),
        )
        logD("SandboxTestNetUtil", "uploadReplayResult requestData:" + gson.toJson(requestData))
        uploadTestCase.uploadReplayResult(requestData)
            .enqueue(object : Callback<ServerResponse<Any>> {
                override fun onResponse(
                    call: Call<ServerResponse<Any>>?,
                    response: SsResponse<ServerResponse<Any>>?,
                ) {
                    // A null response or body throws at !! and is caught below, so it is logged as
                    // an exception instead of leaving onResponse.
                    try {
                        val body = response!!.a()
                        when {
                            !response.g() -> {
                                // HTTP error
                                logW("SandboxTestNetUtil", "uploadReplayResult error:$body")
                            }

                            // Evaluated only after the HTTP check passed, so a null body here goes
                            // to the catch rather than the business-error log.
                            !body!!.isSuccessful -> {
                                // business error
                                logW("SandboxTestNetUtil", "uploadReplayResult error:$body")
                            }

                            else -> {
                                // 成功
                                logD("SandboxTestNetUtil", "uploadReplayResult success:$body")
                            }
                        }
                    } catch (e: Exception) {
                        logE("SandboxTestNetUtil", "uploadReplayResult exception", e)
                    }
                }

                override fun onFailure(call: Call<ServerResponse<Any>>?, t: Throwable?) {
                    logE("SandboxTestNetUtil", "uploadReplayResult error", t)
                }
            })
    }

    /**
     * Uploads one captured exchange: payload is the raw request text and response its recorded
     * status and reason, tagged with dfid, channel, current experiment group and the adapter
     * description as rule hash.
     */
    fun uploadTestCase(
        dfid: String,
        channel: String,
        payload: String,
        response: SandboxResponse,
    ) {
        val requestData = SandboxRecordData(
            info = contextInfo,
            channel = channel,
            requestPayload = payload,
            responsePayload = response,
            dataflowId = dfid,
            experimentGroup = TtkAdapter.getExperimentGroup(),
            ruleHash = TtkAdapter.getDescription(),
        )

        // The whole body, payload included, is serialized with gson on every call just for this
        // debug log.
        logD("SandboxTestNetUtil", "uploadTestCase requestData:" + gson.toJson(requestData))
        uploadTestCase.uploadTestCase(requestData)
            .enqueue(object : Callback<ServerResponse<Any>> {
                override fun onResponse(
                    call: Call<ServerResponse<Any>>?,
                    response: SsResponse<ServerResponse<Any>>?,
                ) {
                    // Same handling as uploadReplayResult: outcomes are only logged and a null
                    // response or body ends in the catch.
                    try {
                        val body = response!!.a()
                        when {
                            !response.g() -> {
                                // HTTP error
                                logW("SandboxTestNetUtil", "uploadTestCase error:$body")
                            }

                            !body!!.isSuccessful -> {
                                // business error
                                logW("SandboxTestNetUtil", "uploadTestCase error:$body")
                            }

                            else -> {
                                // 成功
                                logD("SandboxTestNetUtil", "uploadTestCase success:$body")
                            }
                        }
                    } catch (e: Exception) {
                        logE("SandboxTestNetUtil", "uploadTestCase exception", e)
                    }
                }

                override fun onFailure(call: Call<ServerResponse<Any>>?, t: Throwable?) {
                    logE("SandboxTestNetUtil", "uploadTestCase error", t)
                }
            })
    }

    val builder = retrofit2.Retrofit.Builder()

    /**
     * Created on first use and then reused for every request from this object.
     */
    private val uploadTestCase: UploadTestCase by lazy {
        ServiceLocator.createService(TEST_SERVER_BASE_URL, UploadTestCase::class.java)
    }

    private const val defaultTimeOut = 100 * 1000L
    /**
     * Built once when the object initializes, writing 100 * 1000 = 100000 into c, d and e; this
     * single instance is the default extraInfo for every pull.
     */
    private val defaultRequestContext = sq0.d_2().apply {
        c = defaultTimeOut
        d = defaultTimeOut
        e = defaultTimeOut
    }

    /**
     * Each path is the full base URL plus a suffix; the record and report calls take only a body,
     * while the pull also carries two defaulted extra arguments.
     */
    interface UploadTestCase {

        @POST(TEST_SERVER_BASE_URL + "/sandbox_wrapper_pull_case")
        fun pullTestCase(
            @Body pullServerTestCaseRequest: PullServerTestCaseRequest,
            @tl0.d_2 extraInfo: Any? = defaultRequestContext,
            @o maxLength: Int = Int.MAX_VALUE,
        ): Call<ServerResponse<ServerTestCaseDataWrap>>

        @POST(TEST_SERVER_BASE_URL + "/sandbox_wrapper_record_report")
        fun uploadReplayResult(
            @Body replayResultRequest: TestCaseReplayResultRequest,
        ): Call<ServerResponse<Any>>

        @POST(TEST_SERVER_BASE_URL + "/sandbox_wrapper_record")
        fun uploadTestCase(
            @Body sandboxRecordData: SandboxRecordData,
        ): Call<ServerResponse<Any>>

    }

    /**
     * Getter, not a stored value, so the app info, SDK version and store region are read fresh
     * for every upload.
     */
    private val contextInfo: AppInfo
        get() = SandboxTestManager.getAPPInfo().run {
            AppInfo(
                appVersion = appVersion,
                appName = appName,
                appID = appID,
                platform = "android",
                sandboxVersion = TtkAdapter.getVersion(),
                appChannel = appChannel,
                isRegressionTest = isRegressionTest,
                storeRegion = TTKNativeNetworkManager.getStoreRegion()
            )
        }
}
