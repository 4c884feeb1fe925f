// Stand-in for the Lynx engine's generic resource fetcher (its new resource interface, under its obfuscated name): what a host gives the engine to fetch a resource as bytes or as a local path.
package w41

abstract class a_2 {
    /** Fetches [request] as bytes. */
    abstract fun a(request: v41.b_2?, callback: v41.a_2<ByteArray>)

    /** Fetches [request] as a local file path. */
    abstract fun b(request: v41.b_2?, callback: v41.a_2<String>)
}
