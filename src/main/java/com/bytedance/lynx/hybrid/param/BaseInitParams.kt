package com.bytedance.lynx.hybrid.param

/** The base of the hybrid kit's init params (KitInitParams): the kit's param map. */
typealias BaseInitParams = HybridParamMap
