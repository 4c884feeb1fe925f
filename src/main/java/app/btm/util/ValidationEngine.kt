package app.btm.util

import java.util.concurrent.atomic.AtomicLong

/** Numbers each btm id made in this process: the id's ".eXXX" part, so two events never share an id. */
internal object ValidationEngine {
    private val lastEventId = AtomicLong()

    fun currentEventId(): Long = lastEventId.incrementAndGet()
}
