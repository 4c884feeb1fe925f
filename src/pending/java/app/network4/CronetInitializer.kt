/*
 * Runs as an asynchronous init task that hands one CronetDependency instance to TTNetInit and to
 * several other registrations, then reports success.
 */
package app.network4

import com.bytedance.ttnet.TTNetInit
import com.melveren.org.chromium.net.urlconnection.h_2
import cronet.CronetDependency
import network.InitTask
import org.chromium.c_2
import org.chromium.d_2

class CronetInitializer : InitTask {
    override val isAsync = true

    override fun call(): Boolean {
        try {
            val dep = CronetDependency()
            TTNetInit.setCronetDepend(dep)
            d_2.a().setAdapter(dep)
            c_2.U().x0(dep)
            h_2.a(true)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return true
    }
}
