/*
 * Runs one bridge method on platform-shaped input. The input is turned into a map by the
 * subclass's converter, the bridge is invoked with that map and the subclass's platform type, and
 * the bridge's result map is converted back to the platform form before reaching the callback.
 * Subclasses supply processor, platformType and createErrorResponse, and failures become negative
 * error codes built by createErrorResponse.
 */
package bridge.handler

import app.convert.ParamConverter
import bridge.error.BridgeArgumentException
import bridge.error.BridgeStateException
import bridge.error.PlatformDataException
import bridge.util.stackTraceString
import bridge3.BridgeMethod
import dalnelio.BridgeType
import webview.bridge.ResponseCallback

abstract class BridgeCallHandler<Input>(
        val bridge: BridgeMethod,
        private val input: Input,
) {

    abstract val processor: ParamConverter<Input>
    abstract val platformType: BridgeType

    abstract fun createErrorResponse(code: Int, message: String): Input

    fun handle(callback: ResponseCallback) {
        try {
            val transData = processor.convertToMap(input, bridge::class.java)
            if (transData == null) {
                // A null conversion is reported as -2000 and the bridge is never invoked.
                callback.onResult(createErrorResponse(-2000, "processor.transformPlatformDataToMap failed")!!)
            } else {
                bridge.handle(transData, object :
                        BridgeMethod.Callback2 {
                    override fun onResult(data: Map<String, Any?>) {
                        val code: Int? = data["code"] as? Int
                        // A missing or non-Int code counts as 1, and both branches convert the
                        // result with convertFromMap.
                        if ((code ?: 1) != 1) {
                            callback.onResult(processor.convertFromMap(data, bridge::class.java)!!)
                        } else {
                            callback.onResult(processor.convertFromMap(data, bridge::class.java)!!)
                        }
                    }
                },
                        platformType
                )
            }
        } catch (error: BridgeArgumentException) {
            // Exceptions reaching here map to codes: argument -3, state -5, platform data -2001,
            // and any other Throwable -1000 carrying the full stack trace.
            callback.onResult(createErrorResponse(-3, error.toString())!!)
        } catch (error: BridgeStateException) {
            callback.onResult(createErrorResponse(-5, error.toString())!!)
        } catch (error: PlatformDataException) {
            callback.onResult(createErrorResponse(-2001, error.toString())!!)
        } catch (error: Throwable) {
            callback.onResult(createErrorResponse(-1000, error.stackTraceString())!!)
        }
    }

}
