// Stand-in for the sandbox SDK's native network validator (its JNI bridge; the native library can't be had here): keeps the state the SDK hands it, writes the native log to the platform log, holds no native metrics.
package ttp.orbu.sdk.netnative

import android.content.Context
import android.util.Log
import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy

object TTPOrbuNetworkCaller {
    @Volatile var context: Context? = null
        private set
    @Volatile var validatorEnabled: Boolean = false
        private set
    @Volatile var activationState: String? = null
        private set
    @Volatile var extraInfo: Map<String, String> = emptyMap()
        private set
    @Volatile var predefinedFlowUnlocked: Boolean = false
        private set

    /** The predefined flows processed, by phase code, in order. */
    val processedFlows: MutableList<Int> = java.util.Collections.synchronizedList(mutableListOf())

    fun init(context: Context): Boolean {
        this.context = context.applicationContext ?: context
        return true
    }

    fun setNativeValidatorEnable(enabled: Boolean) {
        validatorEnabled = enabled
    }

    fun setNativeActivationState(state: String) {
        activationState = state
    }

    fun setExtraInfo(info: Map<String, String>) {
        extraInfo = info
    }

    fun processPredefinedFlow(code: Int) {
        processedFlows += code
    }

    fun unlockPredefinedDataFlowLock() {
        predefinedFlowUnlocked = true
    }

    /** The orbu code the native validator runs, as last loaded or updated. */
    @Volatile var validatorCode: ByteArray? = null
        private set

    /** Loads the orbu code into the native validator; 0 when taken. */
    fun initializeNativeValidator(code: ByteArray, samplingBufferSize: Int, runtimeReady: Boolean, strategy: UnhandledReturnStrategy): Int {
        validatorCode = code
        return 0
    }

    /** Replaces the orbu code the native validator runs; 0 when taken. */
    fun updateNativeValidator(code: ByteArray, runtimeReady: Boolean, strategy: UnhandledReturnStrategy): Int {
        validatorCode = code
        return 0
    }

    fun logInNative(message: String) {
        Log.d("orbuculum", message)
    }

    fun profilingPerfUtilsGetMetrics(): Map<String, List<Long>>? = emptyMap()
}
