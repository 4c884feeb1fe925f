package com.bytedance.bpea.transmit

import app.context.SlotContext

/** The BPEA trace context is the app's [SlotContext] (pooled slots, copy, recycle) under the name its delegates use. */
typealias BPEATraceContext = SlotContext
