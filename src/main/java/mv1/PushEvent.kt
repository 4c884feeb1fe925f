package mv1

/**
 * Posted on the event bus (under this class's name) once the notification page's push switches are
 * shown; the page then scrolls to its bottom when it was opened for that.
 */
class PushEvent
