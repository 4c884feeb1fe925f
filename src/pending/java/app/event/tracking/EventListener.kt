/*
 * The same five lifecycle callbacks as EventInfoListener, but for Event.
 */
package app.event.tracking

import eventmodel.Event

 interface EventListener {
     fun onCreate(event: Event)

    fun onUpdate(event: Event)

    fun onDelete(event: Event)

    fun onCancel(event: Event)

    fun onComplete(event: Event)
}
