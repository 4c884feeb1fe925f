/*
 * Receives filled event models through one method per model type, DataStore and BtmModel.
 */
package btm.events

import btm.model.BtmModel
import btm.model.EventModelV3 as DataStore

interface ModelListener {
    fun onModelV2(model: DataStore)
    fun onModelV1(model: BtmModel)
}
