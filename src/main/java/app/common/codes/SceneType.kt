/*
 * Scene kinds with integer codes: unknown is 0, then H5, app and PC.
 */
package app.common.codes

enum class SceneType(private val value: Int) {
    SCENETYPE_UNKNOWN(0),
    SCENETYPE_H5(1),
    SCENETYPE_APP(2),
    SCENETYPE_PC(3)
}
