/*
 * Lifecycle module that keeps the Application from initialize and, on start, passes it to
 * ArtOptimizer to disable dumping the oat file for ANR; nothing happens if initialize never
 * supplied one.
 */
package norvira

import android.app.Application
import com.bytedance.sysoptimizer.ArtOptimizer
import lifecycle2.LifecycleModule

class DisableDumpOatFileForAnrPlugin : LifecycleModule() {

    private var application: Application? = null

    override fun initialize(application: Application?) {
        super.initialize(application)
        this.application = application
    }

    override fun getName(): String {
        return "DisableDumpOatFileForANRPlugin"
    }

    override fun start() {
        val application = this.application
        if (application != null) {
            ArtOptimizer.disableDumpOatFileForANR(application)
        }
    }
}
