/*
 * Reads spark_iab_optimize_pia as a Boolean; an exception, a null or a non-Boolean value yields
 * false.
 */
package com.bytedance.hybrid.spark

import hybridutil.NetworkConfig

internal object IabOptimizeFlag : () -> Boolean {
    override fun invoke(): Boolean = runCatching {
        NetworkConfig.getValue("spark_iab_optimize_pia") as? Boolean
    }.getOrNull() ?: false
}
