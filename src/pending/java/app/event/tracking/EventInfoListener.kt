/*
 * Callback contract for the lifecycle of an EventInfo: create, update, delete, cancel, complete.
 */
package app.event.tracking

import eventmodel.EventInfo

 interface EventInfoListener {
     fun onCreate(eventInfo: EventInfo)

    fun onUpdate(eventInfo: EventInfo)

    fun onDelete(eventInfo: EventInfo)

    fun onCancel(eventInfo: EventInfo)

    fun onComplete(eventInfo: EventInfo)
}
