/*
 * Mutable set of options for showing a fragment page: launch mode, request code, animator,
 * transitions, theme and window flags such as toolbar, full screen, dimming and soft input. Every
 * value enters through one constructor whose parameters all have defaults, so callers name only
 * what they change; several boolean defaults come from ConfigDefaults.defaultBoolean() instead of
 * a literal.
 */
package com.ss.android.ugc.aweme

import tuples.PairUtils
import launchmode.LaunchMode
import animation.FragmentAnimator
import safconfig.ConfigDefaults

/**
 * With no primary constructor, the secondary constructor below is the only way to build an
 * instance, and it must assign every property that lacks an initializer, such as launchMode and
 * the transitions.
 */
open class SAFFragmentConfig {
    /**
     * 页面的展示模式
     */
    private var launchMode: LaunchMode

    /**
     * Fragment 页面请求码
     */
    var requestCode: Int? = null

    /**
     * 替换 Fragment 进出场动画
     */
    var fragmentAnimator: FragmentAnimator? = null


    /**
     * 是否清除 Fragment 的状态
     */
    private var clearFragmentState = false

    private var allowAnimatedShow = false

    /**
     * 页面进出场动画
     */
    var enterTransition: Pair<Int, Int>

    /**
     * 页面退出场动画
     */
    var finishTransition: Pair<Int, Int>

    /**
     * 页面使用的主题
     */
    var themeResId: Int? = null

    /**
     * 是否隐藏页面的工具Bar
     */
    var hideToolbar: Boolean

    /**
     * 是否全屏
     */
    var fullScreen: Boolean

    /**
     * 是否沉浸式
     */
    var immersive = false

    /**
     * 是否背景变暗
     */
    var dimBackground: Boolean

    /**
     * 是否显示虚拟导航栏
     */
    private var showNavBar = false

    /**
     * 是否锁定横竖屏
     */
    private var lockOrientation = false

    /**
     * 是否保持屏幕常亮
     */
    private var keepScreenOn: Boolean
    var translucent: Boolean
    var swipeable: Boolean
    var dismissOnTouch: Boolean

    /**
     * 软键盘弹出时候的样式，默认使用 -1
     */
    var windowSoftInput: Int

    companion object {
        /**
         * Holds the same (-1, -1) values that the constructor uses as the default enter and finish
         * transitions.
         */
        val noTransition: Pair<Int, Int> = PairUtils.pairOf(-1, -1)
    }

    /**
     * Literal defaults are STANDARD launch mode, hideToolbar true, windowSoftInput -1, null
     * requestCode, animator and theme, and false for the remaining flags not taken from
     * ConfigDefaults.
     */
    constructor(
        launchMode: LaunchMode = LaunchMode.STANDARD,
        requestCode: Int? = null,
        fragmentAnimator: FragmentAnimator? = null,
        clearFragmentState: Boolean = false,
        allowAnimatedShow: Boolean = false,
        enterTransition: Pair<Int, Int> = PairUtils.pairOf(-1, -1),
        finishTransition: Pair<Int, Int> = PairUtils.pairOf(-1, -1),
        themeResId: Int? = null,
        hideToolbar: Boolean = true,
        fullScreen: Boolean = ConfigDefaults.defaultBoolean(),
        immersive: Boolean = false,
        dimBackground: Boolean = ConfigDefaults.defaultBoolean(),
        showNavBar: Boolean = false,
        lockOrientation: Boolean = false,
        keepScreenOn: Boolean = ConfigDefaults.defaultBoolean(),
        translucent: Boolean = ConfigDefaults.defaultBoolean(),
        swipeable: Boolean = ConfigDefaults.defaultBoolean(),
        dismissOnTouch: Boolean = false,
        windowSoftInput: Int = -1
    ) {
        // Property initializers such as immersive = false run before this body, so those
        // properties briefly hold their initializer value and are then overwritten by the
        // constructor argument.
        this.launchMode = launchMode
        this.requestCode = requestCode
        this.fragmentAnimator = fragmentAnimator
        this.clearFragmentState = clearFragmentState
        this.allowAnimatedShow = allowAnimatedShow
        this.enterTransition = enterTransition
        this.finishTransition = finishTransition
        this.themeResId = themeResId
        this.hideToolbar = hideToolbar
        this.fullScreen = fullScreen
        this.immersive = immersive
        this.dimBackground = dimBackground
        this.showNavBar = showNavBar
        this.lockOrientation = lockOrientation
        this.keepScreenOn = keepScreenOn
        this.translucent = translucent
        this.swipeable = swipeable
        this.dismissOnTouch = dismissOnTouch
        this.windowSoftInput = windowSoftInput
    }
}
