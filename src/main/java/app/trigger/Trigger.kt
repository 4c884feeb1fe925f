/*
 * Single-method contract for an action run through trigger, which takes no arguments and returns
 * nothing.
 */
package app.trigger

interface Trigger {
    fun trigger()
}
