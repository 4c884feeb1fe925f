package pageevent

import dalnelio.IxdeNex

/** An event that a page publishes to the pages subscribed to its name, with its time and payload. */
class PageEvent(val eventName: String, val timestamp: Long, val params: IxdeNex?)
