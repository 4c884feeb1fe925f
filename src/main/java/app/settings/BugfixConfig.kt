/*
 * Maps the bugfix section of the SDK settings JSON into integer flags, one per key named in its
 * SerializedName annotation. Gson fills each field from the matching key. Because every
 * constructor parameter has a default, keys absent from the JSON keep the values written here.
 * Parsing goes by the annotation strings alone, so a Kotlin property can be renamed without effect
 * on parsing, while changing an annotation string changes which JSON key is read.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Defaults are 1 for most flags, 0 for fix_lynx_view_container_unbind,
 * fix_register_page_when_no_resume and fix_enter_new_page, 3 for fix_unknown_event, and 2 for
 * fix_page_show_gap and fix_reuse. Keys mix snake and camel case (fix_disableUserVisibleHint,
 * disable_userVisibleHintAOP, fix_enterPage) and must match the JSON exactly. fix_enterPage and
 * fix_enter_new_page are separate keys and fields. fixDisableUserVisibleHint and fixShowApi are
 * private: Gson still fills them by reflection, but code outside this class cannot read them.
 */
class BugfixConfig(
    @SerializedName("fix_lynx_view_container_unbind")
    val fixLynxViewContainerUnbind: Int = 0,
    @SerializedName("fix_register_page_when_no_resume")
    val fixRegisterPageWhenNoResume: Int = 0,
    @SerializedName("fix_enter_new_page")
    val fixEnterNewPage: Int = 0,
    @SerializedName("judge_top_activity")
    val judgeTopActivity: Int = 1,
    @SerializedName("fix_page_buffer_null")
    val fixPageBufferNull: Int = 1,
    @SerializedName("fix_background_resume_filter")
    val fixBackgroundResumeFilter: Int = 1,
    @SerializedName("fix_back_ground")
    val fixBackGround: Int = 1,
    @SerializedName("fix_post_resume")
    val fixPostResume: Int = 1,
    @SerializedName("fix_back_internal")
    val fixBackInternal: Int = 1,
    @SerializedName("fix_enter_page_filter_same_page")
    val fixEnterPageFilterSamePage: Int = 1,
    @SerializedName("fix_poll_buffer")
    val fixPollBuffer: Int = 1,
    @SerializedName("fix_unknown_event")
    val fixUnknownEvent: Int = 3,
    @SerializedName("fix_unknown_pre")
    val fixUnknownPre: Int = 1,
    @SerializedName("fix_unknown_pre_2")
    val fixUnknownPre2: Int = 1,
    @SerializedName("app_observe_v2")
    val appObserveV2: Int = 1,
    @SerializedName("fix_page_show_gap")
    val fixPageShowGap: Int = 2,
    @SerializedName("fix_refresh_show_id")
    val fixRefreshShowId: Int = 1,
    @SerializedName("fix_disableUserVisibleHint")
    private val fixDisableUserVisibleHint: Int = 1,
    @SerializedName("fix_poll_self_buffer")
    val fixPollSelfBuffer: Int = 1,
    @SerializedName("fix_decor_view")
    val fixDecorView: Int = 1,
    @SerializedName("fix_fragment_view")
    val fixFragmentView: Int = 1,
    @SerializedName("disable_userVisibleHintAOP")
    val disableUserVisibleHintAop: Int = 1,
    @SerializedName("fix_reuse")
    val fixReuse: Int = 2,
    @SerializedName("fix_show_api")
    private val fixShowApi: Int = 1,
    @SerializedName("fix_back_resumer_sort")
    val fixBackResumerSort: Int = 1,
    @SerializedName("fix_back_internal_sort")
    val fixBackInternalSort: Int = 1,
    @SerializedName("fix_back_internal_parent")
    val fixBackInternalParent: Int = 1,
    @SerializedName("fix_native_state")
    val fixNativeState: Int = 1,
    @SerializedName("fix_enterPage")
    val fixEnterPage: Int = 1,
    @SerializedName("fix_multi_top_activity")
    val fixMultiTopActivity: Int = 1,
    @SerializedName("fix_last_page_show")
    val fixLastPageShow: Int = 1,
    @SerializedName("fix_add_node")
    val fixAddNode: Int = 1,
    @SerializedName("fix_bcm_description_big_size")
    val fixBcmDescriptionBigSize: Int = 1,
    @SerializedName("fix_page_params")
    val fixPageParams: Int = 1,
    @SerializedName("fix_page_params_event")
    val fixPageParamsEvent: Int = 1,
    @SerializedName("empty_btm_return")
    val emptyBtmReturn: Int = 1,
    @SerializedName("fix_pre_node")
    val fixPreNode: Int = 1,
    @SerializedName("fix_page_info_stack")
    val fixPageInfoStack: Int = 1,
    @SerializedName("fix_leak")
    val fixLeak: Int = 1,
    @SerializedName("fix_create_set_pre")
    val fixCreateSetPre: Int = 1,
    @SerializedName("fix_activity_first_resume")
    val fixActivityFirstResume: Int = 1,
    @SerializedName("enable_destroyed_page_cache")
    val enableDestroyedPageCache: Int = 1,
    @SerializedName("fix_backup_btm_error")
    val fixBackupBtmError: Int = 1,
    @SerializedName("fix_bcm_chain_0_btm")
    val fixBcmChain0Btm: Int = 1,
    @SerializedName("fix_store_btm_chain")
    val fixStoreBtmChain: Int = 1,
    @SerializedName("fix_store_bcm")
    val fixStoreBcm: Int = 1,
    @SerializedName("fix_store_btm_page_info")
    val fixStoreBtmPageInfo: Int = 1,
    @SerializedName("fix_store_singleton_map")
    val fixStoreSingletonMap: Int = 1,
    @SerializedName("fix_store_error_other")
    val fixStoreErrorOther: Int = 1
)
