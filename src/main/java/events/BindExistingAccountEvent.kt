package events

/**
 * Posted on the app's event bus, under its class name, when the seller confirms binding an
 * existing org account on the new official account page, before the bind request starts.
 */
object BindExistingAccountEvent
