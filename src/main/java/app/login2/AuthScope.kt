/*
 * Each permission constant carries its dot-separated string in value. Renaming a constant leaves
 * that string unchanged, but editing a string changes what value returns. Several strings share a
 * prefix, such as user.info, video.list and comment.list, so string comparisons need the full
 * value, not a prefix.
 */
package app.login2

/**
 * 授权信息枚举
 *
 */
enum class AuthScope(val value: String) {
    /**
     * 读取用户名信息的权限
     */
    Username("user.info.username"),

    /**
     * 用户基础信息的权限
     */
    Basic("user.info.basic"),

    /**
     * 用户绑定过的手机号
     */
    Phone("user.info.phone"),

    /**
     * 用户绑定过的邮箱
     */
    Email("user.info.email"),

    /**
     * 用户视频列表
     */
    VideoList("video.list"),

    /**
     * 用户视频列表管理
     */
    VideoListManage("video.list.manage"),

    /**
     * 免水印视频
     */
    VideoListManageNoWatermark("video.list.no_watermark"),

    /**
     * 指定视频免水印
     */
    VideoListPrivateAdsNoWatermark("video.list.private_ads.no_watermark"),

    /**
     * 用户直播列表
     */
    LiveList("live.list"),

    /**
     * 用户评论列表
     */
    CommentList("comment.list"),

    /**
     * 用户视频评论管理
     */
    CommentListManage("comment.list.manage"),

    /**
     * 用户页面展示信息
     */
    UserInfoShowcase("user.info.showcase"),

    /**
     * 用户资料信息
     */
    Profile("user.info.profile"),

    /**
     * 用户统计信息
     */
    Stats("user.info.stats"),

    /**
     * The semicolon ends the entry list; any members added to the enum must come after it.
     */
    AccountType("user.account.type");

}
