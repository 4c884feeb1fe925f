/*
 * Passes each received model to BtmConfigHolder's listener, when one is set.
 */
package btm.events

import logger.BtmManager
import btm.model.EventModelV3 as DataStore
import app.page.BtmConfigHolder

class ModelForwarder : BtmManager {
    override fun onModel(model: DataStore) {
        BtmConfigHolder.getListener()?.onModelV2(model)
    }
}
