package app.codes

enum class PostContentType private constructor(private val value: Int) {
    /**
     * The codes are grouped with gaps: 1 to 5, then 11 to 12, then 21 to 24, then 31 to 32, then
     * 40 to 42.
     */
    TEXT(1), //文本
    PIC(2), //图片
    GIF(3), //动图
    VIDEO(4), //视频
    PIC_LIST(5), //图片列表
    STORY(11), //story动态
    VR(12), //vr类型
    FORWARD(21), //转发
    STORY_LIVE(22), //story直播
    STORY_PIC(23), //图片story
    COLLECTION(24), //collection, 多帖合集
    MOVIE(31), //double列表
    COVERVIDEO(32), //cover视频
    TIKTOK_STORY(40), //story 多帖合集
    MUSIC_DSP(41), //music dsp
    CAROUSEL(42) //carousel——多张图片或视频合集
}
