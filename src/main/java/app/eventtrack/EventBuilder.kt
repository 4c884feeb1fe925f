/*
 * Fluent interface: withName and withParam return the builder for chaining, and send ends the
 * chain.
 */
package app.eventtrack

interface EventBuilder {
    fun withName(name: String): EventBuilder
    fun withParam(key: String, value: Any?): EventBuilder
    fun send()
}
