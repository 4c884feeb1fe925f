// Stand-in for the Lynx engine's template resource fetcher (its new resource interface, under its obfuscated name): what a host gives the engine to fetch a page template, as bytes or as a decoded bundle.
package y41

import com.zenlafen.tasm.resourceprovider.template.TemplateProviderResult

abstract class a_2 {
    /** Fetches the template of [request] as bytes. */
    abstract fun a(request: v41.b_2?, callback: v41.a_2<ByteArray>)

    /** Fetches the template of [request] as bytes or a decoded bundle. */
    abstract fun b(request: v41.b_2?, callback: v41.a_2<TemplateProviderResult>)
}
