package com.bytedance.bpea.transmit.delegate

/** The app's pool with a given rejection policy, under its callers' name. */
typealias BoundedThreadPoolExecutor = BPEAThreadPoolExecutor
