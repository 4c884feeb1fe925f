/*
 * Copies popup settings out of a string-keyed parameter map into a SparkPopupSchemaParam, one
 * known key at a time. For each key, the single static method looks up the raw string. Only when
 * that string is non-null does it convert it with ParamReader's readInt, readBoolean, readString
 * or readColor and pass the result to the matching setter. Every reader call also gets the key
 * name, the whole map, the Uri and a true or false flag fixed for that key, so a conversion can
 * draw on more than the raw string. Keys absent from the map lead to no setter call, so the method
 * only overlays values onto whatever schemaParam already holds.
 */
package app.schema2;

import android.net.Uri;

import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam;

import app.param.ParamReader;

import java.util.Map;

/**
 * The class has no fields and no instance state, and all work happens in the static method below.
 * Nothing carries over from one call to the next inside this class.
 */
public final class PopupSchemaBinder {
    /**
     * The method only calls get on params and never writes to it. A null params throws a
     * NullPointerException at the first lookup. A null schemaParam fails only when the first
     * present key reaches its setter, so an empty map with a null schemaParam returns quietly. An
     * empty map calls no setter at all. If any reader call throws, the blocks after it never run
     * while the setters before it have already been applied, which leaves schemaParam partly
     * updated.
     */
    public static final void applyParams(SparkPopupSchemaParam schemaParam, Map<String, String> params, Uri uri) {
        // Every block has the same shape: one get, a null check, then one reader call feeding one
        // setter. Map.get returns null both for an absent key and for a key mapped to null, so the
        // two cases are treated the same. An empty string is not null and does reach the reader.
        // For example, {"__use_melveren": ""} calls readInt with "" and hands its result to
        // setUseMelveren.
        String __use_melveren = params.get("__use_melveren");
        if (__use_melveren != null) {
            // The key name is passed apart from its value, and in every block of this method the
            // name given to the reader matches the key used for get. When adding a key, keep the
            // get key, the reader's name argument and the setter in step, or the reader would be
            // told the wrong parameter name.
            schemaParam.setUseMelveren(ParamReader.readInt("__use_melveren", __use_melveren, params, uri, false));
        }
        // Key lookups are exact string matches, so accessKey in camel case and access_key with an
        // underscore are separate entries with separate setters.
        String accessKey = params.get("accessKey");
        if (accessKey != null) {
            schemaParam.setAccessKey(ParamReader.readString("accessKey", accessKey, params, uri, false));
        }
        // A map holding both accessKey and access_key sets both fields, one from each entry.
        // Neither value overrides the other in this method.
        String access_key = params.get("access_key");
        if (access_key != null) {
            schemaParam.setAccessKeyUnderscore(ParamReader.readString("access_key", access_key, params, uri, false));
        }
        // The raw text goes to readBoolean exactly as found in the map. This method does no
        // trimming, lowercasing or validation of its own, so any accepted spellings or fallbacks
        // for boolean text come only from the reader call.
        String air_strict_mode_use_piperdata = params.get("air_strict_mode_use_piperdata");
        if (air_strict_mode_use_piperdata != null) {
            schemaParam.setAirStrictModeUsePiperdata(ParamReader.readBoolean("air_strict_mode_use_piperdata", air_strict_mode_use_piperdata, params, uri, false));
        }
        String append_common_params = params.get("append_common_params");
        if (append_common_params != null) {
            schemaParam.setAppendCommonParams(ParamReader.readBoolean("append_common_params", append_common_params, params, uri, false));
        }
        String auto_continue_load = params.get("auto_continue_load");
        if (auto_continue_load != null) {
            schemaParam.setAutoContinueLoad(ParamReader.readBoolean("auto_continue_load", auto_continue_load, params, uri, false));
        }
        // auto_play_bgm is read with readInt, not readBoolean, so setAutoPlayBgm receives an int
        // produced from the raw text rather than a true or false value.
        String auto_play_bgm = params.get("auto_play_bgm");
        if (auto_play_bgm != null) {
            schemaParam.setAutoPlayBgm(ParamReader.readInt("auto_play_bgm", auto_play_bgm, params, uri, false));
        }
        String bid = params.get("bid");
        if (bid != null) {
            schemaParam.setBid(ParamReader.readString("bid", bid, params, uri, false));
        }
        // Here the last reader argument becomes true, where every earlier block passed false. The
        // flag is a literal chosen per key: it never depends on the value, the map contents or the
        // Uri, so changing it for one key affects no other key.
        String block_back_press = params.get("block_back_press");
        if (block_back_press != null) {
            schemaParam.setBlockBackPress(ParamReader.readBoolean("block_back_press", block_back_press, params, uri, true));
        }
        // bundle is one of the string keys read with the flag set to true; its text goes through
        // readString with no handling in this method.
        String bundle = params.get("bundle");
        if (bundle != null) {
            schemaParam.setBundle(ParamReader.readString("bundle", bundle, params, uri, true));
        }
        // redirect_cdn_by_region sits outside the mostly alphabetical order of the keys. Position
        // only decides when its setter runs, because every block reads the same unchanged map and
        // no block uses another block's result.
        String redirect_cdn_by_region = params.get("redirect_cdn_by_region");
        if (redirect_cdn_by_region != null) {
            schemaParam.setRedirectCdnByRegion(ParamReader.readBoolean("redirect_cdn_by_region", redirect_cdn_by_region, params, uri, false));
        }
        String channel = params.get("channel");
        if (channel != null) {
            schemaParam.setChannel(ParamReader.readString("channel", channel, params, uri, true));
        }
        String clean_cookie_when_account_change = params.get("clean_cookie_when_account_change");
        if (clean_cookie_when_account_change != null) {
            schemaParam.setCleanCookieWhenAccountChange(ParamReader.readBoolean("clean_cookie_when_account_change", clean_cookie_when_account_change, params, uri, false));
        }
        String click_time = params.get("click_time");
        if (click_time != null) {
            schemaParam.setClickTime(ParamReader.readString("click_time", click_time, params, uri, false));
        }
        String code_cache_url = params.get("code_cache_url");
        if (code_cache_url != null) {
            schemaParam.setCodeCacheUrl(ParamReader.readString("code_cache_url", code_cache_url, params, uri, false));
        }
        // Colour keys come in three forms: a plain key plus _dark and _light variants. All three
        // are fetched here, but only the plain value is passed to the reader as its raw argument.
        String container_bg_color = params.get("container_bg_color");
        String container_bg_color_dark = params.get("container_bg_color_dark");
        String container_bg_color_light = params.get("container_bg_color_light");
        // The setter runs when at least one of the three forms is present, not just the plain one.
        // For example, a map holding only container_bg_color_dark passes this test because one of
        // the three is non-null. readColor is then called with a null raw value, and the _dark
        // entry reaches it only through the params argument.
        if (!(container_bg_color == null && container_bg_color_dark == null && container_bg_color_light == null)) {
            // Unlike the single-key blocks, this call can receive null as its value argument,
            // whenever only a themed variant was supplied. The key name passed is always the plain
            // container_bg_color, even when the data came from a variant.
            schemaParam.setContainerBgColor(ParamReader.readColor("container_bg_color", container_bg_color, params, uri, true));
        }
        // __debug_global_props starts with underscores like __use_melveren, and lookup still needs
        // the exact spelling, underscores included. Its value is read as a plain string with the
        // flag false.
        String __debug_global_props = params.get("__debug_global_props");
        if (__debug_global_props != null) {
            schemaParam.setDebugGlobalProps(ParamReader.readString("__debug_global_props", __debug_global_props, params, uri, false));
        }
        String delay_spark_view_load = params.get("delay_spark_view_load");
        if (delay_spark_view_load != null) {
            schemaParam.setDelaySparkViewLoad(ParamReader.readBoolean("delay_spark_view_load", delay_spark_view_load, params, uri, false));
        }
        String disable_auto_remove_loading = params.get("disable_auto_remove_loading");
        if (disable_auto_remove_loading != null) {
            schemaParam.setDisableAutoRemoveLoading(ParamReader.readBoolean("disable_auto_remove_loading", disable_auto_remove_loading, params, uri, true));
        }
        String disable_back_press = params.get("disable_back_press");
        if (disable_back_press != null) {
            schemaParam.setDisableBackPress(ParamReader.readBoolean("disable_back_press", disable_back_press, params, uri, true));
        }
        String disable_builtin = params.get("disable_builtin");
        if (disable_builtin != null) {
            schemaParam.setDisableBuiltin(ParamReader.readBoolean("disable_builtin", disable_builtin, params, uri, false));
        }
        String disable_cdn = params.get("disable_cdn");
        if (disable_cdn != null) {
            schemaParam.setDisableCdn(ParamReader.readBoolean("disable_cdn", disable_cdn, params, uri, false));
        }
        String disable_event_cache = params.get("disable_event_cache");
        if (disable_event_cache != null) {
            schemaParam.setDisableEventCache(ParamReader.readBoolean("disable_event_cache", disable_event_cache, params, uri, false));
        }
        String disable_gecko = params.get("disable_gecko");
        if (disable_gecko != null) {
            schemaParam.setDisableGecko(ParamReader.readBoolean("disable_gecko", disable_gecko, params, uri, false));
        }
        // The key name disable_gecko_update and the setter it feeds are spelled differently, so
        // searching the code for one name will not find the other. The same mismatch appears with
        // wait_gecko_update and ssr_cache_key further down.
        String disable_gecko_update = params.get("disable_gecko_update");
        if (disable_gecko_update != null) {
            // The boolean read from disable_gecko_update is stored through setDisableLanroVan.
            // This is the only place in this method that links that key to that setter.
            schemaParam.setDisableLanroVan(ParamReader.readBoolean("disable_gecko_update", disable_gecko_update, params, uri, false));
        }
        String disable_hardware_accelerate = params.get("disable_hardware_accelerate");
        if (disable_hardware_accelerate != null) {
            schemaParam.setDisableHardwareAccelerate(ParamReader.readBoolean("disable_hardware_accelerate", disable_hardware_accelerate, params, uri, true));
        }
        String disable_offline = params.get("disable_offline");
        if (disable_offline != null) {
            schemaParam.setDisableOffline(ParamReader.readBoolean("disable_offline", disable_offline, params, uri, false));
        }
        String disable_outside_click_close = params.get("disable_outside_click_close");
        if (disable_outside_click_close != null) {
            schemaParam.setDisableOutsideClickClose(ParamReader.readBoolean("disable_outside_click_close", disable_outside_click_close, params, uri, true));
        }
        String disable_safe_browsing = params.get("disable_safe_browsing");
        if (disable_safe_browsing != null) {
            schemaParam.setDisableSafeBrowsing(ParamReader.readBoolean("disable_safe_browsing", disable_safe_browsing, params, uri, false));
        }
        String disable_save_image = params.get("disable_save_image");
        if (disable_save_image != null) {
            schemaParam.setDisableSaveImage(ParamReader.readBoolean("disable_save_image", disable_save_image, params, uri, true));
        }
        String drag_back = params.get("drag_back");
        if (drag_back != null) {
            schemaParam.setDragBack(ParamReader.readBoolean("drag_back", drag_back, params, uri, true));
        }
        String drag_by_gesture = params.get("drag_by_gesture");
        if (drag_by_gesture != null) {
            schemaParam.setDragByGesture(ParamReader.readBoolean("drag_by_gesture", drag_by_gesture, params, uri, true));
        }
        // The five drag_* integer keys that follow are drag_down_close_threshold,
        // drag_down_threshold, drag_height, drag_min_margin_top and drag_up_threshold. All of them
        // use readInt with the flag set to true, and each is applied on its own with no check
        // against the others.
        String drag_down_close_threshold = params.get("drag_down_close_threshold");
        if (drag_down_close_threshold != null) {
            schemaParam.setDragDownCloseThreshold(ParamReader.readInt("drag_down_close_threshold", drag_down_close_threshold, params, uri, true));
        }
        String drag_down_threshold = params.get("drag_down_threshold");
        if (drag_down_threshold != null) {
            schemaParam.setDragDownThreshold(ParamReader.readInt("drag_down_threshold", drag_down_threshold, params, uri, true));
        }
        String drag_handle_force_flat = params.get("drag_handle_force_flat");
        if (drag_handle_force_flat != null) {
            schemaParam.setDragHandleForceFlat(ParamReader.readBoolean("drag_handle_force_flat", drag_handle_force_flat, params, uri, true));
        }
        String drag_handle_invisible = params.get("drag_handle_invisible");
        if (drag_handle_invisible != null) {
            schemaParam.setDragHandleInvisible(ParamReader.readBoolean("drag_handle_invisible", drag_handle_invisible, params, uri, true));
        }
        // drag_height is a separate key from height and from the preset and lynxview sizes further
        // down. Each feeds only its own setter, and this method does no cross-checking between
        // them.
        String drag_height = params.get("drag_height");
        if (drag_height != null) {
            schemaParam.setDragHeight(ParamReader.readInt("drag_height", drag_height, params, uri, true));
        }
        String drag_min_margin_top = params.get("drag_min_margin_top");
        if (drag_min_margin_top != null) {
            schemaParam.setDragMinMarginTop(ParamReader.readInt("drag_min_margin_top", drag_min_margin_top, params, uri, true));
        }
        String drag_up_threshold = params.get("drag_up_threshold");
        if (drag_up_threshold != null) {
            schemaParam.setDragUpThreshold(ParamReader.readInt("drag_up_threshold", drag_up_threshold, params, uri, true));
        }
        // dynamic is read as an int with the flag false. A missing key leaves setDynamic uncalled,
        // so schemaParam keeps whatever dynamic value it had before this call.
        String dynamic = params.get("dynamic");
        if (dynamic != null) {
            schemaParam.setDynamic(ParamReader.readInt("dynamic", dynamic, params, uri, false));
        }
        // air_strict_mode and air_strict_mode_use_piperdata are independent keys. Setting one
        // implies nothing about the other, and each reaches only its own setter through
        // readBoolean with the flag false.
        String air_strict_mode = params.get("air_strict_mode");
        if (air_strict_mode != null) {
            schemaParam.setAirStrictMode(ParamReader.readBoolean("air_strict_mode", air_strict_mode, params, uri, false));
        }
        String enable_auto_concurrency = params.get("enable_auto_concurrency");
        if (enable_auto_concurrency != null) {
            schemaParam.setEnableAutoConcurrency(ParamReader.readInt("enable_auto_concurrency", enable_auto_concurrency, params, uri, false));
        }
        String enable_canvas = params.get("enable_canvas");
        if (enable_canvas != null) {
            schemaParam.setEnableCanvas(ParamReader.readBoolean("enable_canvas", enable_canvas, params, uri, true));
        }
        String enable_canvas_optimize = params.get("enable_canvas_optimize");
        if (enable_canvas_optimize != null) {
            schemaParam.setEnableCanvasOptimize(ParamReader.readBoolean("enable_canvas_optimize", enable_canvas_optimize, params, uri, true));
        }
        // Not every enable_ key is a boolean. enable_auto_concurrency, enable_code_cache,
        // enable_extra_info, enable_gecko_pre_decompress, enable_lynx_prefetch,
        // enable_pre_code_cache, enable_pre_decode, enable_pre_decode_template and enable_prefetch
        // all go through readInt, so match the reader to the setter's type when adding a similar
        // key.
        String enable_code_cache = params.get("enable_code_cache");
        if (enable_code_cache != null) {
            schemaParam.setEnableCodeCache(ParamReader.readInt("enable_code_cache", enable_code_cache, params, uri, false));
        }
        // enable_dynamic_v8 uses readBoolean with the flag true, while the int-typed enable keys
        // around it pass false. The flag is chosen per key and does not follow from the key
        // prefix.
        String enable_dynamic_v8 = params.get("enable_dynamic_v8");
        if (enable_dynamic_v8 != null) {
            schemaParam.setEnableDynamicV8(ParamReader.readBoolean("enable_dynamic_v8", enable_dynamic_v8, params, uri, true));
        }
        String enable_extra_info = params.get("enable_extra_info");
        if (enable_extra_info != null) {
            schemaParam.setEnableExtraInfo(ParamReader.readInt("enable_extra_info", enable_extra_info, params, uri, false));
        }
        String enable_gecko_pre_decompress = params.get("enable_gecko_pre_decompress");
        if (enable_gecko_pre_decompress != null) {
            schemaParam.setEnableGeckoPreDecompress(ParamReader.readInt("enable_gecko_pre_decompress", enable_gecko_pre_decompress, params, uri, false));
        }
        String enable_global_props_optimization = params.get("enable_global_props_optimization");
        if (enable_global_props_optimization != null) {
            schemaParam.setEnableGlobalPropsOptimization(ParamReader.readBoolean("enable_global_props_optimization", enable_global_props_optimization, params, uri, false));
        }
        String enable_js_runtime = params.get("enable_js_runtime");
        if (enable_js_runtime != null) {
            schemaParam.setEnableJsRuntime(ParamReader.readBoolean("enable_js_runtime", enable_js_runtime, params, uri, false));
        }
        String enable_js_group_thread = params.get("enable_js_group_thread");
        if (enable_js_group_thread != null) {
            schemaParam.setEnableJsGroupThread(ParamReader.readBoolean("enable_js_group_thread", enable_js_group_thread, params, uri, false));
        }
        // enable_lite_mode passes true as the flag while its neighbours enable_js_group_thread and
        // enable_lynx_prefetch pass false. That is another sign that the flag must be checked for
        // each key individually.
        String enable_lite_mode = params.get("enable_lite_mode");
        if (enable_lite_mode != null) {
            schemaParam.setEnableLiteMode(ParamReader.readBoolean("enable_lite_mode", enable_lite_mode, params, uri, true));
        }
        String enable_lynx_prefetch = params.get("enable_lynx_prefetch");
        if (enable_lynx_prefetch != null) {
            schemaParam.setEnableLynxPrefetch(ParamReader.readInt("enable_lynx_prefetch", enable_lynx_prefetch, params, uri, false));
        }
        String enable_memory_cache = params.get("enable_memory_cache");
        if (enable_memory_cache != null) {
            schemaParam.setEnableMemoryCache(ParamReader.readBoolean("enable_memory_cache", enable_memory_cache, params, uri, false));
        }
        String enable_multi_async_thread = params.get("enable_multi_async_thread");
        if (enable_multi_async_thread != null) {
            schemaParam.setEnableMultiAsyncThread(ParamReader.readBoolean("enable_multi_async_thread", enable_multi_async_thread, params, uri, false));
        }
        String enable_pending_js_task = params.get("enable_pending_js_task");
        if (enable_pending_js_task != null) {
            schemaParam.setEnablePendingJsTask(ParamReader.readBoolean("enable_pending_js_task", enable_pending_js_task, params, uri, false));
        }
        String enable_pre_code_cache = params.get("enable_pre_code_cache");
        if (enable_pre_code_cache != null) {
            schemaParam.setEnablePreCodeCache(ParamReader.readInt("enable_pre_code_cache", enable_pre_code_cache, params, uri, false));
        }
        String enable_pre_decode = params.get("enable_pre_decode");
        if (enable_pre_decode != null) {
            schemaParam.setEnablePreDecode(ParamReader.readInt("enable_pre_decode", enable_pre_decode, params, uri, false));
        }
        String enable_pre_decode_template = params.get("enable_pre_decode_template");
        if (enable_pre_decode_template != null) {
            schemaParam.setEnablePreDecodeTemplate(ParamReader.readInt("enable_pre_decode_template", enable_pre_decode_template, params, uri, false));
        }
        String enable_prefetch = params.get("enable_prefetch");
        if (enable_prefetch != null) {
            schemaParam.setEnablePrefetch(ParamReader.readInt("enable_prefetch", enable_prefetch, params, uri, false));
        }
        // enable_pull_down_close is handled separately from the drag_* threshold keys. Supplying
        // thresholds without this key leaves setEnablePullDownClose uncalled.
        String enable_pull_down_close = params.get("enable_pull_down_close");
        if (enable_pull_down_close != null) {
            schemaParam.setEnablePullDownClose(ParamReader.readBoolean("enable_pull_down_close", enable_pull_down_close, params, uri, true));
        }
        String enable_relative_calculation = params.get("enable_relative_calculation");
        if (enable_relative_calculation != null) {
            schemaParam.setEnableRelativeCalculation(ParamReader.readBoolean("enable_relative_calculation", enable_relative_calculation, params, uri, true));
        }
        String enable_scroll_web_view = params.get("enable_scroll_web_view");
        if (enable_scroll_web_view != null) {
            schemaParam.setEnableScrollWebView(ParamReader.readBoolean("enable_scroll_web_view", enable_scroll_web_view, params, uri, true));
        }
        String enable_sheet_handle_opt = params.get("enable_sheet_handle_opt");
        if (enable_sheet_handle_opt != null) {
            schemaParam.setEnableSheetHandleOpt(ParamReader.readBoolean("enable_sheet_handle_opt", enable_sheet_handle_opt, params, uri, false));
        }
        String enable_storage_group = params.get("enable_storage_group");
        if (enable_storage_group != null) {
            schemaParam.setEnableStorageGroup(ParamReader.readBoolean("enable_storage_group", enable_storage_group, params, uri, true));
        }
        String enable_sync_flush = params.get("enable_sync_flush");
        if (enable_sync_flush != null) {
            schemaParam.setEnableSyncFlush(ParamReader.readBoolean("enable_sync_flush", enable_sync_flush, params, uri, false));
        }
        String enable_template_bundle_cache = params.get("enable_template_bundle_cache");
        if (enable_template_bundle_cache != null) {
            schemaParam.setEnableTemplateBundleCache(ParamReader.readBoolean("enable_template_bundle_cache", enable_template_bundle_cache, params, uri, false));
        }
        String enable_update_screen_metrics = params.get("enable_update_screen_metrics");
        if (enable_update_screen_metrics != null) {
            schemaParam.setEnableUpdateScreenMetrics(ParamReader.readBoolean("enable_update_screen_metrics", enable_update_screen_metrics, params, uri, true));
        }
        String enable_vsync_aligned_message_loop = params.get("enable_vsync_aligned_message_loop");
        if (enable_vsync_aligned_message_loop != null) {
            schemaParam.setEnableVsyncAlignedMessageLoop(ParamReader.readBoolean("enable_vsync_aligned_message_loop", enable_vsync_aligned_message_loop, params, uri, false));
        }
        // fallback_url is read as a string with the flag true. The URL text is not parsed or
        // checked here; only its presence decides whether setFallbackUrl runs.
        String fallback_url = params.get("fallback_url");
        if (fallback_url != null) {
            schemaParam.setFallbackUrl(ParamReader.readString("fallback_url", fallback_url, params, uri, true));
        }
        String fix_top_view_height_issue = params.get("fix_top_view_height_issue");
        if (fix_top_view_height_issue != null) {
            schemaParam.setFixTopViewHeightIssue(ParamReader.readBoolean("fix_top_view_height_issue", fix_top_view_height_issue, params, uri, true));
        }
        String forbidden_anim = params.get("forbidden_anim");
        if (forbidden_anim != null) {
            schemaParam.setForbiddenAnim(ParamReader.readBoolean("forbidden_anim", forbidden_anim, params, uri, false));
        }
        String force_disable_back_press = params.get("force_disable_back_press");
        if (force_disable_back_press != null) {
            schemaParam.setForceDisableBackPress(ParamReader.readBoolean("force_disable_back_press", force_disable_back_press, params, uri, true));
        }
        String force_dialog_non_cancelable = params.get("force_dialog_non_cancelable");
        if (force_dialog_non_cancelable != null) {
            schemaParam.setForceDialogNonCancelable(ParamReader.readBoolean("force_dialog_non_cancelable", force_dialog_non_cancelable, params, uri, true));
        }
        String force_lynx_generic_fetcher = params.get("force_lynx_generic_fetcher");
        if (force_lynx_generic_fetcher != null) {
            schemaParam.setForceLynxGenericFetcher(ParamReader.readBoolean("force_lynx_generic_fetcher", force_lynx_generic_fetcher, params, uri, false));
        }
        String force_h5 = params.get("force_h5");
        if (force_h5 != null) {
            schemaParam.setForceH5(ParamReader.readBoolean("force_h5", force_h5, params, uri, true));
        }
        // This key mixes snake case with a camel-case tail, and the lookup is exact. A map
        // carrying the same words all in lowercase, such as ..._for_sparkfragment, will not match,
        // and the setter will not run.
        String force_release_context_when_destroyed_for_sparkFragment = params.get("force_release_context_when_destroyed_for_sparkFragment");
        if (force_release_context_when_destroyed_for_sparkFragment != null) {
            schemaParam.setForceReleaseContextWhenDestroyedForSparkFragment(ParamReader.readBoolean("force_release_context_when_destroyed_for_sparkFragment", force_release_context_when_destroyed_for_sparkFragment, params, uri, false));
        }
        String force_single_group = params.get("force_single_group");
        if (force_single_group != null) {
            schemaParam.setForceSingleGroup(ParamReader.readBoolean("force_single_group", force_single_group, params, uri, true));
        }
        String force_theme_style = params.get("force_theme_style");
        if (force_theme_style != null) {
            schemaParam.setForceThemeStyle(ParamReader.readString("force_theme_style", force_theme_style, params, uri, true));
        }
        String gecko_url_redirection = params.get("gecko_url_redirection");
        if (gecko_url_redirection != null) {
            schemaParam.setGeckoUrlRedirection(ParamReader.readBoolean("gecko_url_redirection", gecko_url_redirection, params, uri, false));
        }
        // List-like values such as this allow list are taken as one string, and this method does
        // no splitting. The same holds for ignored_query_params, preload_setting_keys,
        // preload_storage_keys and redirect_regions.
        String global_props_allow_list = params.get("global_props_allow_list");
        if (global_props_allow_list != null) {
            schemaParam.setGlobalPropsAllowList(ParamReader.readString("global_props_allow_list", global_props_allow_list, params, uri, false));
        }
        // gravity is read once here for setGravity with the flag true.
        String gravity = params.get("gravity");
        if (gravity != null) {
            schemaParam.setGravity(ParamReader.readString("gravity", gravity, params, uri, true));
        }
        // This block fetches the same gravity key again into gravity2 and feeds
        // setGravityOverride. A single gravity entry therefore sets both fields from the same
        // text, and a map without it sets neither.
        String gravity2 = params.get("gravity");
        if (gravity2 != null) {
            schemaParam.setGravityOverride(ParamReader.readString("gravity", gravity2, params, uri, true));
        }
        String group = params.get("group");
        if (group != null) {
            schemaParam.setGroup(ParamReader.readString("group", group, params, uri, true));
        }
        // height and landscape_height are separate keys. Supplying only height leaves
        // setLandscapeHeight uncalled, and landscape_width likewise stays untouched when only
        // width is given.
        String height = params.get("height");
        if (height != null) {
            schemaParam.setHeight(ParamReader.readInt("height", height, params, uri, true));
        }
        String hide_debug_label = params.get("hide_debug_label");
        if (hide_debug_label != null) {
            schemaParam.setHideDebugLabel(ParamReader.readBoolean("hide_debug_label", hide_debug_label, params, uri, false));
        }
        String hide_error = params.get("hide_error");
        if (hide_error != null) {
            schemaParam.setHideError(ParamReader.readBoolean("hide_error", hide_error, params, uri, true));
        }
        String hide_loading = params.get("hide_loading");
        if (hide_loading != null) {
            schemaParam.setHideLoading(ParamReader.readBoolean("hide_loading", hide_loading, params, uri, true));
        }
        String hide_system_video_poster = params.get("hide_system_video_poster");
        if (hide_system_video_poster != null) {
            schemaParam.setHideSystemVideoPoster(ParamReader.readBoolean("hide_system_video_poster", hide_system_video_poster, params, uri, true));
        }
        // ignore_all_query_params and ignored_query_params are applied independently: one as a
        // boolean, the other as a raw string. Both may be set at once, and this method does not
        // reconcile them.
        String ignore_all_query_params = params.get("ignore_all_query_params");
        if (ignore_all_query_params != null) {
            schemaParam.setIgnoreAllQueryParams(ParamReader.readBoolean("ignore_all_query_params", ignore_all_query_params, params, uri, false));
        }
        // ignore_cache_policy is an int key among boolean ignore_* keys, so its text goes through
        // readInt, with the flag false.
        String ignore_cache_policy = params.get("ignore_cache_policy");
        if (ignore_cache_policy != null) {
            schemaParam.setIgnoreCachePolicy(ParamReader.readInt("ignore_cache_policy", ignore_cache_policy, params, uri, false));
        }
        String ignore_cached_theme = params.get("ignore_cached_theme");
        if (ignore_cached_theme != null) {
            schemaParam.setIgnoreCachedTheme(ParamReader.readBoolean("ignore_cached_theme", ignore_cached_theme, params, uri, true));
        }
        String ignore_keyboard_status_change = params.get("ignore_keyboard_status_change");
        if (ignore_keyboard_status_change != null) {
            schemaParam.setIgnoreKeyboardStatusChange(ParamReader.readBoolean("ignore_keyboard_status_change", ignore_keyboard_status_change, params, uri, true));
        }
        String ignore_web_http_or_ssl_error = params.get("ignore_web_http_or_ssl_error");
        if (ignore_web_http_or_ssl_error != null) {
            schemaParam.setIgnoreWebHttpOrSslError(ParamReader.readBoolean("ignore_web_http_or_ssl_error", ignore_web_http_or_ssl_error, params, uri, false));
        }
        String ignored_query_params = params.get("ignored_query_params");
        if (ignored_query_params != null) {
            schemaParam.setIgnoredQueryParams(ParamReader.readString("ignored_query_params", ignored_query_params, params, uri, false));
        }
        String init_data_url = params.get("init_data_url");
        if (init_data_url != null) {
            schemaParam.setInitDataUrl(ParamReader.readString("init_data_url", init_data_url, params, uri, true));
        }
        String initial_data = params.get("initial_data");
        if (initial_data != null) {
            schemaParam.setInitialData(ParamReader.readString("initial_data", initial_data, params, uri, true));
        }
        // keyboard_adjust is read as an int, while the neighbouring keyboard_compat is a boolean.
        // Both pass false as the flag and are applied independently.
        String keyboard_adjust = params.get("keyboard_adjust");
        if (keyboard_adjust != null) {
            schemaParam.setKeyboardAdjust(ParamReader.readInt("keyboard_adjust", keyboard_adjust, params, uri, false));
        }
        String keyboard_compat = params.get("keyboard_compat");
        if (keyboard_compat != null) {
            schemaParam.setKeyboardCompat(ParamReader.readBoolean("keyboard_compat", keyboard_compat, params, uri, false));
        }
        String landscape_gravity = params.get("landscape_gravity");
        if (landscape_gravity != null) {
            schemaParam.setLandscapeGravity(ParamReader.readString("landscape_gravity", landscape_gravity, params, uri, true));
        }
        String landscape_height = params.get("landscape_height");
        if (landscape_height != null) {
            schemaParam.setLandscapeHeight(ParamReader.readInt("landscape_height", landscape_height, params, uri, true));
        }
        // landscape_screen_size_as_portrait is a boolean key that stands between the integer
        // landscape_height and landscape_width keys. It reaches setLandscapeScreenSizeAsPortrait
        // only when it is present in the map.
        String landscape_screen_size_as_portrait = params.get("landscape_screen_size_as_portrait");
        if (landscape_screen_size_as_portrait != null) {
            schemaParam.setLandscapeScreenSizeAsPortrait(ParamReader.readBoolean("landscape_screen_size_as_portrait", landscape_screen_size_as_portrait, params, uri, true));
        }
        String landscape_transition_animation = params.get("landscape_transition_animation");
        if (landscape_transition_animation != null) {
            schemaParam.setLandscapeTransitionAnimation(ParamReader.readString("landscape_transition_animation", landscape_transition_animation, params, uri, true));
        }
        String landscape_width = params.get("landscape_width");
        if (landscape_width != null) {
            schemaParam.setLandscapeWidth(ParamReader.readInt("landscape_width", landscape_width, params, uri, true));
        }
        // The loading background colour uses the same three-form rule as the container colour:
        // plain, _dark and _light are all fetched.
        String loading_bg_color = params.get("loading_bg_color");
        String loading_bg_color_dark = params.get("loading_bg_color_dark");
        String loading_bg_color_light = params.get("loading_bg_color_light");
        // With only loading_bg_color_light present, the condition holds and readColor receives
        // null as its value. The light entry then travels only inside params.
        if (!(loading_bg_color == null && loading_bg_color_dark == null && loading_bg_color_light == null)) {
            schemaParam.setLoadingBgColor(ParamReader.readColor("loading_bg_color", loading_bg_color, params, uri, true));
        }
        String loading_height_in_adaptive_mode = params.get("loading_height_in_adaptive_mode");
        if (loading_height_in_adaptive_mode != null) {
            schemaParam.setLoadingHeightInAdaptiveMode(ParamReader.readInt("loading_height_in_adaptive_mode", loading_height_in_adaptive_mode, params, uri, true));
        }
        String lock_resource = params.get("lock_resource");
        if (lock_resource != null) {
            schemaParam.setLockResource(ParamReader.readBoolean("lock_resource", lock_resource, params, uri, false));
        }
        // lock_variable_height_expanded is applied on its own. The related variable_height int key
        // further down is looked up separately, so either can be set without the other.
        String lock_variable_height_expanded = params.get("lock_variable_height_expanded");
        if (lock_variable_height_expanded != null) {
            schemaParam.setLockVariableHeightExpanded(ParamReader.readBoolean("lock_variable_height_expanded", lock_variable_height_expanded, params, uri, true));
        }
        String lynx_prefetch_bid = params.get("lynx_prefetch_bid");
        if (lynx_prefetch_bid != null) {
            schemaParam.setLynxPrefetchBid(ParamReader.readString("lynx_prefetch_bid", lynx_prefetch_bid, params, uri, false));
        }
        String lynxview_height = params.get("lynxview_height");
        if (lynxview_height != null) {
            schemaParam.setLynxviewHeight(ParamReader.readInt("lynxview_height", lynxview_height, params, uri, true));
        }
        String lynxview_width = params.get("lynxview_width");
        if (lynxview_width != null) {
            schemaParam.setLynxviewWidth(ParamReader.readInt("lynxview_width", lynxview_width, params, uri, true));
        }
        // All six margin keys follow: bottom, end, left, right, start and top. Each is read on its
        // own with readInt and the flag true. Supplying both margin_left and margin_start calls
        // both setters, and no precedence between them is applied here.
        String margin_bottom = params.get("margin_bottom");
        if (margin_bottom != null) {
            schemaParam.setMarginBottom(ParamReader.readInt("margin_bottom", margin_bottom, params, uri, true));
        }
        String margin_end = params.get("margin_end");
        if (margin_end != null) {
            schemaParam.setMarginEnd(ParamReader.readInt("margin_end", margin_end, params, uri, true));
        }
        String margin_left = params.get("margin_left");
        if (margin_left != null) {
            schemaParam.setMarginLeft(ParamReader.readInt("margin_left", margin_left, params, uri, true));
        }
        String margin_right = params.get("margin_right");
        if (margin_right != null) {
            schemaParam.setMarginRight(ParamReader.readInt("margin_right", margin_right, params, uri, true));
        }
        String margin_start = params.get("margin_start");
        if (margin_start != null) {
            schemaParam.setMarginStart(ParamReader.readInt("margin_start", margin_start, params, uri, true));
        }
        String margin_top = params.get("margin_top");
        if (margin_top != null) {
            schemaParam.setMarginTop(ParamReader.readInt("margin_top", margin_top, params, uri, true));
        }
        // The mask colour follows the three-form colour rule. One present variant is enough to
        // call setMaskBgColor, and the plain key is the only name passed to readColor.
        String mask_bg_color = params.get("mask_bg_color");
        String mask_bg_color_dark = params.get("mask_bg_color_dark");
        String mask_bg_color_light = params.get("mask_bg_color_light");
        if (!(mask_bg_color == null && mask_bg_color_dark == null && mask_bg_color_light == null)) {
            schemaParam.setMaskBgColor(ParamReader.readColor("mask_bg_color", mask_bg_color, params, uri, true));
        }
        // mask_close_until_loaded is applied separately from show_mask further down. Neither block
        // checks the other, so either may be set alone.
        String mask_close_until_loaded = params.get("mask_close_until_loaded");
        if (mask_close_until_loaded != null) {
            schemaParam.setMaskCloseUntilLoaded(ParamReader.readBoolean("mask_close_until_loaded", mask_close_until_loaded, params, uri, true));
        }
        String min_margin_top = params.get("min_margin_top");
        if (min_margin_top != null) {
            schemaParam.setMinMarginTop(ParamReader.readInt("min_margin_top", min_margin_top, params, uri, true));
        }
        // The navigation bar colour also uses the three-form test. It calls readColor with the
        // plain navigation_bar_bg_color value, which may be null when only a variant exists.
        String navigation_bar_bg_color = params.get("navigation_bar_bg_color");
        String navigation_bar_bg_color_dark = params.get("navigation_bar_bg_color_dark");
        String navigation_bar_bg_color_light = params.get("navigation_bar_bg_color_light");
        if (!(navigation_bar_bg_color == null && navigation_bar_bg_color_dark == null && navigation_bar_bg_color_light == null)) {
            schemaParam.setNavigationBarBgColor(ParamReader.readColor("navigation_bar_bg_color", navigation_bar_bg_color, params, uri, true));
        }
        String navigation_font_mode = params.get("navigation_font_mode");
        if (navigation_font_mode != null) {
            schemaParam.setNavigationFontMode(ParamReader.readString("navigation_font_mode", navigation_font_mode, params, uri, true));
        }
        String need_sec_link = params.get("need_sec_link");
        if (need_sec_link != null) {
            schemaParam.setNeedSecLink(ParamReader.readBoolean("need_sec_link", need_sec_link, params, uri, true));
        }
        String need_set_screen_size = params.get("need_set_screen_size");
        if (need_set_screen_size != null) {
            schemaParam.setNeedSetScreenSize(ParamReader.readBoolean("need_set_screen_size", need_set_screen_size, params, uri, true));
        }
        String need_wrapper_view = params.get("need_wrapper_view");
        if (need_wrapper_view != null) {
            schemaParam.setNeedWrapperView(ParamReader.readBoolean("need_wrapper_view", need_wrapper_view, params, uri, true));
        }
        // net_worker is read as an int with the flag false. A non-numeric string still reaches
        // readInt, so whatever it yields for such text goes to setNetWorker.
        String net_worker = params.get("net_worker");
        if (net_worker != null) {
            schemaParam.setNetWorker(ParamReader.readInt("net_worker", net_worker, params, uri, false));
        }
        String only_local = params.get("only_local");
        if (only_local != null) {
            schemaParam.setOnlyLocal(ParamReader.readBoolean("only_local", only_local, params, uri, false));
        }
        // spark_page and spark_page_session are different keys that feed different setters.
        // Neither is derived from the other here.
        String spark_page = params.get("spark_page");
        if (spark_page != null) {
            schemaParam.setSparkPage(ParamReader.readString("spark_page", spark_page, params, uri, false));
        }
        String parallel_fetch_resource = params.get("parallel_fetch_resource");
        if (parallel_fetch_resource != null) {
            schemaParam.setParallelFetchResource(ParamReader.readInt("parallel_fetch_resource", parallel_fetch_resource, params, uri, false));
        }
        String peek_down_close_threshold = params.get("peek_down_close_threshold");
        if (peek_down_close_threshold != null) {
            schemaParam.setPeekDownCloseThreshold(ParamReader.readInt("peek_down_close_threshold", peek_down_close_threshold, params, uri, true));
        }
        String popup_compat_show_event = params.get("popup_compat_show_event");
        if (popup_compat_show_event != null) {
            schemaParam.setPopupCompatShowEvent(ParamReader.readBoolean("popup_compat_show_event", popup_compat_show_event, params, uri, false));
        }
        String popup_follow_activity_ui = params.get("popup_follow_activity_ui");
        if (popup_follow_activity_ui != null) {
            schemaParam.setPopupFollowActivityUi(ParamReader.readBoolean("popup_follow_activity_ui", popup_follow_activity_ui, params, uri, true));
        }
        // preloadFonts is camel case, unlike most keys here, so a map using preload_fonts will not
        // match it.
        String preloadFonts = params.get("preloadFonts");
        if (preloadFonts != null) {
            schemaParam.setPreloadFonts(ParamReader.readString("preloadFonts", preloadFonts, params, uri, true));
        }
        String preload_setting_keys = params.get("preload_setting_keys");
        if (preload_setting_keys != null) {
            schemaParam.setPreloadSettingKeys(ParamReader.readString("preload_setting_keys", preload_setting_keys, params, uri, false));
        }
        String preload_storage_keys = params.get("preload_storage_keys");
        if (preload_storage_keys != null) {
            schemaParam.setPreloadStorageKeys(ParamReader.readString("preload_storage_keys", preload_storage_keys, params, uri, false));
        }
        String preset_height = params.get("preset_height");
        if (preset_height != null) {
            schemaParam.setPresetHeight(ParamReader.readInt("preset_height", preset_height, params, uri, true));
        }
        // preset_safe_point is a boolean key that sits between the integer preset_height and
        // preset_width keys. Its reader call passes the flag true, like theirs.
        String preset_safe_point = params.get("preset_safe_point");
        if (preset_safe_point != null) {
            schemaParam.setPresetSafePoint(ParamReader.readBoolean("preset_safe_point", preset_safe_point, params, uri, true));
        }
        String preset_width = params.get("preset_width");
        if (preset_width != null) {
            schemaParam.setPresetWidth(ParamReader.readInt("preset_width", preset_width, params, uri, true));
        }
        String proxy_enabled_runtime_type = params.get("proxy_enabled_runtime_type");
        if (proxy_enabled_runtime_type != null) {
            schemaParam.setProxyEnabledRuntimeType(ParamReader.readBoolean("proxy_enabled_runtime_type", proxy_enabled_runtime_type, params, uri, false));
        }
        // radius is one integer value applied through setRadius; per-corner keys are not looked up
        // here.
        String radius = params.get("radius");
        if (radius != null) {
            schemaParam.setRadius(ParamReader.readInt("radius", radius, params, uri, true));
        }
        String redirect_regions = params.get("redirect_regions");
        if (redirect_regions != null) {
            schemaParam.setRedirectRegions(ParamReader.readString("redirect_regions", redirect_regions, params, uri, false));
        }
        String remove_wv_in_ua = params.get("remove_wv_in_ua");
        if (remove_wv_in_ua != null) {
            schemaParam.setRemoveWvInUa(ParamReader.readBoolean("remove_wv_in_ua", remove_wv_in_ua, params, uri, false));
        }
        // resize_duration is kept as a string through readString. This differs from
        // skeleton_duration below, which is read with readInt, so the two duration values reach
        // schemaParam in different types.
        String resize_duration = params.get("resize_duration");
        if (resize_duration != null) {
            schemaParam.setResizeDuration(ParamReader.readString("resize_duration", resize_duration, params, uri, false));
        }
        String resource_dynamic = params.get("resource_dynamic");
        if (resource_dynamic != null) {
            schemaParam.setResourceDynamic(ParamReader.readBoolean("resource_dynamic", resource_dynamic, params, uri, false));
        }
        String spark_page_session = params.get("spark_page_session");
        if (spark_page_session != null) {
            schemaParam.setSparkPageSession(ParamReader.readString("spark_page_session", spark_page_session, params, uri, false));
        }
        String script_url = params.get("script_url");
        if (script_url != null) {
            schemaParam.setScriptUrl(ParamReader.readString("script_url", script_url, params, uri, false));
        }
        String sec_link_scene = params.get("sec_link_scene");
        if (sec_link_scene != null) {
            schemaParam.setSecLinkScene(ParamReader.readString("sec_link_scene", sec_link_scene, params, uri, true));
        }
        String self_adaptive_height = params.get("self_adaptive_height");
        if (self_adaptive_height != null) {
            schemaParam.setSelfAdaptiveHeight(ParamReader.readBoolean("self_adaptive_height", self_adaptive_height, params, uri, true));
        }
        // session_id is independent of spark_page_session: both can be present, and each reaches
        // only its own setter.
        String session_id = params.get("session_id");
        if (session_id != null) {
            schemaParam.setSessionId(ParamReader.readString("session_id", session_id, params, uri, false));
        }
        String share_group = params.get("share_group");
        if (share_group != null) {
            schemaParam.setShareGroup(ParamReader.readBoolean("share_group", share_group, params, uri, true));
        }
        String show_mask = params.get("show_mask");
        if (show_mask != null) {
            schemaParam.setShowMask(ParamReader.readBoolean("show_mask", show_mask, params, uri, true));
        }
        String show_progress_bar_in_all_page = params.get("show_progress_bar_in_all_page");
        if (show_progress_bar_in_all_page != null) {
            schemaParam.setShowProgressBarInAllPage(ParamReader.readBoolean("show_progress_bar_in_all_page", show_progress_bar_in_all_page, params, uri, true));
        }
        String silent_load_type = params.get("silent_load_type");
        if (silent_load_type != null) {
            schemaParam.setSilentLoadType(ParamReader.readInt("silent_load_type", silent_load_type, params, uri, false));
        }
        // skeleton_duration is an int. The skeleton alpha keys that follow are read as strings, so
        // any numeric handling of those alpha values happens outside this method.
        String skeleton_duration = params.get("skeleton_duration");
        if (skeleton_duration != null) {
            schemaParam.setSkeletonDuration(ParamReader.readInt("skeleton_duration", skeleton_duration, params, uri, true));
        }
        String skeleton_from_alpha = params.get("skeleton_from_alpha");
        if (skeleton_from_alpha != null) {
            schemaParam.setSkeletonFromAlpha(ParamReader.readString("skeleton_from_alpha", skeleton_from_alpha, params, uri, true));
        }
        String skeleton_path = params.get("skeleton_path");
        if (skeleton_path != null) {
            schemaParam.setSkeletonPath(ParamReader.readString("skeleton_path", skeleton_path, params, uri, true));
        }
        String skeleton_to_alpha = params.get("skeleton_to_alpha");
        if (skeleton_to_alpha != null) {
            schemaParam.setSkeletonToAlpha(ParamReader.readString("skeleton_to_alpha", skeleton_to_alpha, params, uri, true));
        }
        String skeleton_with_animation = params.get("skeleton_with_animation");
        if (skeleton_with_animation != null) {
            schemaParam.setSkeletonWithAnimation(ParamReader.readBoolean("skeleton_with_animation", skeleton_with_animation, params, uri, true));
        }
        String spark_perf_bid = params.get("spark_perf_bid");
        if (spark_perf_bid != null) {
            schemaParam.setSparkPerfBid(ParamReader.readString("spark_perf_bid", spark_perf_bid, params, uri, false));
        }
        // spark_perf_bid_strict_mode is a boolean companion to the spark_perf_bid string. Either
        // can be present alone, and each block runs only for its own key.
        String spark_perf_bid_strict_mode = params.get("spark_perf_bid_strict_mode");
        if (spark_perf_bid_strict_mode != null) {
            schemaParam.setSparkPerfBidStrictMode(ParamReader.readBoolean("spark_perf_bid_strict_mode", spark_perf_bid_strict_mode, params, uri, false));
        }
        String spark_perf_biz = params.get("spark_perf_biz");
        if (spark_perf_biz != null) {
            schemaParam.setSparkPerfBiz(ParamReader.readString("spark_perf_biz", spark_perf_biz, params, uri, false));
        }
        String ssp_config = params.get("ssp_config");
        if (ssp_config != null) {
            schemaParam.setSspConfig(ParamReader.readInt("ssp_config", ssp_config, params, uri, false));
        }
        // The value of ssr_cache_key is stored through setDalsaTixKey, a setter whose name does
        // not mirror the key.
        String ssr_cache_key = params.get("ssr_cache_key");
        if (ssr_cache_key != null) {
            schemaParam.setDalsaTixKey(ParamReader.readString("ssr_cache_key", ssr_cache_key, params, uri, false));
        }
        String ssr_init_data = params.get("ssr_init_data");
        if (ssr_init_data != null) {
            schemaParam.setSsrInitData(ParamReader.readString("ssr_init_data", ssr_init_data, params, uri, false));
        }
        String ssr_mode = params.get("ssr_mode");
        if (ssr_mode != null) {
            schemaParam.setSsrMode(ParamReader.readInt("ssr_mode", ssr_mode, params, uri, false));
        }
        String ssr_url = params.get("ssr_url");
        if (ssr_url != null) {
            schemaParam.setSsrUrl(ParamReader.readString("ssr_url", ssr_url, params, uri, false));
        }
        String starling_channel = params.get("starling_channel");
        if (starling_channel != null) {
            schemaParam.setStarlingChannel(ParamReader.readString("starling_channel", starling_channel, params, uri, false));
        }
        String starling_fallback = params.get("starling_fallback");
        if (starling_fallback != null) {
            schemaParam.setStarlingFallback(ParamReader.readBoolean("starling_fallback", starling_fallback, params, uri, false));
        }
        // The status bar colour uses the same three-form check. A map holding any of
        // status_bar_bg_color, status_bar_bg_color_dark or status_bar_bg_color_light triggers
        // setStatusBarBgColor.
        String status_bar_bg_color = params.get("status_bar_bg_color");
        String status_bar_bg_color_dark = params.get("status_bar_bg_color_dark");
        String status_bar_bg_color_light = params.get("status_bar_bg_color_light");
        if (!(status_bar_bg_color == null && status_bar_bg_color_dark == null && status_bar_bg_color_light == null)) {
            schemaParam.setStatusBarBgColor(ParamReader.readColor("status_bar_bg_color", status_bar_bg_color, params, uri, true));
        }
        String status_font_mode = params.get("status_font_mode");
        if (status_font_mode != null) {
            schemaParam.setStatusFontMode(ParamReader.readString("status_font_mode", status_font_mode, params, uri, true));
        }
        String strict_url = params.get("strict_url");
        if (strict_url != null) {
            schemaParam.setStrictUrl(ParamReader.readString("strict_url", strict_url, params, uri, true));
        }
        String subscribe_network_level = params.get("subscribe_network_level");
        if (subscribe_network_level != null) {
            schemaParam.setSubscribeNetworkLevel(ParamReader.readBoolean("subscribe_network_level", subscribe_network_level, params, uri, false));
        }
        // surl, strict_url and url are three separate keys, each read as a string with the flag
        // true. A map can supply any mix of them, and this method sets only the ones present.
        String surl = params.get("surl");
        if (surl != null) {
            schemaParam.setSurl(ParamReader.readString("surl", surl, params, uri, true));
        }
        String thread_strategy = params.get("thread_strategy");
        if (thread_strategy != null) {
            schemaParam.setThreadStrategy(ParamReader.readInt("thread_strategy", thread_strategy, params, uri, false));
        }
        String trans_navigation_bar = params.get("trans_navigation_bar");
        if (trans_navigation_bar != null) {
            schemaParam.setTransNavigationBar(ParamReader.readBoolean("trans_navigation_bar", trans_navigation_bar, params, uri, true));
        }
        String trans_status_bar = params.get("trans_status_bar");
        if (trans_status_bar != null) {
            schemaParam.setTransStatusBar(ParamReader.readBoolean("trans_status_bar", trans_status_bar, params, uri, true));
        }
        String transition_animation = params.get("transition_animation");
        if (transition_animation != null) {
            schemaParam.setTransitionAnimation(ParamReader.readString("transition_animation", transition_animation, params, uri, true));
        }
        // ui_running_mode is read as a boolean with the flag true, and it stays uncalled unless
        // the key is present.
        String ui_running_mode = params.get("ui_running_mode");
        if (ui_running_mode != null) {
            schemaParam.setUiRunningMode(ParamReader.readBoolean("ui_running_mode", ui_running_mode, params, uri, true));
        }
        // url is taken as raw text through readString. This method does not parse the Uri
        // parameter itself; the Uri is only handed along to each reader call.
        String url = params.get("url");
        if (url != null) {
            schemaParam.setUrl(ParamReader.readString("url", url, params, uri, true));
        }
        String use_forest = params.get("use_forest");
        if (use_forest != null) {
            schemaParam.setUseForest(ParamReader.readBoolean("use_forest", use_forest, params, uri, false));
        }
        String use_motion = params.get("use_motion");
        if (use_motion != null) {
            schemaParam.setUseMotion(ParamReader.readBoolean("use_motion", use_motion, params, uri, false));
        }
        String use_mutable_context = params.get("use_mutable_context");
        if (use_mutable_context != null) {
            schemaParam.setUseMutableContext(ParamReader.readBoolean("use_mutable_context", use_mutable_context, params, uri, true));
        }
        String use_preload = params.get("use_preload");
        if (use_preload != null) {
            schemaParam.setUsePreload(ParamReader.readBoolean("use_preload", use_preload, params, uri, false));
        }
        String use_preload_resource_h5 = params.get("use_preload_resource_h5");
        if (use_preload_resource_h5 != null) {
            schemaParam.setUsePreloadResourceH5(ParamReader.readBoolean("use_preload_resource_h5", use_preload_resource_h5, params, uri, false));
        }
        String use_system_browser_ua = params.get("use_system_browser_ua");
        if (use_system_browser_ua != null) {
            schemaParam.setUseSystemBrowserUa(ParamReader.readBoolean("use_system_browser_ua", use_system_browser_ua, params, uri, false));
        }
        String variable_height = params.get("variable_height");
        if (variable_height != null) {
            schemaParam.setVariableHeight(ParamReader.readInt("variable_height", variable_height, params, uri, true));
        }
        // The value of wait_gecko_update is stored through setWaitLanroVan, matching the
        // disable_gecko_update block above in pairing a key with a differently named setter.
        String wait_gecko_update = params.get("wait_gecko_update");
        if (wait_gecko_update != null) {
            schemaParam.setWaitLanroVan(ParamReader.readBoolean("wait_gecko_update", wait_gecko_update, params, uri, false));
        }
        String wait_low_storage_update = params.get("wait_low_storage_update");
        if (wait_low_storage_update != null) {
            schemaParam.setWaitLowStorageUpdate(ParamReader.readBoolean("wait_low_storage_update", wait_low_storage_update, params, uri, false));
        }
        // webview_scroll_first_when_expanded and webview_progress_bar are separate keys. The
        // similarly named show_progress_bar_in_all_page key above also has its own setter.
        String webview_scroll_first_when_expanded = params.get("webview_scroll_first_when_expanded");
        if (webview_scroll_first_when_expanded != null) {
            schemaParam.setWebviewScrollFirstWhenExpanded(ParamReader.readBoolean("webview_scroll_first_when_expanded", webview_scroll_first_when_expanded, params, uri, true));
        }
        String webview_progress_bar = params.get("webview_progress_bar");
        if (webview_progress_bar != null) {
            schemaParam.setWebviewProgressBar(ParamReader.readBoolean("webview_progress_bar", webview_progress_bar, params, uri, true));
        }
        // width is the last key handled. After this block the method returns nothing, and callers
        // see its effect only through the setters already applied to schemaParam.
        String width = params.get("width");
        if (width != null) {
            schemaParam.setWidth(ParamReader.readInt("width", width, params, uri, true));
        }
    }
}
