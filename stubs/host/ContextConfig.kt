// Stand-in for the xbridge SDK's container config: the page a bridge serves, by its url.
package host

interface ContextConfig {
    val url: String?
}
