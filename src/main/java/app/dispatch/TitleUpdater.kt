/*
 * Sets a title, which may be null, and a non-null subtitle.
 */
package app.dispatch

// 标题更新器（设置标题与副标题）
interface TitleUpdater {
    fun setTitle(title: String?)
    fun setSubTitle(subTitle: String)
}
