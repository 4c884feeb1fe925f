/*
 * Holds nullable, mutable lists of base and extra config strings.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
class ConstPoolConfig(baseConfigs: List<String?>?, extraConfig: List<String?>?) {
    var baseConfigs: List<String?>? = baseConfigs
    var extraConfig: List<String?>? = extraConfig
}
