// Stand-in for the Lynx engine's path resource fetcher (its new resource interface, under its obfuscated name): what a host gives the engine to turn a request into the path it loads from.
package x41

abstract class a_2 {
    /** The path (asset, file or remote url) that [request] loads from, or null. */
    abstract fun c(request: v41.b_2?): String?
}
