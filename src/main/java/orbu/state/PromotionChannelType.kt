package orbu.state

/**
 * Public codes 1 to 3; Affiliate is code 1, so 0 matches nothing.
 */
enum class PromotionChannelType(val value: Int) {
    Affiliate(1), //安排带货类

    Video(2), //TT视频

    Live(3), //TT直播
}
