// Stand-in for the hybrid kit's schema interception: the handlers registered with it may take a schema before the container opens it.
package schemaintercept

object SchemaInterceptor {
    private val handlers = mutableListOf<(String) -> Boolean>()

    fun register(handler: (String) -> Boolean) {
        handlers.add(handler)
    }

    /** Whether a registered handler took the schema. */
    fun intercept(schema: String): Boolean = handlers.any { it(schema) }
}
