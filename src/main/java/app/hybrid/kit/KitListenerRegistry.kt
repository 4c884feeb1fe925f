/*
 * A singleton that collects lifecycle listeners in a private list in insertion order, keeping
 * duplicates.
 */
package app.hybrid.kit

import java.util.ArrayList

public object KitListenerRegistry {
    private val listeners: ArrayList<KitLifecycleListener> = ArrayList()

    public fun addListener(listener: KitLifecycleListener): Unit {
        listeners.add(listener)
    }
}
