package com.bytedance.bpea.transmit.delegate

/** The executors' builders name the context-carrying pool ContextThreadPoolExecutor. */
typealias ContextThreadPoolExecutor = DelegateThreadPoolExecutor
