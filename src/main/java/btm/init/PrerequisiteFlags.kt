@file:JvmName("PrerequisiteFlags")

package btm.init

/** These init prerequisite flags with bit [bit] set when [value] is non-zero, cleared when it is zero. */
fun Int.setPrerequisiteComplete(value: Int, bit: Int): Int =
    if (value != 0) this or (1 shl bit) else this and (1 shl bit).inv()
