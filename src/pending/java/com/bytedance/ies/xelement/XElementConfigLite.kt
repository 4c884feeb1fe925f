/*
 * Holds an optional factory that builds a DeclarativeVideoPlayBoxViewDelegate from a Context.
 */
package com.bytedance.ies.xelement

import android.content.Context
import androidx.annotation.Keep

@Keep
class XElementConfigLite private constructor(
    val declarativeVideoPlayBoxViewProvider: ((Context) -> DeclarativeVideoPlayBoxViewDelegate)?,
)
