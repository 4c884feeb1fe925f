/*
 * Stages of an app flow, each tagged with an integer code from 1 to 3.
 */
package app.seller.enums

enum class AppStage(private val value: Int){
    AppJoin( 1),
    AppGo( 2),
    AppFinished( 3),
}
