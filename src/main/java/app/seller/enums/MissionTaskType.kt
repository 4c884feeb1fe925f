package app.seller.enums

/**
 * Values 3 and 4 are absent, so Start has ordinal 2 but value 5.
 */
enum class MissionTaskType(private val value: Int){
    Normal_Mission( 1),
    Program( 2),//课程视频
    Start( 5),//starter task
    Sell_On_Tiktok( 6),//create product
}
