package com.bytedance.i18n.magellan.spark_kit.service.impl

import app.spark.init.createKitParams
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService

/**
 * The app's global props for hybrid pages: the hybrid kit's base params (app, device, region,
 * language, locale and screen), read afresh on each call so that a changed language or region
 * shows on the next page.
 */
class GlobalPropsService : IGlobalPropsService {
    override val props: Map<String, Any>
        get() = createKitParams()

    override fun createGlobalProps(): MutableMap<String, Any> = HashMap(props)
}
