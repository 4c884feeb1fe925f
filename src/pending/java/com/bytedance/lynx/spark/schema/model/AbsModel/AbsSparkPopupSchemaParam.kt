/*
 * Declares an abstract base of popup schema options covering size, margins, gravity, mask, drag
 * and pull-down closing, transition animation, and status and navigation bar styling. Each option
 * is a mutable property with its own starting value. Each property carries a SchemaField tag
 * giving its schema key, and most also state whether the key is a UI parameter. Two properties
 * share the "gravity" key. Several options come in portrait and landscape pairs whose landscape
 * side starts empty or at -1.
 */
package com.bytedance.lynx.spark.schema.model.AbsModel

import app.hybrid.kit.KitType
import api.ApiFactory
import defaults.SizeDefaults
import com.bytedance.lynx.spark.schema.annotaion.SchemaField
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam

abstract class AbsSparkPopupSchemaParam @JvmOverloads constructor(
    engineType: KitType = KitType.UNKNOWN
) : SparkSchemaParam(engineType) {
    @SchemaField(isUiParam = true, name = "variable_height")
    var variableHeight = 0

    @SchemaField(isUiParam = true, name = "min_margin_top")
    var minMarginTop = 0

    @SchemaField(isUiParam = true, name = "drag_min_margin_top")
    var dragMinMarginTop = 0

    @SchemaField(isUiParam = false, name = "silent_load_type")
    var silentLoadType: Int = 0

    /**
     * From here to drag_handle_invisible the tags give only a name, so whether these fields count
     * as UI parameters rests on the annotation's default for isUiParam.
     */
    @SchemaField(name = "self_adaptive_height")
    var selfAdaptiveHeight = false

    @SchemaField(name = "ignore_keyboard_status_change")
    var ignoreKeyboardStatusChange = false

    @SchemaField(name = "force_dialog_non_cancelable")
    var forceDialogNonCancelable = false

    @SchemaField(name = "drag_handle_force_flat")
    var dragHandleForceFlat = false

    @SchemaField(name = "drag_handle_invisible")
    var dragHandleInvisible = false

    @SchemaField(isUiParam = true, name = "trans_status_bar")
    var transStatusBar = false

    @SchemaField(isUiParam = true, name = "status_font_mode")
    var statusFontMode: String? = null

    /**
     * Here ApiFactory is imported from api.ApiFactory, not the alias for color.SchemaColor used in
     * the page base class, so color values have a different type in popups than in pages.
     */
    @SchemaField(isUiParam = true, name = "status_bar_bg_color")
    var statusBarBgColor: ApiFactory? = null

    @SchemaField(isUiParam = true, name = "trans_navigation_bar")
    var transNavigationBar = false

    @SchemaField(isUiParam = true, name = "navigation_bar_bg_color")
    var navigationBarBgColor: ApiFactory? = null

    @SchemaField(isUiParam = true, name = "navigation_font_mode")
    var navigationFontMode: String? = null

    @SchemaField(isUiParam = true, name = "loading_height_in_adaptive_mode")
    var loadingHeightInAdaptiveMode = 0

    @SchemaField(isUiParam = false, name = "popup_compat_show_event")
    var popupCompatShowEvent = false

    @SchemaField(isUiParam = false, name = "enable_sheet_handle_opt")
    var enableSheetHandleOpt = false

    /**
     * Both physical margins (left, right) and relative ones (start, end) are kept as separate
     * fields. All six start at 0.
     */
    @SchemaField(isUiParam = true, name = "margin_left")
    var marginLeft = 0

    @SchemaField(isUiParam = true, name = "margin_right")
    var marginRight = 0

    @SchemaField(isUiParam = true, name = "margin_top")
    var marginTop = 0

    @SchemaField(isUiParam = true, name = "margin_bottom")
    var marginBottom = 0

    @SchemaField(isUiParam = true, name = "margin_start")
    var marginStart = 0

    @SchemaField(isUiParam = true, name = "margin_end")
    var marginEnd = 0

    @SchemaField(isUiParam = true, name = "enable_update_screen_metrics")
    var enableUpdateScreenMetrics = false

    @SchemaField(isUiParam = true, name = "fix_top_view_height_issue")
    var fixTopViewHeightIssue = false

    @SchemaField(isUiParam = false, name = "delay_spark_view_load")
    var delaySparkViewLoad = false

    @SchemaField(isUiParam = true, name = "enable_relative_calculation")
    var enableRelativeCalculation = false

    @SchemaField(isUiParam = true, name = "lock_variable_height_expanded")
    var lockVariableHeightExpanded = false

    /**
     * 背景蒙层是否为显示状态
     */
    @SchemaField(isUiParam = true, name = "show_mask")
    var showMask = false

    /**
     * 是否禁止点击外部区域关闭 Popup
     */
    @SchemaField(isUiParam = true, name = "disable_outside_click_close")
    var disableOutsideClickClose = false

    @SchemaField(isUiParam = true, name = "mask_close_until_loaded")
    var maskCloseUntilLoaded = false

    /**
     * 是否允许 Popup 下滑关闭
     */
    @SchemaField(isUiParam = true, name = "enable_pull_down_close")
    var enablePullDownClose = false

    @SchemaField(isUiParam = true, name = "drag_by_gesture")
    var dragByGesture = false

    /**
     * The drag and peek thresholds all start at 0 and keep that value until assigned.
     */
    @SchemaField(isUiParam = true, name = "drag_down_threshold")
    var dragDownThreshold = 0

    @SchemaField(isUiParam = true, name = "drag_down_close_threshold")
    var dragDownCloseThreshold = 0

    @SchemaField(isUiParam = true, name = "peek_down_close_threshold")
    var peekDownCloseThreshold = 0

    @SchemaField(isUiParam = true, name = "drag_back")
    var dragBack = false

    /**
     * 弹窗的重心
     */
    @SchemaField(isUiParam = true, name = "gravity")
    var gravity: String = "bottom"

    // 与 gravity 读取同一个参数
    @SchemaField(isUiParam = true, name = "gravity")
    var gravityOverride = ""

    /**
     * landscapeGravity starts empty, while gravity starts at "bottom".
     */
    @SchemaField(isUiParam = true, name = "landscape_gravity")
    var landscapeGravity = ""

    /**
     * Portrait width and height start from SizeDefaults, and their landscape counterparts start at
     * -1.
     */
    @SchemaField(isUiParam = true, name = "width")
    var width = SizeDefaults.WIDTH

    @SchemaField(isUiParam = true, name = "landscape_width")
    var landscapeWidth = -1

    @SchemaField(isUiParam = true, name = "height")
    var height = SizeDefaults.HEIGHT

    @SchemaField(isUiParam = true, name = "landscape_height")
    var landscapeHeight = -1

    /**
     * The corner radius starts at 8.
     */
    @SchemaField(isUiParam = true, name = "radius")
    var radius = 8

    /**
     * Unlike the other color fields in this class, maskBgColor has a non-null type and starts as
     * an ApiFactory built from the integer 0.
     */
    @SchemaField(isUiParam = true, name = "mask_bg_color")
    var maskBgColor: ApiFactory = ApiFactory(0)

    /**
     * 转场动画类型
     */
    @SchemaField(isUiParam = true, name = "transition_animation")
    var transitionAnimation: String = "auto"

    /**
     * Starts empty, while the portrait transitionAnimation starts at "auto".
     */
    @SchemaField(isUiParam = true, name = "landscape_transition_animation")
    var landscapeTransitionAnimation = ""

    /**
     * dragHeight starts at -1, while dragUpThreshold below starts from
     * SizeDefaults.DRAG_UP_THRESHOLD.
     */
    @SchemaField(isUiParam = true, name = "drag_height")
    var dragHeight = -1

    /**
     * 当 compact 状态多高过渡为 expanded 状态
     */
    @SchemaField(isUiParam = true, name = "drag_up_threshold")
    var dragUpThreshold = SizeDefaults.DRAG_UP_THRESHOLD

    /**
     * This is the only tag without isUiParam whose field starts as true.
     */
    @SchemaField(name = "popup_follow_activity_ui")
    var popupFollowActivityUi = true

    /**
     * 弹窗尺寸变化动效时长
     */
    @SchemaField(isUiParam = false, name = "resize_duration")
    var resizeDuration = "0.3"
}
