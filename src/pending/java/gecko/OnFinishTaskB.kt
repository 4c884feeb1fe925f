package gecko

import channel2.UpdateListener
import geckoservice.GeckoListener

class OnFinishTaskB(private val listener: GeckoListener?) : UpdateListener() {
    /**
     * A null listener turns this notification into a no-op.
     */
    override fun notifyFinish() {
        listener?.onFinish()
    }
}
