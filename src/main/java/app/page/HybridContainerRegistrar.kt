/*
 * Contract for registering a schema page that is shown in a View, with an optional default btm,
 * source token and container type.
 */
package app.page

import android.view.View

interface HybridContainerRegistrar {
    fun registerHybridContainerSchemaPageAsync(
        schema: String,
        view: View,
        defaultPageBtm: String = "",
        sourceBtmToken: String? = null,
        containerType: PageContainerType? = null
    )
}
