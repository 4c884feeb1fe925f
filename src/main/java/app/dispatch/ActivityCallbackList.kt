package app.dispatch

/** The activity callbacks registered on one page context, in registration order. */
class ActivityCallbackList(val callbacks: MutableList<SparkActivityCallback>)
