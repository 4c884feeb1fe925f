package btm.events

import logger.BtmManager
import app.model.DataStore
import app.page.BtmConfigHolder

class ModelForwarder : BtmManager {
    override fun onModelV2(model: DataStore) {
        // Does nothing when no listener is registered in BtmConfigHolder.
        BtmConfigHolder.getListener()?.onModelV2(model)
    }
}
