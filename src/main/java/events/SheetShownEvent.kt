package events

/**
 * Posted on the app's event bus, under its class name, when the new official account page's
 * exit-trial result sheet shows.
 */
class SheetShownEvent
