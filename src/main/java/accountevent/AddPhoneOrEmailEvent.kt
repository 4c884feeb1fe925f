package accountevent

/**
 * Posted on the app's event bus, under its class name, once the seller has added a phone number
 * or an email; the bind popup waits for it to dismiss itself.
 */
class AddPhoneOrEmailEvent
