package homeevent

/** An event for the home page on the app's event bus; the page reloads its data for one with a payload. */
class HomeFragmentEvent(val payload: Any? = null)
