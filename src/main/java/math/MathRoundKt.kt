package math

fun roundToInt(value: Float) = value.roundFloatToInt()

// Rounds halves up, as Math.round does.
private fun Float.roundFloatToInt(): Int = Math.round(this)
