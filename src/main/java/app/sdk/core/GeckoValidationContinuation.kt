/*
 * Checks a gecko package request and turns the outcome into a Response. The sdkVersion from the
 * payload and a validation type taken from the general config are passed to the store's device
 * reporter loader. A success or failure there sets the result and message. A null sdkVersion
 * rejects the request. Any exception is recorded and logged, and the result keeps its configured
 * default.
 */
package app.sdk.core

import app.bridge.Request2
import app.bridge.Response
import app.bridge.ServiceInfoPayload
import config3.OrbuCodeConfig
import kotlinx.coroutines.CoroutineScope
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationType
import ttp.orbu.sdk.requestvalidator.OrbuResult

suspend fun CoroutineScope.validateGecko(
    request: Request2<ServiceInfoPayload>,
    requestTracking: RequestDebugInfo?
): Response {
    StoreProvider.instance.store
    OrbuConfigHolder()
    // This is the starting result. The response carries it whenever no branch below overwrites it,
    // including when an exception is caught.
    var result: OrbuResult = (OrbuConfigHolder().get() as OrbuCodeConfig).strategy.result
    val metadata = request.metadata()
    // Without the header, dfid is empty; it is used only in log and message text.
    val dfid: String = metadata["x-tt-dataflow-id"]?.let(::formatDataFlowId) ?: ""
    var msg: String? = null
    var tempPath: String? = null
    runCatching {
        tempPath = request.payload().sdkVersion
        tempPath?.let {
                // An unrecognized config value gives null and throws IllegalArgumentException. The
                // onFailure handler then records it, and result stays at the configured default.
                GeckoValidationType.fromValue(ConfigUtil.getGeneralConfig().value)?.let { validationType ->
                    val useCaseInput = GeckoPackageInputParams(validationType, it)

                    msg = StoreProvider.instance.store.config
                        .createDeviceReporter()
                        .load(useCaseInput)
                        .fold(ifSuccess = {
                            "Success gecko package validation with validationType: ${validationType.value}"
                                .also { successMsg ->
                                    Logger2.logInfo("Gecko request approved with dfid:$dfid using validationType: ${validationType.value}",
                                        "GeckoInterceptorUseCaseResult")
                                    result = OrbuResult.Success
                                }
                        }, ifFailure = {
                            it.reason.also { errorMsg ->
                                Logger2.logError(
                                    "Gecko request failed using validationType: ${validationType.value} with dfid:$dfid with error result of $it",
                                    "GeckoInterceptorUseCaseResult"
                                )
                                requestTracking?.recordError("Gecko request failed using validationType: ${validationType.value}")
                                result = OrbuResult.Rejected
                            }
                        })
                } ?: throw IllegalArgumentException()
        }
        // The null sdkVersion case skips the block above. It rejects the request with its own
        // message instead of throwing.
        if (tempPath == null) {
            msg = "temporaryPath cannot be null for dfid:$dfid"
            requestTracking?.recordError(msg.toString())
            result = OrbuResult.Rejected
        }
    }
        .onFailure {
            requestTracking?.recordError(it.toString())
            Logger2.logError(
                "Gecko error while trying to execute use case on dfid:$dfid",
                "Gecko Validation",
                it
            )
        }

    // msg takes priority over result.reason. msg stays null when an exception ended the block
    // before it was assigned.
    return Response.Builder()
        .code(result.code)
        .message(msg ?: result.reason)
        .request(request)
        .build()



}
