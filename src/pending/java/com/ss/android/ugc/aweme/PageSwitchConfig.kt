/*
 * Holds the options for opening a page: launch mode, theme, transitions, soft input mode, state
 * saving, scene root and arguments handling, push scheduling and recycling flags. Every option is
 * a constructor value with a default, so callers name only what differs. Transition pairs default
 * to (-1, -1), and configChanges defaults to -1.
 */
package com.ss.android.ugc.aweme

import launch.LaunchMode
import app.transition.TransitionSpec
import util.PairFactory

/**
 * Default expressions run on each construction, so the flags defaulting to
 * SAFChangeDefaultConfig.isEnabled() take its value at the moment an instance is built without
 * that argument; later changes don't affect existing instances.
 */
open class PageSwitchConfig(
    private val launchMode: LaunchMode = LaunchMode.STANDARD,
    val theme: Int? = null,
    val customTransition: TransitionSpec? = null,
    private val translucent: Boolean = false,
    private val inSevenScreen: Boolean = false,
    val enterTransition: Pair<Int, Int> = PairFactory.pairOf(-1, -1),
    val finishTransition: Pair<Int, Int> = PairFactory.pairOf(-1, -1),
    val softInputMode: Int? = null,
    val enableSaveInstance: Boolean = true,
    val enableViewUnifyContextAndInflater: Boolean = SAFChangeDefaultConfig.isEnabled(),
    val enableUseFragmentViewAsSceneRootView: Boolean = false,
    val enableUseFragmentArgumentsAsSceneArguments: Boolean = SAFChangeDefaultConfig.isEnabled(),
    private val pushIncreaseMessagePriority: Boolean = false,
    private val pushPauseUrgent: Boolean = false,
    private val pushUseIdleHandler: Boolean = SAFChangeDefaultConfig.isEnabled(),
    // 页面切换动画播放完毕后关闭页面
    val popAfterAnimation: Boolean = SAFChangeDefaultConfig.isEnabled(),
    val hideSheetWhenPageSwitchedInFragment: Boolean = SAFChangeDefaultConfig.isEnabled(),
    val allowRecycle: Boolean = false,
    val configChanges: Int = -1,
) {
    companion object {
        /**
         * A single shared (-1, -1) pair; defaultTransition hands back this same instance on every
         * read, while the constructor defaults call PairFactory.pairOf at each construction.
         */
        private val DEFAULT_TRANSITION: Pair<Int, Int> = PairFactory.pairOf(-1, -1)

        val defaultTransition: Pair<Int, Int> get() = DEFAULT_TRANSITION
    }
}
