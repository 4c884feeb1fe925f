// Stand-in for the PIA SDK's provider: makes a value that a registered kit hands to the runtime, with or without the page's own context.
package provider

interface Provider<T> {
    fun create(): T?

    /** A provider that needs no page context answers as [create] does. */
    fun create(customContext: Any?): T? = create()
}
