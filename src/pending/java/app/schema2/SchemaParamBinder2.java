/*
 * Copies string entries from a key/value map onto a SparkXrSchemaParam, one known key at a time,
 * by calling the matching setter with a value converted through ParamReader. bindSchemaParams is
 * the single entry point: for each key it calls data.get(key), skips the key when the result is
 * null, and otherwise passes the key name, the raw string, the whole map, the source Uri and a
 * per-key boolean flag to a typed reader (readString, readBoolean, readInt or readColor). The
 * param object is the only thing written and it is changed in place, so keys absent from the map
 * leave its existing values as they were. Map keys that no block names are not read by this
 * method, and no block uses the result of another.
 */
package app.schema2;

import android.net.Uri;

import app.param.ParamReader;

import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam;

import java.util.Map;

/**
 * Declares no fields, so calls share no state beyond the param, map and Uri passed in, and the
 * method can be called repeatedly on the same param to layer several maps.
 */
public final class SchemaParamBinder2 {
    /**
     * Preconditions follow from the code: data must be non-null, since the first data.get runs
     * before any check. param is dereferenced only when some key matches, so an empty map with a
     * null param returns without error. raw is never used directly here; it is only forwarded to
     * ParamReader. Results are visible only through the setters called on param.
     */
    public static final void bindSchemaParams(SparkXrSchemaParam param,
            Map<String, String> data,
            Uri raw){
        // Every block has the same shape: look up, test for null, convert, set. Map.get returns
        // null both for an absent key and for a key mapped to null, so either case skips the
        // setter, while an empty string is non-null and still reaches the reader. This key is read
        // as an int rather than a boolean.
        String __use_melveren = data.get("__use_melveren");
        if (__use_melveren != null) {
            // In every block the first reader argument repeats the map key exactly, so renaming a
            // key means changing both string literals together or the reader receives a name that
            // does not match the looked-up value.
            param.setUseMelveren(ParamReader.readInt("__use_melveren", __use_melveren, data, raw, false));
        }
        // accessKey and access_key are separate keys feeding separate setters, setAccessKeyAlt and
        // setAccessKey. When both are present both setters run, camel-case first, and this method
        // does not choose one over the other. Matching is by String.equals, so it is
        // case-sensitive: "AccessKey" would match neither.
        String accessKey = data.get("accessKey");
        if (accessKey != null) {
            param.setAccessKeyAlt(ParamReader.readString("accessKey", accessKey, data, raw, false));
        }
        String access_key = data.get("access_key");
        if (access_key != null) {
            param.setAccessKey(ParamReader.readString("access_key", access_key, data, raw, false));
        }
        // This key is independent of air_strict_mode further down; either, both or neither may be
        // set, and no block here checks one against the other.
        String air_strict_mode_use_piperdata = data.get("air_strict_mode_use_piperdata");
        if (air_strict_mode_use_piperdata != null) {
            param.setAirStrictModeUsePiperdata(ParamReader.readBoolean("air_strict_mode_use_piperdata", air_strict_mode_use_piperdata, data, raw, false));
        }
        String append_common_params = data.get("append_common_params");
        if (append_common_params != null) {
            param.setAppendCommonParams(ParamReader.readBoolean("append_common_params", append_common_params, data, raw, false));
        }
        String auto_continue_load = data.get("auto_continue_load");
        if (auto_continue_load != null) {
            param.setAutoContinueLoad(ParamReader.readBoolean("auto_continue_load", auto_continue_load, data, raw, false));
        }
        // Read with readInt although it sits among boolean flags, so the setter receives whatever
        // readInt yields. Example: data {"auto_play_bgm":"1"} calls readInt("auto_play_bgm", "1",
        // data, raw, false) and then only setAutoPlayBgm; no other setter is touched.
        String auto_play_bgm = data.get("auto_play_bgm");
        if (auto_play_bgm != null) {
            param.setAutoPlayBgm(ParamReader.readInt("auto_play_bgm", auto_play_bgm, data, raw, false));
        }
        String bid = data.get("bid");
        if (bid != null) {
            param.setBid(ParamReader.readString("bid", bid, data, raw, false));
        }
        // First block whose last reader argument is true. The flag is chosen per key, not per
        // reader type: readBoolean is called with true here and with false above, and readString
        // likewise takes true for bundle and false for bid. Changing it alters only that one
        // argument.
        String block_back_press = data.get("block_back_press");
        if (block_back_press != null) {
            param.setBlockBackPress(ParamReader.readBoolean("block_back_press", block_back_press, data, raw, true));
        }
        String bundle = data.get("bundle");
        if (bundle != null) {
            param.setBundle(ParamReader.readString("bundle", bundle, data, raw, true));
        }
        // Placed between bundle and channel rather than with other r keys; since blocks are
        // independent, position only affects the order in which setters are called.
        String redirect_cdn_by_region = data.get("redirect_cdn_by_region");
        if (redirect_cdn_by_region != null) {
            param.setRedirectCdnByRegion(ParamReader.readBoolean("redirect_cdn_by_region", redirect_cdn_by_region, data, raw, false));
        }
        String channel = data.get("channel");
        if (channel != null) {
            param.setChannel(ParamReader.readString("channel", channel, data, raw, true));
        }
        String clean_cookie_when_account_change = data.get("clean_cookie_when_account_change");
        if (clean_cookie_when_account_change != null) {
            param.setCleanCookieWhenAccountChange(ParamReader.readBoolean("clean_cookie_when_account_change", clean_cookie_when_account_change, data, raw, false));
        }
        String click_time = data.get("click_time");
        if (click_time != null) {
            param.setClickTime(ParamReader.readString("click_time", click_time, data, raw, false));
        }
        String code_cache_url = data.get("code_cache_url");
        if (code_cache_url != null) {
            param.setCodeCacheUrl(ParamReader.readString("code_cache_url", code_cache_url, data, raw, false));
        }
        // Three keys are looked up for one setter, and any one being present triggers it. Only the
        // base key and its value are passed, so when only a _dark or _light variant exists the
        // value argument is null. Example: data {"container_bg_color_dark":"#000"} gives
        // readColor("container_bg_color", null, data, raw, true). Any use of the variants must
        // therefore come through the data map or the Uri also passed.
        String container_bg_color = data.get("container_bg_color");
        String container_bg_color_dark = data.get("container_bg_color_dark");
        String container_bg_color_light = data.get("container_bg_color_light");
        if (container_bg_color != null || container_bg_color_dark != null || container_bg_color_light != null) {
            param.setContainerBgColor(ParamReader.readColor("container_bg_color", container_bg_color, data, raw, true));
        }
        // A string key with a leading double underscore, read with flag false; the exact spelling,
        // underscores included, must match the map key.
        String __debug_global_props = data.get("__debug_global_props");
        if (__debug_global_props != null) {
            param.setDebugGlobalProps(ParamReader.readString("__debug_global_props", __debug_global_props, data, raw, false));
        }
        // The three back-press and loading keys nearby are read with flag true, unlike most
        // disable_ keys, which pass false.
        String disable_auto_remove_loading = data.get("disable_auto_remove_loading");
        if (disable_auto_remove_loading != null) {
            param.setDisableAutoRemoveLoading(ParamReader.readBoolean("disable_auto_remove_loading", disable_auto_remove_loading, data, raw, true));
        }
        String disable_back_press = data.get("disable_back_press");
        if (disable_back_press != null) {
            param.setDisableBackPress(ParamReader.readBoolean("disable_back_press", disable_back_press, data, raw, true));
        }
        String disable_builtin = data.get("disable_builtin");
        if (disable_builtin != null) {
            param.setDisableBuiltin(ParamReader.readBoolean("disable_builtin", disable_builtin, data, raw, false));
        }
        String disable_cdn = data.get("disable_cdn");
        if (disable_cdn != null) {
            param.setDisableCdn(ParamReader.readBoolean("disable_cdn", disable_cdn, data, raw, false));
        }
        String disable_event_cache = data.get("disable_event_cache");
        if (disable_event_cache != null) {
            param.setDisableEventCache(ParamReader.readBoolean("disable_event_cache", disable_event_cache, data, raw, false));
        }
        String disable_gecko = data.get("disable_gecko");
        if (disable_gecko != null) {
            param.setDisableGecko(ParamReader.readBoolean("disable_gecko", disable_gecko, data, raw, false));
        }
        // Key and setter names differ here: disable_gecko_update is stored through
        // setDisableLanroVan, so searching for the key by setter name will not find it.
        // disable_gecko above is a separate key with its own setter.
        String disable_gecko_update = data.get("disable_gecko_update");
        if (disable_gecko_update != null) {
            param.setDisableLanroVan(ParamReader.readBoolean("disable_gecko_update", disable_gecko_update, data, raw, false));
        }
        // disable_hardware_accelerate and disable_save_image use flag true while disable_offline
        // and disable_safe_browsing between them use false.
        String disable_hardware_accelerate = data.get("disable_hardware_accelerate");
        if (disable_hardware_accelerate != null) {
            param.setDisableHardwareAccelerate(ParamReader.readBoolean("disable_hardware_accelerate", disable_hardware_accelerate, data, raw, true));
        }
        String disable_offline = data.get("disable_offline");
        if (disable_offline != null) {
            param.setDisableOffline(ParamReader.readBoolean("disable_offline", disable_offline, data, raw, false));
        }
        String disable_safe_browsing = data.get("disable_safe_browsing");
        if (disable_safe_browsing != null) {
            param.setDisableSafeBrowsing(ParamReader.readBoolean("disable_safe_browsing", disable_safe_browsing, data, raw, false));
        }
        String disable_save_image = data.get("disable_save_image");
        if (disable_save_image != null) {
            param.setDisableSaveImage(ParamReader.readBoolean("disable_save_image", disable_save_image, data, raw, true));
        }
        // dynamic is read as an int, not a boolean, so the setter receives readInt's result.
        String dynamic = data.get("dynamic");
        if (dynamic != null) {
            param.setDynamic(ParamReader.readInt("dynamic", dynamic, data, raw, false));
        }
        // Independent of air_strict_mode_use_piperdata near the top; setting one does not set the
        // other.
        String air_strict_mode = data.get("air_strict_mode");
        if (air_strict_mode != null) {
            param.setAirStrictMode(ParamReader.readBoolean("air_strict_mode", air_strict_mode, data, raw, false));
        }
        // Several enable_ keys are read as ints rather than booleans: this one, enable_code_cache,
        // enable_extra_info, enable_gecko_pre_decompress, enable_lynx_prefetch,
        // enable_pre_code_cache, enable_pre_decode, enable_pre_decode_template and
        // enable_prefetch. Switching a key to another reader also requires the setter's parameter
        // type to match, or the call will not compile.
        String enable_auto_concurrency = data.get("enable_auto_concurrency");
        if (enable_auto_concurrency != null) {
            param.setEnableAutoConcurrency(ParamReader.readInt("enable_auto_concurrency", enable_auto_concurrency, data, raw, false));
        }
        // enable_canvas and enable_canvas_optimize are separate keys, both with flag true; setting
        // one here does not set the other.
        String enable_canvas = data.get("enable_canvas");
        if (enable_canvas != null) {
            param.setEnableCanvas(ParamReader.readBoolean("enable_canvas", enable_canvas, data, raw, true));
        }
        String enable_canvas_optimize = data.get("enable_canvas_optimize");
        if (enable_canvas_optimize != null) {
            param.setEnableCanvasOptimize(ParamReader.readBoolean("enable_canvas_optimize", enable_canvas_optimize, data, raw, true));
        }
        String enable_code_cache = data.get("enable_code_cache");
        if (enable_code_cache != null) {
            param.setEnableCodeCache(ParamReader.readInt("enable_code_cache", enable_code_cache, data, raw, false));
        }
        // enable_dynamic_v8 passes flag true, while enable_code_cache and enable_extra_info around
        // it pass false.
        String enable_dynamic_v8 = data.get("enable_dynamic_v8");
        if (enable_dynamic_v8 != null) {
            param.setEnableDynamicV8(ParamReader.readBoolean("enable_dynamic_v8", enable_dynamic_v8, data, raw, true));
        }
        String enable_extra_info = data.get("enable_extra_info");
        if (enable_extra_info != null) {
            param.setEnableExtraInfo(ParamReader.readInt("enable_extra_info", enable_extra_info, data, raw, false));
        }
        String enable_gecko_pre_decompress = data.get("enable_gecko_pre_decompress");
        if (enable_gecko_pre_decompress != null) {
            param.setEnableGeckoPreDecompress(ParamReader.readInt("enable_gecko_pre_decompress", enable_gecko_pre_decompress, data, raw, false));
        }
        String enable_global_props_optimization = data.get("enable_global_props_optimization");
        if (enable_global_props_optimization != null) {
            param.setEnableGlobalPropsOptimization(ParamReader.readBoolean("enable_global_props_optimization", enable_global_props_optimization, data, raw, false));
        }
        // enable_js_runtime and enable_js_group_thread are read separately, both as booleans with
        // flag false.
        String enable_js_runtime = data.get("enable_js_runtime");
        if (enable_js_runtime != null) {
            param.setEnableJsRuntime(ParamReader.readBoolean("enable_js_runtime", enable_js_runtime, data, raw, false));
        }
        String enable_js_group_thread = data.get("enable_js_group_thread");
        if (enable_js_group_thread != null) {
            param.setEnableJsGroupThread(ParamReader.readBoolean("enable_js_group_thread", enable_js_group_thread, data, raw, false));
        }
        String enable_lite_mode = data.get("enable_lite_mode");
        if (enable_lite_mode != null) {
            param.setEnableLiteMode(ParamReader.readBoolean("enable_lite_mode", enable_lite_mode, data, raw, true));
        }
        // enable_lynx_prefetch and enable_prefetch further down are distinct int keys with
        // distinct setters; both may be applied in one call.
        String enable_lynx_prefetch = data.get("enable_lynx_prefetch");
        if (enable_lynx_prefetch != null) {
            param.setEnableLynxPrefetch(ParamReader.readInt("enable_lynx_prefetch", enable_lynx_prefetch, data, raw, false));
        }
        String enable_memory_cache = data.get("enable_memory_cache");
        if (enable_memory_cache != null) {
            param.setEnableMemoryCache(ParamReader.readBoolean("enable_memory_cache", enable_memory_cache, data, raw, false));
        }
        String enable_multi_async_thread = data.get("enable_multi_async_thread");
        if (enable_multi_async_thread != null) {
            param.setEnableMultiAsyncThread(ParamReader.readBoolean("enable_multi_async_thread", enable_multi_async_thread, data, raw, false));
        }
        String enable_pending_js_task = data.get("enable_pending_js_task");
        if (enable_pending_js_task != null) {
            param.setEnablePendingJsTask(ParamReader.readBoolean("enable_pending_js_task", enable_pending_js_task, data, raw, false));
        }
        // enable_pre_code_cache, enable_pre_decode and enable_pre_decode_template are three int
        // keys read one after another. Because data.get matches whole keys, enable_pre_decode
        // never matches enable_pre_decode_template or the reverse.
        String enable_pre_code_cache = data.get("enable_pre_code_cache");
        if (enable_pre_code_cache != null) {
            param.setEnablePreCodeCache(ParamReader.readInt("enable_pre_code_cache", enable_pre_code_cache, data, raw, false));
        }
        String enable_pre_decode = data.get("enable_pre_decode");
        if (enable_pre_decode != null) {
            param.setEnablePreDecode(ParamReader.readInt("enable_pre_decode", enable_pre_decode, data, raw, false));
        }
        String enable_pre_decode_template = data.get("enable_pre_decode_template");
        if (enable_pre_decode_template != null) {
            param.setEnablePreDecodeTemplate(ParamReader.readInt("enable_pre_decode_template", enable_pre_decode_template, data, raw, false));
        }
        String enable_prefetch = data.get("enable_prefetch");
        if (enable_prefetch != null) {
            param.setEnablePrefetch(ParamReader.readInt("enable_prefetch", enable_prefetch, data, raw, false));
        }
        // enable_scroll_web_view and enable_storage_group pass flag true; the remaining enable_
        // booleans after them pass false.
        String enable_scroll_web_view = data.get("enable_scroll_web_view");
        if (enable_scroll_web_view != null) {
            param.setEnableScrollWebView(ParamReader.readBoolean("enable_scroll_web_view", enable_scroll_web_view, data, raw, true));
        }
        String enable_storage_group = data.get("enable_storage_group");
        if (enable_storage_group != null) {
            param.setEnableStorageGroup(ParamReader.readBoolean("enable_storage_group", enable_storage_group, data, raw, true));
        }
        String enable_sync_flush = data.get("enable_sync_flush");
        if (enable_sync_flush != null) {
            param.setEnableSyncFlush(ParamReader.readBoolean("enable_sync_flush", enable_sync_flush, data, raw, false));
        }
        String enable_template_bundle_cache = data.get("enable_template_bundle_cache");
        if (enable_template_bundle_cache != null) {
            param.setEnableTemplateBundleCache(ParamReader.readBoolean("enable_template_bundle_cache", enable_template_bundle_cache, data, raw, false));
        }
        String enable_vsync_aligned_message_loop = data.get("enable_vsync_aligned_message_loop");
        if (enable_vsync_aligned_message_loop != null) {
            param.setEnableVsyncAlignedMessageLoop(ParamReader.readBoolean("enable_vsync_aligned_message_loop", enable_vsync_aligned_message_loop, data, raw, false));
        }
        String exit_on_activity_finish = data.get("exit_on_activity_finish");
        if (exit_on_activity_finish != null) {
            param.setExitOnActivityFinish(ParamReader.readBoolean("exit_on_activity_finish", exit_on_activity_finish, data, raw, false));
        }
        // fallback_url is a string read with flag true; it is stored like url and strict_url
        // below, and this method does not relate them.
        String fallback_url = data.get("fallback_url");
        if (fallback_url != null) {
            param.setFallbackUrl(ParamReader.readString("fallback_url", fallback_url, data, raw, true));
        }
        String forbidden_anim = data.get("forbidden_anim");
        if (forbidden_anim != null) {
            param.setForbiddenAnim(ParamReader.readBoolean("forbidden_anim", forbidden_anim, data, raw, false));
        }
        // force_disable_back_press, disable_back_press and block_back_press are three separate
        // keys, each read as a boolean with flag true and stored through its own setter. This
        // method never combines them.
        String force_disable_back_press = data.get("force_disable_back_press");
        if (force_disable_back_press != null) {
            param.setForceDisableBackPress(ParamReader.readBoolean("force_disable_back_press", force_disable_back_press, data, raw, true));
        }
        String force_lynx_generic_fetcher = data.get("force_lynx_generic_fetcher");
        if (force_lynx_generic_fetcher != null) {
            param.setForceLynxGenericFetcher(ParamReader.readBoolean("force_lynx_generic_fetcher", force_lynx_generic_fetcher, data, raw, false));
        }
        String force_h5 = data.get("force_h5");
        if (force_h5 != null) {
            param.setForceH5(ParamReader.readBoolean("force_h5", force_h5, data, raw, true));
        }
        // Keys are matched case-sensitively, so the capital F in sparkFragment must appear exactly
        // as written; a lowercase variant would be skipped.
        String force_release_context_when_destroyed_for_sparkFragment = data.get("force_release_context_when_destroyed_for_sparkFragment");
        if (force_release_context_when_destroyed_for_sparkFragment != null) {
            param.setForceReleaseContextWhenDestroyedForSparkFragment(ParamReader.readBoolean("force_release_context_when_destroyed_for_sparkFragment", force_release_context_when_destroyed_for_sparkFragment, data, raw, false));
        }
        String force_single_group = data.get("force_single_group");
        if (force_single_group != null) {
            param.setForceSingleGroup(ParamReader.readBoolean("force_single_group", force_single_group, data, raw, true));
        }
        // force_theme_style is a string rather than a boolean, read with flag true.
        String force_theme_style = data.get("force_theme_style");
        if (force_theme_style != null) {
            param.setForceThemeStyle(ParamReader.readString("force_theme_style", force_theme_style, data, raw, true));
        }
        String gecko_url_redirection = data.get("gecko_url_redirection");
        if (gecko_url_redirection != null) {
            param.setGeckoUrlRedirection(ParamReader.readBoolean("gecko_url_redirection", gecko_url_redirection, data, raw, false));
        }
        // global_props_allow_list is stored as a single string; if it holds several entries, they
        // are not split here.
        String global_props_allow_list = data.get("global_props_allow_list");
        if (global_props_allow_list != null) {
            param.setGlobalPropsAllowList(ParamReader.readString("global_props_allow_list", global_props_allow_list, data, raw, false));
        }
        // group is a string key; share_group and force_single_group are separate boolean keys with
        // flag true.
        String group = data.get("group");
        if (group != null) {
            param.setGroup(ParamReader.readString("group", group, data, raw, true));
        }
        String hide_debug_label = data.get("hide_debug_label");
        if (hide_debug_label != null) {
            param.setHideDebugLabel(ParamReader.readBoolean("hide_debug_label", hide_debug_label, data, raw, false));
        }
        // The hide_ keys after hide_debug_label all pass flag true, while hide_debug_label passes
        // false.
        String hide_error = data.get("hide_error");
        if (hide_error != null) {
            param.setHideError(ParamReader.readBoolean("hide_error", hide_error, data, raw, true));
        }
        String hide_loading = data.get("hide_loading");
        if (hide_loading != null) {
            param.setHideLoading(ParamReader.readBoolean("hide_loading", hide_loading, data, raw, true));
        }
        String hide_system_video_poster = data.get("hide_system_video_poster");
        if (hide_system_video_poster != null) {
            param.setHideSystemVideoPoster(ParamReader.readBoolean("hide_system_video_poster", hide_system_video_poster, data, raw, true));
        }
        // ignore_all_query_params and ignored_query_params are only stored on param. This method
        // does not apply them to data: every block after them still reads its key from the map
        // whatever they contain.
        String ignore_all_query_params = data.get("ignore_all_query_params");
        if (ignore_all_query_params != null) {
            param.setIgnoreAllQueryParams(ParamReader.readBoolean("ignore_all_query_params", ignore_all_query_params, data, raw, false));
        }
        // ignore_cache_policy is an int key while ignore_cached_theme below is a boolean; the
        // names differ only by the d and map to different setters.
        String ignore_cache_policy = data.get("ignore_cache_policy");
        if (ignore_cache_policy != null) {
            param.setIgnoreCachePolicy(ParamReader.readInt("ignore_cache_policy", ignore_cache_policy, data, raw, false));
        }
        String ignore_cached_theme = data.get("ignore_cached_theme");
        if (ignore_cached_theme != null) {
            param.setIgnoreCachedTheme(ParamReader.readBoolean("ignore_cached_theme", ignore_cached_theme, data, raw, true));
        }
        String ignore_web_http_or_ssl_error = data.get("ignore_web_http_or_ssl_error");
        if (ignore_web_http_or_ssl_error != null) {
            param.setIgnoreWebHttpOrSslError(ParamReader.readBoolean("ignore_web_http_or_ssl_error", ignore_web_http_or_ssl_error, data, raw, false));
        }
        String ignored_query_params = data.get("ignored_query_params");
        if (ignored_query_params != null) {
            param.setIgnoredQueryParams(ParamReader.readString("ignored_query_params", ignored_query_params, data, raw, false));
        }
        // init_data_url and initial_data are distinct string keys, both with flag true; both
        // setters run when both are present.
        String init_data_url = data.get("init_data_url");
        if (init_data_url != null) {
            param.setInitDataUrl(ParamReader.readString("init_data_url", init_data_url, data, raw, true));
        }
        String initial_data = data.get("initial_data");
        if (initial_data != null) {
            param.setInitialData(ParamReader.readString("initial_data", initial_data, data, raw, true));
        }
        // keyboard_adjust is read as an int and keyboard_compat as a boolean; neither depends on
        // the other.
        String keyboard_adjust = data.get("keyboard_adjust");
        if (keyboard_adjust != null) {
            param.setKeyboardAdjust(ParamReader.readInt("keyboard_adjust", keyboard_adjust, data, raw, false));
        }
        String keyboard_compat = data.get("keyboard_compat");
        if (keyboard_compat != null) {
            param.setKeyboardCompat(ParamReader.readBoolean("keyboard_compat", keyboard_compat, data, raw, false));
        }
        String landscape_screen_size_as_portrait = data.get("landscape_screen_size_as_portrait");
        if (landscape_screen_size_as_portrait != null) {
            param.setLandscapeScreenSizeAsPortrait(ParamReader.readBoolean("landscape_screen_size_as_portrait", landscape_screen_size_as_portrait, data, raw, true));
        }
        // Same three-key rule as container_bg_color: any of the base, _dark or _light keys
        // triggers setLoadingBgColor, but only the base value is passed, which is null when only a
        // variant is present.
        String loading_bg_color = data.get("loading_bg_color");
        String loading_bg_color_dark = data.get("loading_bg_color_dark");
        String loading_bg_color_light = data.get("loading_bg_color_light");
        if (loading_bg_color != null || loading_bg_color_dark != null || loading_bg_color_light != null) {
            param.setLoadingBgColor(ParamReader.readColor("loading_bg_color", loading_bg_color, data, raw, true));
        }
        String lock_resource = data.get("lock_resource");
        if (lock_resource != null) {
            param.setLockResource(ParamReader.readBoolean("lock_resource", lock_resource, data, raw, false));
        }
        // lynx_prefetch_bid is a separate string key from bid near the top; each feeds its own
        // setter.
        String lynx_prefetch_bid = data.get("lynx_prefetch_bid");
        if (lynx_prefetch_bid != null) {
            param.setLynxPrefetchBid(ParamReader.readString("lynx_prefetch_bid", lynx_prefetch_bid, data, raw, false));
        }
        // lynxview_height and lynxview_width, like preset_height and preset_width below, are read
        // as ints with flag true. Each dimension is set only if its own key is present, so a map
        // with only one of the two sets only that one.
        String lynxview_height = data.get("lynxview_height");
        if (lynxview_height != null) {
            param.setLynxviewHeight(ParamReader.readInt("lynxview_height", lynxview_height, data, raw, true));
        }
        String lynxview_width = data.get("lynxview_width");
        if (lynxview_width != null) {
            param.setLynxviewWidth(ParamReader.readInt("lynxview_width", lynxview_width, data, raw, true));
        }
        // The three need_ keys are booleans, all with flag true.
        String need_sec_link = data.get("need_sec_link");
        if (need_sec_link != null) {
            param.setNeedSecLink(ParamReader.readBoolean("need_sec_link", need_sec_link, data, raw, true));
        }
        String need_set_screen_size = data.get("need_set_screen_size");
        if (need_set_screen_size != null) {
            param.setNeedSetScreenSize(ParamReader.readBoolean("need_set_screen_size", need_set_screen_size, data, raw, true));
        }
        String need_wrapper_view = data.get("need_wrapper_view");
        if (need_wrapper_view != null) {
            param.setNeedWrapperView(ParamReader.readBoolean("need_wrapper_view", need_wrapper_view, data, raw, true));
        }
        // net_worker is read as an int.
        String net_worker = data.get("net_worker");
        if (net_worker != null) {
            param.setNetWorker(ParamReader.readInt("net_worker", net_worker, data, raw, false));
        }
        String only_local = data.get("only_local");
        if (only_local != null) {
            param.setOnlyLocal(ParamReader.readBoolean("only_local", only_local, data, raw, false));
        }
        // spark_page and spark_page_session further down are separate string keys; this method
        // does not check one against the other.
        String spark_page = data.get("spark_page");
        if (spark_page != null) {
            param.setSparkPage(ParamReader.readString("spark_page", spark_page, data, raw, false));
        }
        // parallel_fetch_resource is read as an int, not a boolean.
        String parallel_fetch_resource = data.get("parallel_fetch_resource");
        if (parallel_fetch_resource != null) {
            param.setParallelFetchResource(ParamReader.readInt("parallel_fetch_resource", parallel_fetch_resource, data, raw, false));
        }
        // preloadFonts is camel-case while the next two preload keys use underscores; each must be
        // written exactly as looked up here.
        String preloadFonts = data.get("preloadFonts");
        if (preloadFonts != null) {
            param.setPreloadFonts(ParamReader.readString("preloadFonts", preloadFonts, data, raw, true));
        }
        // preload_setting_keys and preload_storage_keys each store one string; any list inside
        // them is not split here.
        String preload_setting_keys = data.get("preload_setting_keys");
        if (preload_setting_keys != null) {
            param.setPreloadSettingKeys(ParamReader.readString("preload_setting_keys", preload_setting_keys, data, raw, false));
        }
        String preload_storage_keys = data.get("preload_storage_keys");
        if (preload_storage_keys != null) {
            param.setPreloadStorageKeys(ParamReader.readString("preload_storage_keys", preload_storage_keys, data, raw, false));
        }
        String preset_height = data.get("preset_height");
        if (preset_height != null) {
            param.setPresetHeight(ParamReader.readInt("preset_height", preset_height, data, raw, true));
        }
        String preset_safe_point = data.get("preset_safe_point");
        if (preset_safe_point != null) {
            param.setPresetSafePoint(ParamReader.readBoolean("preset_safe_point", preset_safe_point, data, raw, true));
        }
        String preset_width = data.get("preset_width");
        if (preset_width != null) {
            param.setPresetWidth(ParamReader.readInt("preset_width", preset_width, data, raw, true));
        }
        // Read as a boolean despite the word type in its name.
        String proxy_enabled_runtime_type = data.get("proxy_enabled_runtime_type");
        if (proxy_enabled_runtime_type != null) {
            param.setProxyEnabledRuntimeType(ParamReader.readBoolean("proxy_enabled_runtime_type", proxy_enabled_runtime_type, data, raw, false));
        }
        // redirect_regions is stored as a string, separately from the redirect_cdn_by_region
        // boolean near the top.
        String redirect_regions = data.get("redirect_regions");
        if (redirect_regions != null) {
            param.setRedirectRegions(ParamReader.readString("redirect_regions", redirect_regions, data, raw, false));
        }
        String remove_wv_in_ua = data.get("remove_wv_in_ua");
        if (remove_wv_in_ua != null) {
            param.setRemoveWvInUa(ParamReader.readBoolean("remove_wv_in_ua", remove_wv_in_ua, data, raw, false));
        }
        String resource_dynamic = data.get("resource_dynamic");
        if (resource_dynamic != null) {
            param.setResourceDynamic(ParamReader.readBoolean("resource_dynamic", resource_dynamic, data, raw, false));
        }
        String spark_page_session = data.get("spark_page_session");
        if (spark_page_session != null) {
            param.setSparkPageSession(ParamReader.readString("spark_page_session", spark_page_session, data, raw, false));
        }
        String script_url = data.get("script_url");
        if (script_url != null) {
            param.setScriptUrl(ParamReader.readString("script_url", script_url, data, raw, false));
        }
        String sec_link_scene = data.get("sec_link_scene");
        if (sec_link_scene != null) {
            param.setSecLinkScene(ParamReader.readString("sec_link_scene", sec_link_scene, data, raw, true));
        }
        // session_id is a key of its own, separate from spark_page_session.
        String session_id = data.get("session_id");
        if (session_id != null) {
            param.setSessionId(ParamReader.readString("session_id", session_id, data, raw, false));
        }
        String share_group = data.get("share_group");
        if (share_group != null) {
            param.setShareGroup(ParamReader.readBoolean("share_group", share_group, data, raw, true));
        }
        String show_progress_bar_in_all_page = data.get("show_progress_bar_in_all_page");
        if (show_progress_bar_in_all_page != null) {
            param.setShowProgressBarInAllPage(ParamReader.readBoolean("show_progress_bar_in_all_page", show_progress_bar_in_all_page, data, raw, true));
        }
        // The skeleton keys all pass flag true; duration is an int, both alphas and the path are
        // strings and skeleton_with_animation is a boolean. The alphas are not parsed as numbers
        // here; setSkeletonFromAlpha and setSkeletonToAlpha receive readString's result.
        String skeleton_duration = data.get("skeleton_duration");
        if (skeleton_duration != null) {
            param.setSkeletonDuration(ParamReader.readInt("skeleton_duration", skeleton_duration, data, raw, true));
        }
        String skeleton_from_alpha = data.get("skeleton_from_alpha");
        if (skeleton_from_alpha != null) {
            param.setSkeletonFromAlpha(ParamReader.readString("skeleton_from_alpha", skeleton_from_alpha, data, raw, true));
        }
        String skeleton_path = data.get("skeleton_path");
        if (skeleton_path != null) {
            param.setSkeletonPath(ParamReader.readString("skeleton_path", skeleton_path, data, raw, true));
        }
        String skeleton_to_alpha = data.get("skeleton_to_alpha");
        if (skeleton_to_alpha != null) {
            param.setSkeletonToAlpha(ParamReader.readString("skeleton_to_alpha", skeleton_to_alpha, data, raw, true));
        }
        String skeleton_with_animation = data.get("skeleton_with_animation");
        if (skeleton_with_animation != null) {
            param.setSkeletonWithAnimation(ParamReader.readBoolean("skeleton_with_animation", skeleton_with_animation, data, raw, true));
        }
        // spark_perf_bid, spark_perf_bid_strict_mode and spark_perf_biz are three independent keys
        // with flag false; the strict-mode flag is stored even when spark_perf_bid is absent.
        String spark_perf_bid = data.get("spark_perf_bid");
        if (spark_perf_bid != null) {
            param.setSparkPerfBid(ParamReader.readString("spark_perf_bid", spark_perf_bid, data, raw, false));
        }
        String spark_perf_bid_strict_mode = data.get("spark_perf_bid_strict_mode");
        if (spark_perf_bid_strict_mode != null) {
            param.setSparkPerfBidStrictMode(ParamReader.readBoolean("spark_perf_bid_strict_mode", spark_perf_bid_strict_mode, data, raw, false));
        }
        String spark_perf_biz = data.get("spark_perf_biz");
        if (spark_perf_biz != null) {
            param.setSparkPerfBiz(ParamReader.readString("spark_perf_biz", spark_perf_biz, data, raw, false));
        }
        // Both splash keys are strings with flag true.
        String splash_drawable = data.get("splash_drawable");
        if (splash_drawable != null) {
            param.setSplashDrawable(ParamReader.readString("splash_drawable", splash_drawable, data, raw, true));
        }
        String splash_title = data.get("splash_title");
        if (splash_title != null) {
            param.setSplashTitle(ParamReader.readString("splash_title", splash_title, data, raw, true));
        }
        // ssp_config is read as an int rather than a string.
        String ssp_config = data.get("ssp_config");
        if (ssp_config != null) {
            param.setSspConfig(ParamReader.readInt("ssp_config", ssp_config, data, raw, false));
        }
        // Key and setter names differ: ssr_cache_key is stored through setDalsaTixKey, so a search
        // by setter name will not find this key.
        String ssr_cache_key = data.get("ssr_cache_key");
        if (ssr_cache_key != null) {
            param.setDalsaTixKey(ParamReader.readString("ssr_cache_key", ssr_cache_key, data, raw, false));
        }
        String ssr_init_data = data.get("ssr_init_data");
        if (ssr_init_data != null) {
            param.setSsrInitData(ParamReader.readString("ssr_init_data", ssr_init_data, data, raw, false));
        }
        // ssr_mode is the only int among the ssr_ keys; the other three are strings with flag
        // false.
        String ssr_mode = data.get("ssr_mode");
        if (ssr_mode != null) {
            param.setSsrMode(ParamReader.readInt("ssr_mode", ssr_mode, data, raw, false));
        }
        String ssr_url = data.get("ssr_url");
        if (ssr_url != null) {
            param.setSsrUrl(ParamReader.readString("ssr_url", ssr_url, data, raw, false));
        }
        // starling_channel is a string and starling_fallback a boolean; each is set only when its
        // own key is present.
        String starling_channel = data.get("starling_channel");
        if (starling_channel != null) {
            param.setStarlingChannel(ParamReader.readString("starling_channel", starling_channel, data, raw, false));
        }
        String starling_fallback = data.get("starling_fallback");
        if (starling_fallback != null) {
            param.setStarlingFallback(ParamReader.readBoolean("starling_fallback", starling_fallback, data, raw, false));
        }
        // strict_url, surl and url are three separate string keys, each with flag true and its own
        // setter; all three run when all are present.
        String strict_url = data.get("strict_url");
        if (strict_url != null) {
            param.setStrictUrl(ParamReader.readString("strict_url", strict_url, data, raw, true));
        }
        String subscribe_network_level = data.get("subscribe_network_level");
        if (subscribe_network_level != null) {
            param.setSubscribeNetworkLevel(ParamReader.readBoolean("subscribe_network_level", subscribe_network_level, data, raw, false));
        }
        String surl = data.get("surl");
        if (surl != null) {
            param.setSurl(ParamReader.readString("surl", surl, data, raw, true));
        }
        // thread_strategy is an int and ui_running_mode a boolean with flag true.
        String thread_strategy = data.get("thread_strategy");
        if (thread_strategy != null) {
            param.setThreadStrategy(ParamReader.readInt("thread_strategy", thread_strategy, data, raw, false));
        }
        String ui_running_mode = data.get("ui_running_mode");
        if (ui_running_mode != null) {
            param.setUiRunningMode(ParamReader.readBoolean("ui_running_mode", ui_running_mode, data, raw, true));
        }
        String url = data.get("url");
        if (url != null) {
            param.setUrl(ParamReader.readString("url", url, data, raw, true));
        }
        // Each use_ key is a boolean. Only use_mutable_context passes flag true; the rest pass
        // false.
        String use_forest = data.get("use_forest");
        if (use_forest != null) {
            param.setUseForest(ParamReader.readBoolean("use_forest", use_forest, data, raw, false));
        }
        String use_motion = data.get("use_motion");
        if (use_motion != null) {
            param.setUseMotion(ParamReader.readBoolean("use_motion", use_motion, data, raw, false));
        }
        String use_mutable_context = data.get("use_mutable_context");
        if (use_mutable_context != null) {
            param.setUseMutableContext(ParamReader.readBoolean("use_mutable_context", use_mutable_context, data, raw, true));
        }
        String use_preload = data.get("use_preload");
        if (use_preload != null) {
            param.setUsePreload(ParamReader.readBoolean("use_preload", use_preload, data, raw, false));
        }
        String use_preload_resource_h5 = data.get("use_preload_resource_h5");
        if (use_preload_resource_h5 != null) {
            param.setUsePreloadResourceH5(ParamReader.readBoolean("use_preload_resource_h5", use_preload_resource_h5, data, raw, false));
        }
        String use_system_browser_ua = data.get("use_system_browser_ua");
        if (use_system_browser_ua != null) {
            param.setUseSystemBrowserUa(ParamReader.readBoolean("use_system_browser_ua", use_system_browser_ua, data, raw, false));
        }
        // Key and setter names differ here as well: wait_gecko_update is stored through
        // setWaitLanroVan, which pairs in name with setDisableLanroVan for disable_gecko_update.
        String wait_gecko_update = data.get("wait_gecko_update");
        if (wait_gecko_update != null) {
            param.setWaitLanroVan(ParamReader.readBoolean("wait_gecko_update", wait_gecko_update, data, raw, false));
        }
        // wait_low_storage_update is independent of wait_gecko_update; either can be set alone.
        String wait_low_storage_update = data.get("wait_low_storage_update");
        if (wait_low_storage_update != null) {
            param.setWaitLowStorageUpdate(ParamReader.readBoolean("wait_low_storage_update", wait_low_storage_update, data, raw, false));
        }

        // The last two blocks follow the same look-up, null-check and set pattern, both with flag
        // true; after them the method returns with param updated only for keys that were present.
        String webview_scroll_first_when_expanded = data.get("webview_scroll_first_when_expanded");
        if (webview_scroll_first_when_expanded != null) {
            param.setWebviewScrollFirstWhenExpanded(ParamReader.readBoolean("webview_scroll_first_when_expanded", webview_scroll_first_when_expanded, data, raw, true));
        }

        // webview_progress_bar and show_progress_bar_in_all_page earlier are separate boolean keys
        // with separate setters; this method does not merge them.
        String webview_progress_bar = data.get("webview_progress_bar");
        if (webview_progress_bar != null) {
            param.setWebviewProgressBar(ParamReader.readBoolean("webview_progress_bar", webview_progress_bar, data, raw, true));
        }
    }
}
