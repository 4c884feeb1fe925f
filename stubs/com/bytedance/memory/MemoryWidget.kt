// Stand-in for the APM SDK's memory widget: the context the memory monitor watches, and its optional config.
package com.bytedance.memory

import android.content.Context

class MemoryWidget(val context: Context?, val config: Any?)
