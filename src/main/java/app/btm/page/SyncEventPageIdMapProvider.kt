/*
 * Returns a new synchronized view of the recorder's event map; each view locks on itself.
 */
package app.btm.page

import btm.model.BtmPageInfo
import java.util.Collections

internal object SyncEventPageIdMapProvider : () -> MutableMap<String, BtmPageInfo> {
    override fun invoke(): MutableMap<String, BtmPageInfo> {
        return Collections.synchronizedMap(PageRecorder.eventBtmIdPageRelatedInfoMap)
    }
}
