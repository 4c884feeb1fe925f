package hybridbase

import callbacks.ValueHolder

/** A destroy listener a page context chains (each one put goes in front of those it holds); the view tells each in turn. */
abstract class KitDestroyListenerChain : KitDestroyListener, ValueHolder<KitDestroyListenerChain> {
    private var next: KitDestroyListenerChain? = null

    override fun setValue(value: KitDestroyListenerChain?) {
        next = value
    }

    override fun next(): KitDestroyListenerChain? = next
}
