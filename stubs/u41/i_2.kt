// Stand-in for the Lynx engine's resource provider (obfuscated i_2): answers the engine's resource requests of one type (such as I18N_TEXT) through a callback.
package u41

import com.zenlafen.tasm.provider.LynxResourceRequest

abstract class i_2<T, R> {
    /** Serves [request]; the answer goes to [callback], now or later. */
    abstract fun a(request: LynxResourceRequest<T>, callback: h_2<R>)
}
