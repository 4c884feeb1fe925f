/*
 * Passes diff to the receiver's E, so callers can write applyDiff(diff).
 */
package lynx.resource

import com.zenlafen.tasm.TemplateData

public fun TemplateData.applyDiff(diff: TemplateData) {
    this.E(diff)
}
