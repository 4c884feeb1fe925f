package lynx.runtime

import android.app.Application
import app.hybrid.runtime.ContainerManager
import com.zenlafen.tasm.LynxEnv

object LynxEnvManager {
    private var debug = false
    /**
     * Read once when this object is first initialized.
     */
    private val lynxVersion: String = LynxEnv.inst().lynxVersion
    /**
     * Never set in this object, so isReady stays false.
     */
    private var ready = false

    val application: Application
        get() = ContainerManager.instance.context

    val isDebug: Boolean
        get() = debug

    val isReady: Boolean
        get() = ready

    fun setDebug(b: Boolean) {
        debug = b
    }
}
