/*
 * Holds optional text, null until set; null may be stored again.
 */
package app.payload

class TextHolder {
    private var text: String? = null

    fun setText(text: String?) {
        this.text = text
    }
}
