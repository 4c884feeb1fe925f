package com.bytedance.bpea.transmit

/**
 * Marks a class that the service loader registers with the BPEA transmit layer at start.
 */
interface IRegister
