package events

/**
 * Posted on the app's event bus, under its class name, when the simple-password popup's dialog
 * should close; the popup dismisses its dialog when it hears it.
 */
class PasswordPopupDismissEvent
