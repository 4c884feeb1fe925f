/*
 * Marker service adding nothing to interceptable; @Keep preserves it from shrinking.
 */
package com.bytedance.hybrid.spark.security.api.protocols

import androidx.annotation.Keep

@Keep
interface TorreZaJSService : TorreZaService
