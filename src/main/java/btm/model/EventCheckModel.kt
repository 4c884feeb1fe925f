package btm.model

import org.json.JSONObject

/**
 * Event descriptor handed to [EventChecker] implementations, built from a
 * [BtmModel].
 */
class EventCheckModel(modelV1: BtmModel) {

    /** Event name, or "null" when the model has none. */
    val eventKey: String

    /** Event parameters. */
    val eventParams: JSONObject?

    init {
        // A model without an event name gets the literal string "null", which checkers cannot tell
        // apart from an event really named "null".
        this.eventKey = modelV1.getEventName() ?: "null"
        // Holds the model's own JSONObject reference, so changes through either are seen by both.
        this.eventParams = modelV1.ext_json
    }
}
