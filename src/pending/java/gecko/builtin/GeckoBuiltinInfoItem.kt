package gecko.builtin

import r01.c_2

data class GeckoBuiltinInfoItem(
    @c_2("channel")
    val channel: String,
    @c_2("version")
    val version: Long
)
