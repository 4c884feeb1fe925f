package com.bytedance.bpea.transmit.delegate

/** The handler that carries the sender's context through each message, under its callers' name. */
typealias DelegateHandler = BPEATransmitHandler
