/*
 * Builds a card cell's border, background colour and padding from a JSON string, filling each
 * missing key with the same default the constructor declares.
 */
package card4

import app.compat.CompatHelper
import org.json.JSONObject

data class CardCellConfig(
    val border: CardCellBorder? = CardCellBorder(),
    val backgroundColor: String? = "neutral_white",
    val cardPadding: Int? = 12
) {
    companion object {
        /**
         * Null input gives null; malformed JSON is logged and also gives null.
         */
        fun parse(cellConfig: String?): CardCellConfig? {
            if (cellConfig == null) return null
            return runCatching {
                val json = JSONObject(cellConfig)
                val borderJson = json.optJSONObject("border")
                // Border values are clamped, so stroke_width 40 becomes 10 and corner -5 becomes
                // 0; a missing border object still yields a default border rather than null, while
                // card_padding is taken unclamped.
                CardCellConfig(
                    border = CardCellBorder(
                        visible = borderJson?.optBoolean("visible", true) ?: true,
                        strokeWidth = borderJson?.optInt("stroke_width", 1)?.coerceIn(0, 10) ?: 1,
                        strokeColor = borderJson?.optString("stroke_color", "neutral_line1")
                            ?: "neutral_line1",
                        corner = borderJson?.optInt("corner", 16)?.coerceIn(0, 30) ?: 16,
                    ),
                    backgroundColor = json.optString("background_color", "neutral_white"),
                    cardPadding = json.optInt("card_padding", 12),
                )
            }.onFailure {
                CompatHelper.logPlain(
                    "CardCellConfig",
                    "updateCell error ${it.message}"
                )
            }.getOrNull()
        }
    }
}
