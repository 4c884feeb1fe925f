package com.bytedance.assem.arch.core

/**
 * How a UI piece is set up: the pieces it hosts ([children]), each added by one step run on its
 * screen's assembler once the piece's view is ready.
 */
class UIAssemConfig<T : UIAssem>(val children: List<Assembler.() -> Unit> = emptyList()) : AssemConfig<T>()
