package tabevent

import badge.BadgeType

/** Posted on the event bus when a main tab's badge changes: the tab's tag, its count and how it shows. */
class TabEvent(private val tag: String, private val number: Int, private val dotType: BadgeType) {
    fun getTag(): String = tag

    fun getNumber(): Int = number

    fun getDotType(): BadgeType = dotType
}
