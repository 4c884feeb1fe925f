// Stand-in for the Lynx engine's resource callback (its new resource interface, under its obfuscated name): takes a fetcher's answer.
package v41

import com.zenlafen.tasm.provider.LynxResourceResponse

interface a_2<T> {
    fun onResponse(response: LynxResourceResponse<T>?)
}
