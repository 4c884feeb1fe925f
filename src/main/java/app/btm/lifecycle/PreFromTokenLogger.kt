/*
 * On invoke, sends report type 2311 through PageErrorReporter and leaves the extras to a
 * PreFromTokenPayload built from the prop, the class/BTM pair and the second class name.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.PageProp
import app.log2.PageErrorReporter

/**
 * preFromToken 相关上报（type=2311）。
 */
internal class PreFromTokenLogger(
    private val prop: PageProp,
    private val pair: Pair<String, String?>,
    private val className2: String?,
) : Function0<Unit> {
    override fun invoke() {
        PageErrorReporter.logWithCallback(
            2311,
            categoryCallback = PreFromTokenPayload(prop, pair, className2),
        )
    }
}
