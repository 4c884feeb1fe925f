/*
 * Startup task that calls ActiveHelper.activate with a cold-boot event and the "init&login" tag
 * without blocking the main thread. On the main looper the call moves to the shared IO executor,
 * and on any other thread it runs inline; each path first logs which branch it took.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.init

import android.os.Looper
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.CompatHelper
import executor.SonicExecutors
import app.registry.ServiceRegistry
import sandbox2.ActiveHelper
import app.session.SessionEvent
import app.startup.BaseStartupTask
class OrbuInitTask : BaseStartupTask() {
    override fun run() {
        ServiceRegistry.first(
            IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/" +
                "appcontext/IAppContextProvider"
        ).context

        // A worker thread with no looper gets null from myLooper, so it takes the inline branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            SonicExecutors.getIOExecutor().execute {
                CompatHelper.logPlain("OrbuInitTask", "Run OrbuInitTask -> run async")
                ActiveHelper.activate(
                    SessionEvent.COLD_BOOT,
                    "init&login"
                )
            }
        } else {
            CompatHelper.logPlain("OrbuInitTask", "Run OrbuInitTask -> run current")
            ActiveHelper.activate(
                SessionEvent.COLD_BOOT,
                "init&login"
            )
        }
    }

    companion object
}
