package com.bytedance.lynx.hybrid.param

/** The hybrid kit's page context under its obfuscated name. */
typealias b_2 = HybridContext
