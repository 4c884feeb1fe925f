/*
 * Codes pre-check tasks as 1 and video auto-generation as 2.
 */
package app.codes

//异步任务的对象类型
enum class ObjectType private constructor(private val value: Int) {
    OBJECT_TYPE_PRE_CHECK_TASK(1),
    OBJECT_TYPE_VIDEO_AUTO_GEN(2)
}
