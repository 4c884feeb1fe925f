/*
 * Common base; every service here must answer its single method, interceptable.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import androidx.annotation.Keep

@Keep
interface TorreZaService {
    fun interceptable(): Boolean
}
