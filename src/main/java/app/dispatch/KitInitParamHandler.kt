package app.dispatch

import app.hybrid.kit.Releasable
import app.hybrid.runtime.HybridParamsHost

/**
 * Adjusts a kit's init params before the kit is built; a page context may hold one, and a chain of
 * [BaseKit]s besides.
 */
interface KitInitParamHandler : Releasable {
    fun handleKitInitParam(kitInitParam: HybridParamsHost)
}
