/*
 * Holds the options for a hybrid page. Each property is tied by @SchemaField to a snake_case key
 * and marked by isUiParam as a UI option or not. Every property has a default, so a key that is
 * not set leaves false or null, except keyboardAdjust, which is 1, and the fragment context
 * release flag, which is true. The class is open, so subclasses inherit these keys and can add
 * their own.
 */
package com.bytedance.lynx.spark.schema.model

import app.hybrid.kit.KitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.spark.schema.annotaion.Schema
import com.bytedance.lynx.spark.schema.annotaion.SchemaField

@Schema
open class SparkSchemaParam constructor(engineType: KitType = KitType.UNKNOWN) :
        HybridSchemaParam(engineType) {
    @SchemaField(name = "hide_loading", isUiParam = true)
    var hideLoading: Boolean = false

    @SchemaField(name = "skeleton_path", isUiParam = true)
    var skeletonPath: String? = null

    @SchemaField(name = "skeleton_with_animation", isUiParam = true)
    var skeletonWithAnimation: Boolean = false

    /**
     * Both skeleton alpha values are kept as raw strings, so no numeric parsing or range check
     * happens here; skeletonDuration stays null when absent.
     */
    @SchemaField(name = "skeleton_from_alpha", isUiParam = true)
    var skeletonFromAlpha: String? = null

    @SchemaField(name = "skeleton_to_alpha", isUiParam = true)
    var skeletonToAlpha: String? = null

    @SchemaField(name = "skeleton_duration", isUiParam = true)
    var skeletonDuration: Int? = null

    @SchemaField(name = "disable_auto_remove_loading", isUiParam = true)
    var disableAutoRemoveLoading: Boolean = false

    /**
     * These three back-press flags are separate keys, and this class sets no order of precedence
     * among them.
     */
    @SchemaField(name = "disable_back_press", isUiParam = true)
    var disableBackPress: Boolean = false

    @SchemaField(name = "block_back_press", isUiParam = true)
    var blockBackPress: Boolean = false

    @SchemaField(name = "force_disable_back_press", isUiParam = true)
    var forceDisableBackPress: Boolean = false

    @SchemaField(name = "disable_hardware_accelerate", isUiParam = true)
    var disableHardwareAccelerate: Boolean = false

    @SchemaField(name = "keyboard_compat", isUiParam = false)
    var keyboardCompat: Boolean = false

    @SchemaField(name = "use_preload", isUiParam = false)
    var usePreload: Boolean = false

    @SchemaField(name = "forbidden_anim", isUiParam = false)
    var forbiddenAnim: Boolean = false

    @SchemaField(name = "hide_error", isUiParam = true)
    var hideError: Boolean = false

    /**
     * The click time is stored as a string and is not parsed or checked here.
     */
    @SchemaField(name = "click_time", isUiParam = false)
    var clickTime: String? = null

    @SchemaField(name = "spark_perf_bid", isUiParam = false)
    var sparkPerfBid: String? = null

    @SchemaField(name = "spark_perf_bid_strict_mode", isUiParam = false)
    var sparkPerfBidStrictMode: Boolean = false

    @SchemaField(name = "subscribe_network_level", isUiParam = false)
    var subscribeNetworkLevel: Boolean = false

    @SchemaField(name = "show_progress_bar_in_all_page", isUiParam = true)
    var showProgressBarInAllPage: Boolean = false

    @SchemaField(name = "webview_progress_bar", isUiParam = true)
    var webviewProgressBar: Boolean = false

    @SchemaField(name = "init_data_url", isUiParam = true)
    var initDataUrl: String? = null

    @SchemaField(name = "need_wrapper_view", isUiParam = true)
    var needWrapperView: Boolean = false

    @SchemaField(name = "spark_page", isUiParam = false)
    var sparkPage: String? = null

    @SchemaField(name = "spark_page_session", isUiParam = false)
    var sparkPageSession: String? = null

    /**
     * The default is 1; the popup parameter's noOp raises it to 2 when minMarginTop is positive.
     */
    @SchemaField(name = "keyboard_adjust", isUiParam = false)
    var keyboardAdjust: Int = 1

    @SchemaField(
            name = "force_release_context_when_destroyed_for_sparkFragment", isUiParam = false
    )
    /**
     * Unlike the other boolean flags, this one defaults to true, so a schema must set the key to
     * false to turn it off.
     */
    var forceReleaseContextWhenDestroyedForSparkFragment: Boolean = true

    /**
     * Empty here; the popup parameter overrides noOp to derive its sizes and flags after the
     * fields are filled.
     */
    override fun noOp() {
    }
}
