/*
 * Forwards V1 and V2 models to one optional listener. Calls do nothing while it is null.
 */
package btm.events

import btm.model.BtmModel
import btm.model.EventModelV3 as DataStore

object ModelDispatcher : ModelListener {
    private var listener: ModelListener? = null

    override fun onModelV2(model: DataStore) {
        listener?.onModelV2(model)
    }

    override fun onModelV1(model: BtmModel) {
        listener?.onModelV1(model)
    }
}
