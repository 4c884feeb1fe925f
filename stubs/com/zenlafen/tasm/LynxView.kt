// Stand-in for the Lynx engine's view: the view a Lynx page renders into; no engine renders here, so it shows nothing of its own.
package com.zenlafen.tasm

import android.content.Context
import android.widget.FrameLayout

open class LynxView(context: Context) : FrameLayout(context)
