/*
 * File kind with private integer codes: PDF is 1, image is 2.
 */
package orbu.state

enum class FileType(private val value: Int) {
    PDF(1),

    IMAGE(2),
}
