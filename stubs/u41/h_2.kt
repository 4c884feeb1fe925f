// Stand-in for the Lynx engine's resource callback (obfuscated h_2): takes a provider's answer to a resource request.
package u41

import com.zenlafen.tasm.provider.LynxResourceResponse

fun interface h_2<R> {
    fun a(response: LynxResourceResponse<R>)
}
