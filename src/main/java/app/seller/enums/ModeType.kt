/*
 * Mission completion modes: manual is coded 1 and auto is coded 2.
 */
package app.seller.enums

enum class ModeType(private val value: Int){
    Manual( 1),//看完视频并答题
    Auto( 2),//只用看完视频并点击做完了
}
