/*
 * Wires a debugging sandbox into the app: on first access it reads configuration from the service
 * locator, registers a listener for native network events and enables the adapter. Native events
 * are wrapped as network requests and passed, like live requests, to onCall, which filters by
 * config, channel, dataflow id and URL before serializing and uploading them as test cases. Test
 * cases pulled from the server are replayed by mockVerify against the registered channel handlers,
 * and uploadTestResult sends the outcomes back. The config service must be registered before any
 * member of the object is first used, because the init block fetches it.
 */
package com.jalnemex.debug

import android.content.Context
import android.content.Intent

import app.bridge.ChannelType
import app.bridge.NetworkPayload
import app.bridge.Payload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.bridge.OrbuActivator

import app.compat.CompatHelper

import app.registry.ServiceLocator

import com.jalnemex.core.init.TTKNativeNetworkManager
import com.jalnemex.debug.net.NetCallback
import com.jalnemex.debug.net.PerformanceData
import com.jalnemex.debug.net.SandboxResponse
import com.jalnemex.debug.net.SandboxTestNetUtil
import com.jalnemex.debug.net.ServerTestCase
import com.jalnemex.debug.net.TestCaseReplayData
import com.jalnemex.debug.serializer.SerializeManager
import com.jalnemex.debug.ui.AlertManager
import com.jalnemex.debug.ui.EntryActivity
import com.jalnemex.debug.ui.MockActivity
import com.jalnemex.debug.ui.RecordReplayActivity

import ttk.adapter.TtkAdapter

import com.jalnemex.core.init.CacheEvictor

object SandboxTestManager {

    /**
     * Registered in init; each native event becomes a Request2 on the NETWORK channel and is
     * passed to onCall, then reported to AlertManager.
     */
    private val nativeNetworkCallback = object : CacheEvictor {
        override fun onNativeNetworkEvent(
            method: String?,
            url: String?,
            headers: String?,
            body: String?,
            dfid: String?,
            status: Int,
            interceptCost: Int,
            isHardBlockMode: Boolean,
            isBlocked: Boolean
        ) {
            val metadata: MutableMap<String, String> =
                if (dfid == null) mutableMapOf() else mutableMapOf("x-tt-dataflow-id" to dfid)
            // The metadata map is built once per event and returned by every metadata() call on
            // this request.
            val req = object : Request2<NetworkPayload> {
                override fun channel(): ChannelType = ChannelType.NETWORK
                override fun description(): String? = null
                override fun metadata(): Map<String, String> = metadata

                // payload() builds a new object on each call, and data() and headers() re-encode
                // the body and re-parse the header text every time they are read.
                override fun payload(): NetworkPayload = object : NetworkPayload {
                    override fun data(): ByteArray? = body?.toByteArray()
                    override fun headers(): Map<String, List<String>>? =
                        parseHeaderMapFromNativeString(headers)

                    override fun method(): String? = method
                    override fun url(): String? = url
                }
            }
            // A negative status means no response: status -1 gives null, which onCall drops after
            // its other checks, while status 200 gives a response with code 200.
            val rsp = if (status < 0) null else Response.Builder().statusCode(status).build()
            onCall(req, rsp)
            // This runs even when onCall skipped the event or failed inside it, because onCall
            // catches every Throwable.
            AlertManager.onNativeNetworkEvent(method, url, dfid, status, isHardBlockMode, isBlocked)
        }
    }

    private val appInfo: APPInfo

    fun getAPPInfo(): APPInfo = appInfo

    fun goToEntryActivity(context: Context) {
        val intent = Intent(context, EntryActivity::class.java)
        context.startActivity(intent)
    }

    fun goToMockActivity(context: Context) {
        val intent = Intent(context, MockActivity::class.java)
        context.startActivity(intent)
    }

