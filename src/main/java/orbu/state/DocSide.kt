/*
 * Identifies a document side or the selfie image, with private codes 1 to 3.
 */
package orbu.state

enum class DocSide(private val value: Int) {
    FrontSide(1),

    BackSide(2),

    SelfileSide(3)
}
