package events

/**
 * The event-bus event (named by this class's name) that a code request has finished; the phone
 * send-code page closes its loading dialog on it.
 */
class SendCodeFinishEvent
