package iq1

/** Posted on the application's event bus when a route asks the home screen to refresh. */
class HomeRefreshEvent
