package app.init

import app.startup.model.BootPoint
import com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The init manager's face to the start's screens: each boot point they pass goes to
 * [LegoInitManager.onPeriod]; the first window focus ends the launch ([LegoInitManager.onStop]).
 */
class ProcessInitManagerOpenApisImpl : IProcessInitManagerOpenApis {
    override fun mark(point: BootPoint) {
        LegoInitManager.onPeriod(point)
    }

    override fun notifyWindowFocus() {
        if (firstFocus.compareAndSet(true, false)) {
            LegoInitManager.onStop()
        }
    }

    private companion object {
        val firstFocus = AtomicBoolean(true)
    }
}