    fun goToTestCaseActivity(context: Context) {
        val intent = Intent(context, RecordReplayActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Outcome of replaying one test case: code 0 means the handler's status code matched the
     * recorded one and -1 covers every failure; costTime is handler time in milliseconds, left at
     * -1 when nothing was timed.
     */
    data class MockResult(
        val code: Int,
        val message: String?,
        val realResponse: SandboxResponse?,
        val costTime: Float? = -1f
    )

    /**
     * Replays a recorded case by parsing the channel name, deserializing the request, running it
     * through that channel's handlers and comparing only the status code with the recorded
     * response; the description is returned but never compared.
     */
    fun mockVerify(testCase: ServerTestCase): MockResult {
        return try {
            // An unknown channel name makes valueOf throw; it is caught here so a specific failure
            // message can be returned instead of the generic inner error.
            val channel = try {
                ChannelType.valueOf(testCase.channel)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (channel == null) {
                return MockResult(-1, "channel parse fail , channel:${testCase.channel}", null)
            }
            val request = SerializeManager.deserialize(testCase.requestPayload, channel)
            if (request == null) {
                return MockResult(-1, "request parse fail , request:${testCase.requestPayload}", null)
            }
            // A missing table entry, or a value that is not a list, becomes null through the safe
            // cast and ends the replay with a failure.
            val states =
                OrbuActivator.channelStates[request.channel()] as? List<RequestHandler<Payload>>
            if (states.isNullOrEmpty()) {
                return MockResult(-1, "interceptors is null", null)
            }
            val startTime = System.nanoTime()
            var response: Response? = null
            // Handlers run in order and, as in the live dispatch (TtpOrbuDelegate), the first
            // non-null response wins and later handlers are not consulted.
            for (state in states) {
                response = state.handle(request)
                if (response != null) break
            }
            val endTime = System.nanoTime()
            // Nanoseconds to milliseconds, so a run of 2,500,000 ns gives 2.5f; only the handler
            // loop is timed.
            val costTime = (endTime - startTime) / 1e6f
            if (response == null) {
                return MockResult(-1, "sandbox response is null", null)
            }
            val sandboxResponse = SandboxResponse(
                response.statusCode,
                response.description
            )
            if (sandboxResponse.statusCode == testCase.responsePayload.statusCode) {
                MockResult(0, "", sandboxResponse, costTime = costTime)
            } else {
                logE(
                    "replayFailed",
                    "dfid:${testCase.dataflowId} payload:${testCase.requestPayload}  except:${testCase.responsePayload.statusCode} replayResult:${sandboxResponse.statusCode}"
                )
                MockResult(-1, "response not matched", sandboxResponse, costTime = costTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MockResult(-1, "inner error:${e.message}", null, costTime = -1f)
        }
    }

    // data collect
    private val enableCollect: Boolean
    /**
     * Holds ChannelType names as text; onCall compares them with request.channel().toString(), and
     * a null or empty list means nothing is collected.
     */
    private val collectChannels: List<String>?

    fun enableCollect(): Boolean = enableCollect

    // log
    private val enableLog: Boolean

    fun enableLog(): Boolean = enableLog

    // deviceID
    private val deviceID: String

    fun deviceID(): String = deviceID

    /**
     * All the fields above are assigned here exactly once, and the listener registration makes
     * native events start flowing into onCall.
     */
    init {
        val config = ServiceLocator.instance().getService(ISandboxDebugConfig::class.java)
        appInfo = config.appInfo()
        enableCollect = config.enableCollect()
        collectChannels = config.collectChannels()
        enableLog = config.enableLog()
        deviceID = config.deviceID()
        AlertManager.setAlertConfig(config.alertDialogConfig())
        AlertManager.setDfidBlockConfig(config.dfidBlockConfig())

        TTKNativeNetworkManager.addListener(nativeNetworkCallback)

        TtkAdapter.setEnabled(true)

        CompatHelper.logPlain(
            "SandboxAutoTest",
            "init config: enableCollect=$enableCollect enableLog=$enableLog appInfo=$appInfo deviceID=$deviceID"
        )
    }

    /**
     * Decides whether a request and response become an uploaded test case, applying the checks in
     * order: collection switch, channel allow-list, test-case marker, dataflow id, network range
     * and URL, serialization, then a non-null response. Any throwable is caught and printed, so
     * the caller's request path never sees an exception from here.
     */
    fun onCall(request: Request2<out Payload>, response: Response?) {
        try {
            if (!enableCollect) {
                return
            }
            if (collectChannels.isNullOrEmpty()) {
                return
            }
            if (!collectChannels.contains(request.channel().toString())) {
                return
            }

            // Requests carrying an isTestCase metadata key are skipped so they are not uploaded
            // again as new test cases.
            if (request.metadata().containsKey("isTestCase")) {
                logD(
                    "SandboxHookManager",
                    "this is a test case, no need to report"
                )
                return
            }

            // 获取 dfid
            val dfid = request.getHexDfid()
            // The text "null" is treated the same as a missing id.
            if (dfid.isNullOrBlank() || dfid == "null") {
                return
            }

            // Only network requests get the numeric range and URL checks. Both bounds are
            // exclusive and one value inside them is excluded: 671088641 passes, while 671088640,
            // 672137215 and 671088895 are skipped.
            if (request.channel() == ChannelType.NETWORK) {
                // 获取 dfid 的整数值
                val intValue = request.getIntDfid() ?: return
                // 校验：不是 3P Network，跳过（目前只采集 3P Network）
                if (intValue <= 671088640 || intValue >= 672137215 || intValue == 671088895) {
                    logD(
                        "SandboxHookManager",
                        "dfid[${dfid}] is not in 3P Network range, skip~"
                    )
                    return
                }
                val payload = request.payload()
                if (payload is NetworkPayload) {
                    // Only payloads that are NetworkPayload and have a non-null URL are checked
                    // here; a null URL passes through.
                    val url = payload.url()
                    // 沙盒自己请求的网络数据，丢弃
                    if (url != null && url.contains("https://sandbox-qa.example")) {
                        logD(
                            "SandboxHookManager",
                            "this is a debug net request , skip~"
                        )
                        return
                    }
                }
            }

            // Serialization runs before the response check, so a request that cannot be serialized
            // is logged as unsupported even when its response is also missing.
            val payloadStr = SerializeManager.serialize(request)
            if (payloadStr == null) {
                logW("SandboxHookManager", "unsupported request : $request")
                return
            }
            if (response == null) {
                logW("SandboxHookManager", "response is null")
                return
            }
            // The dfid sent is the hex form checked above, and only the status code and
            // description of the response are uploaded.
            SandboxTestNetUtil.uploadTestCase(
                dfid,
                request.channel().toString(),
                payloadStr,
                SandboxResponse(
                    response.statusCode,
                    response.description
                )
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Splits on newlines, then each line on ": ", keeping lines with exactly two parts and
     * grouping repeated keys: "A: 1\nA: 2\nB" gives {A=[1, 2]}, while B and a line like "C: x: y"
     * are dropped. An empty string yields an empty map and null yields null.
     */
    fun parseHeaderMapFromNativeString(headerString: String?): Map<String, List<String>>? {
        headerString ?: return null
        val headers = headerString.split("\n")
        val map = mutableMapOf<String, MutableList<String>>()
        headers.forEach { pair ->
            val keyValue = pair.split(": ")
            if (keyValue.size == 2) {
                map.getOrPut(keyValue[0], { mutableListOf() }).add(keyValue[1])
            }
        }
        return map
    }

    fun pullTestCase(
        callback: NetCallback<List<ServerTestCase>>,
        channel: String? = null,
        dfid: String? = null,
        appVersion: String = ""
    ) {
        // Filters are forwarded unchanged, including null channel and dfid and an empty
        // appVersion.
        SandboxTestNetUtil.pullTestCase(callback, channel, dfid, appVersion)
    }

    /**
     * Sorts outcomes by MockResult code, with 0 going to success and anything else to failed.
     * Cases with no result or no real response, such as parse failures or a null handler response,
     * are left out of both lists.
     */
    fun uploadTestResult(testCaseData: List<RecordReplayActivity.TestCaseData>) {
        val success = mutableListOf<TestCaseReplayData>()
        val failed = mutableListOf<TestCaseReplayData>()
        testCaseData.forEach {
            if (it.testResult?.realResponse != null) {
                // A missing cost time falls back to -1.
                val data = TestCaseReplayData(
                    it.serverTestCase.id,
                    it.testResult?.realResponse!!,
                    PerformanceData(it.testResult?.costTime ?: -1.0f),
                    null
                )
                if (it.testResult?.code == 0) {
                    success.add(data)
                } else {
                    failed.add(data)
                }
            }
        }
        // Nothing is sent when every case was left out.
        if (success.isEmpty() && failed.isEmpty()) {
            logD("uploadTestResult", "no result need upload")
            return
        }
        SandboxTestNetUtil.uploadReplayResult(success, failed)
    }

}
