/*
 * A callback that receives a whole list of template load results in a single call.
 */
package bridge.event

import app.hybrid.runtime.TemplateLoadResult

interface LynxTemplateCallback {
    fun onTemplates(lynxTemplateModels: List<TemplateLoadResult>)
}
