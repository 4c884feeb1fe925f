/*
 * Singleton that turns on Lynx debugging only when the devtool wrapper class is found on the
 * classpath, a check made once when the object is initialized.
 */
package devtool

import android.util.AndroidRuntimeException
import com.zenlafen.devtoolwrapper.LynxDevtoolCardListener
import com.zenlafen.devtoolwrapper.LynxDevtoolGlobalHelper
import com.zenlafen.tasm.LynxEnv
import lynx.runtime.LynxEnvManager

object LynxDevtools {
    private var enabled = false
    private val processors = mutableListOf<DevtoolProcessor>()

    init {
        // Probes the class by reflection; if it is absent, enabled stays false and a warning stack
        // trace is printed instead of crashing.
        try {
            Class.forName("com.zenlafen.devtoolwrapper.LynxDevtoolGlobalHelper")
            enabled = true
        } catch (err: Throwable) {
            AndroidRuntimeException("Just Warning: No Devtool Dependency found, add lynx_devtool if needs")
                .printStackTrace()
        }
    }

    fun addProcessor(processor: DevtoolProcessor) {
        synchronized(processors) {
            processors.add(processor)
        }
    }

    fun enableDebug() {
        if (!enabled) return

        LynxEnv.inst().enableLynxDebug(true)

        // The devtool flag is set only while LynxEnvManager does not yet report ready.
        if (!LynxEnvManager.isReady()) {
            LynxEnv.inst().enableDevtool(true)
        }

        LynxDevtoolGlobalHelper.getInstance().registerCardListener(cardListener)

    }

    private val cardListener = object : LynxDevtoolCardListener() {
    }

    fun handleRemoteDebugUrl(url: String?): Boolean {
        // Only URLs containing //remote_debug_lynx go to the helper; a null URL or any other URL,
        // such as a plain https page, returns false.
        if (url?.contains("//remote_debug_lynx") == true) {
            LynxDevtoolGlobalHelper.getInstance().apply {
                if (shouldPrepareRemoteDebug(url)) {
                    prepareRemoteDebug(url)
                    return true
                }
            }
        }
        return false
    }
}
