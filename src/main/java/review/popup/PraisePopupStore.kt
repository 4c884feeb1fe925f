package review.popup

import com.bytedance.keva.Keva

/**
 * 弹窗展示上次的时间戳，app启动时设置 App Launch Times
 */

object PraisePopupStore {

    /**
     * All popup timestamps and the launch list share this one repo, so the tracker and the
     * controller read the same values.
     */
    private const val repoName = "praise_popup_repo"

    // 弹窗上次展示的时间戳
    val intervalKey = "praise_popup_interval"

    // 点击rate us按钮的时间戳，弹窗展示时清零
    val againIntervalKey = "praise_popup_interval_again"

    //app启动时设置
    val launchTimesKey = "key_app_launch_times"

    val keva = Keva.getRepo(repoName)
}
