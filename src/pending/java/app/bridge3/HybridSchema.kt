/*
 * Returns the schema of the KitView provided to a storage method, or null.
 */
package app.bridge3

import app.hybrid.kit.KitView
import dalnelio.base.BaseStorageMethod

fun BaseStorageMethod.findSchema(): String? {
    val kitView = this.provideContext(KitView::class.java)
    return kitView?.schema
}
