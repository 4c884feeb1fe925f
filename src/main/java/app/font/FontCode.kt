package app.font

import common.FontConfig

/** This config's size and weight as a mux font code (see [encodeFontSize]), or null for a size the scale lacks. */
fun FontConfig.toFontWeightValue(): Int? = encodeFontSize(fontSize, fontWeight?.value)

// Combines a font size and weight into a two-digit code: size index * 10 + weight index.
fun encodeFontSize(muxFontSize: Int?, muxFontWeight: Int?): Int? {
    // Sizes outside the eight listed values return null at once, whatever the weight, so callers
    // must handle null.
    val sizeCode = when (muxFontSize) {
        30 -> 1
        24 -> 2
        20 -> 3
        17 -> 4
        16 -> 5
        14 -> 6
        13 -> 7
        11 -> 8
        else -> return null
    }
    // Any other weight, including null, counts as weight 1; for example size 24 with weight 3
    // gives 2 * 10 + 3 = 23.
    val weightCode = when (muxFontWeight) {
        1 -> 1
        2 -> 2
        3 -> 3
        else -> 1
    }
    return sizeCode * 10 + weightCode
}

// Same encoding as encodeFontSize, for the alternative size scale.
fun encodeFontSizeAlt(muxFontSize: Int?, muxFontWeight: Int?): Int? {
    // The scale differs from encodeFontSize, so equal sizes can code differently: 13 gives 6 here
    // but 7 there.
    val sizeCode = when (muxFontSize) {
        30 -> 1
        24 -> 2
        19 -> 3
        17 -> 4
        15 -> 5
        13 -> 6
        11 -> 7
        10 -> 8
        else -> return null
    }
    // Unknown or null weight falls back to 1, as in encodeFontSize.
    val weightCode = when (muxFontWeight) {
        1 -> 1
        2 -> 2
        3 -> 3
        else -> 1
    }
    return sizeCode * 10 + weightCode
}
