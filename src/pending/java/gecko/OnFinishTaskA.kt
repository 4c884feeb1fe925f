package gecko

import channel2.UpdateListener
import geckoservice.GeckoListener

class OnFinishTaskA(private val listener: GeckoListener?) : UpdateListener() {
    /**
     * With a null listener, finishing is a no-op.
     */
    override fun notifyFinish() {
        listener?.onFinish()
    }
}
