/*
 * Open ConfigProvider that forwards each call to the wrapped instance.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
open class RealConfigProvider(configProvider: ConfigProvider) : ConfigProvider by configProvider
