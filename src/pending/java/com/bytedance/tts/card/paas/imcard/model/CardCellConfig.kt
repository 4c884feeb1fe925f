/*
 * Turns a JSON cell-config string into a CardCellConfig that holds a border, a background color
 * and a padding. Absent keys take defaults, and border values are clamped to fixed ranges. Null
 * content or JSON that fails to parse gives null, and the failure is logged. Equality, hashing and
 * toString all use the same three values.
 */
package com.bytedance.tts.card.paas.imcard.model

import logging.Logger2 as Logger
import org.json.JSONObject
import cardmodel.CardBorder

/**
 * The constructor defaults for backgroundColor and cardPadding are the same as the parser's
 * fallbacks for absent keys.
 */
class CardCellConfig(
    val border: CardBorder? = CardBorder(),
    private val backgroundColor: String? = "neutral_white",
    private val cardPadding: Int? = 12
) {

    companion object {
        private const val TAG = "CardCellConfig"

        /**
         * Empty or non-object content makes the JSONObject constructor throw, and the catch below
         * turns that into null.
         */
        fun createCardCellConfig(content: String?): CardCellConfig? {
            if (content == null) return null

            val cardCellConfig = runCatching {
                // optJSONObject gives null when "border" is missing or is not an object, so both
                // cases take the border defaults below.
                JSONObject(content).let { cellConfigObject ->
                    val borderObject = cellConfigObject.optJSONObject("border")
                    // A border object without "visible" counts as visible, and so does a config
                    // with no border object.
                    val visible = borderObject?.optBoolean("visible", true) ?: true

                    val strokeWidth = if(borderObject != null) {
                        // Stroke width is clamped to 0..10, so 25 becomes 10 and -3 becomes 0.
                        borderObject.optInt("stroke_width", 1).coerceIn(0, 10)
                    } else { 1 }

                    val strokeColor = if(borderObject != null) {
                        borderObject.optString("stroke_color", "neutral_line1")
                    } else { "neutral_line1" }

                    val corner = if(borderObject != null) {
                        // Corner is clamped to 0..30. The absent-border defaults (1 and 16) match
                        // the optInt fallbacks.
                        borderObject.optInt("corner", 16).coerceIn(0, 30)
                    } else { 16 }

                    // A present background_color is passed through unchecked against any set of
                    // known color names.
                    val backgroundColor = cellConfigObject.optString(
                        "background_color",
                        "neutral_white"
                    )

                    // Padding is not clamped, unlike the border values.
                    val cardPadding = cellConfigObject.optInt("card_padding", 12)

                    // The parsed result always has a freshly built, non-null border, even when the
                    // content had no border object.
                    CardCellConfig(
                        border = CardBorder(
                            visible = visible,
                            strokeWidth = strokeWidth,
                            strokeColor = strokeColor,
                            corner = corner
                        ),
                        backgroundColor = backgroundColor,
                        cardPadding = cardPadding
                    )
                }
            }.onFailure { throwable ->
                Logger.log(TAG, "updateCell error ${throwable.message}")
            }

            // Null content and malformed JSON both end here as null, so a caller cannot tell the
            // two apart.
            return cardCellConfig.getOrNull()
        }
    }

    /**
     * Equality and the hash use border, backgroundColor and cardPadding, and must be changed
     * together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardCellConfig) return false
        if (border != other.border) return false
        if (backgroundColor != other.backgroundColor) return false
        if (cardPadding != other.cardPadding) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and each later field is folded in with the usual multiplier 31.
        var result = border?.hashCode() ?: 0
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (cardPadding?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardCellConfig(border=$border, backgroundColor=$backgroundColor, cardPadding=$cardPadding)"
    }
}
