/*
 * A CallSite-scoped context bound to one triggerBiz, which both add methods pass on to put.
 */
package pipeline

import app.config.ReportConfig
import app.define.FieldSource
import bridge.value.FieldValue

class TriggerContext(
    private val triggerBiz: String,
    map: MutableMap<String, FieldValue>,
) : BaseContext(map) {

    override fun scope(): FieldSource = FieldSource.CallSite

    fun addValidated(key: String, value: FieldValue) {
        // Validation runs only while ReportConfig.validateEnabled is true; addUnvalidated always
        // skips it.
        put(triggerBiz, key, value, ReportConfig.validateEnabled)
    }

    fun addUnvalidated(key: String, value: FieldValue) {
        put(triggerBiz, key, value, false)
    }
}
