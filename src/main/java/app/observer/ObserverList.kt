/*
 * Keeps a duplicate-free observer list and runs an action on each observer in turn. An Exception
 * from one observer's action is swallowed so the rest still run.
 */
package app.observer

import java.util.concurrent.CopyOnWriteArrayList

open class ObserverList<Element>() {
    fun interface Consumer2<Element> {
        fun accept(element: Element)
    }

    private class ConsumerAdapter<Element>(
        private val function: (Element) -> Unit
    ) : Consumer2<Element> {
        override fun accept(element: Element) {
            function(element)
        }
    }

    /**
     * Copy-on-write, so adding or removing observers during notifyAll leaves the current pass
     * untouched.
     */
    private val observers = CopyOnWriteArrayList<Element>()

    fun add(element: Element) {
        // Equal elements count as duplicates, so adding one again does nothing.
        if (!observers.contains(element)) {
            observers.add(element)
        }
    }

    fun clear() = observers.clear()

    fun notifyAll(action: Consumer2<Element>) {
        observers.forEach { observer ->
            try {
                action.accept(observer)
            } catch (e: Exception) {
                // An exception from one observer does not stop the others
            }
        }
    }

    /**
     * Runs the lambda on every current observer at once; it registers nothing.
     */
    fun addFunction(action: (Element) -> Unit) {
        notifyAll(ConsumerAdapter(action))
    }

    fun remove(observer: Element) {
        observers.remove(observer)
    }
}
