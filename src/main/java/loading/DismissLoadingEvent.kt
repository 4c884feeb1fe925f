package loading

/**
 * Posted on the application event bus, under this class's name, to hide the loading spinner that
 * a sign-in page shows while its request runs.
 */
class DismissLoadingEvent
