package loadcallback

import app.dispatch.ListNode

/** The load callback that every page context starts its chain with: it keeps each step's default. */
open class DefaultLoadCallback : ListNode()
