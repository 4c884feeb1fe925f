package com.bytedance.assem.arch.core

/** How one piece of type [T] is set up on its screen. */
open class AssemConfig<T : Assem>
