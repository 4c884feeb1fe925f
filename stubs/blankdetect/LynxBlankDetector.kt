// Stand-in for the hybrid monitor SDK's Lynx blank-screen detector: no Lynx engine renders here, so a view is never detected and its callback is not told.
package blankdetect

import com.zenlafen.tasm.LynxView
import lynxdetect.LynxBlankDetectConfig

object LynxBlankDetector {
    @JvmStatic
    fun detect(view: LynxView, config: LynxBlankDetectConfig) {
    }
}
