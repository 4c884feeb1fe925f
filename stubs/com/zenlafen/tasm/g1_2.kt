// Stand-in for the Lynx engine's thread strategy (under its obfuscated name): which threads a view renders on, each with the id a schema gives it.
package com.zenlafen.tasm

enum class g1_2(private val id: Int) {
    ALL_ON_UI(0),
    MOST_ON_TASM(1),
    PART_ON_LAYOUT(2),
    MULTI_THREADS(3);

    /** The strategy's id. */
    fun d(): Int = id
}
