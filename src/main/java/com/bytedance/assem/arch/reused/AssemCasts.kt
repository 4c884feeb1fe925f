package com.bytedance.assem.arch.reused

import com.bytedance.assem.arch.core.Assem

/** This piece as a reused piece, or null when it is another kind. */
fun Assem.asReusedAssem(): ReusedAssem<*>? = this as? ReusedAssem<*>
