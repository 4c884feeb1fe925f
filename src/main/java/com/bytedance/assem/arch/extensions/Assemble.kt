package com.bytedance.assem.arch.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler

/** Runs [block] on this activity's assembler, which adds the screen's pieces. */
fun FragmentActivity.assemble(block: Assembler.() -> Unit): Assembler = Assembler.of(this).apply(block)

/** Runs [block] on the assembler of this fragment's activity, which adds the fragment's pieces. */
fun Fragment.assemble(block: Assembler.() -> Unit): Assembler = Assembler.of(requireActivity()).apply(block)

/** Runs [block] on the assembler of this piece's activity, which adds the pieces it hosts. */
fun Assem.assemble(block: Assembler.() -> Unit): Assembler =
    Assembler.of(requireNotNull(activity) { "$this is not in an activity" }).apply(block)
