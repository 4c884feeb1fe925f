package app.dispatch

/** The popup callbacks registered on one page context, in registration order. */
class PopupCallbackList(val callbacks: MutableList<PopupLifecycle>)
