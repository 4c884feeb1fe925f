/*
 * Copies page-schema options from a parsed query map onto a SparkPageSchemaParam, one key at a
 * time. For each handled key the raw string is fetched from the map and, only when present,
 * converted by the matching ParamReader method (string, int, boolean or color) and handed to a
 * single setter, so absent keys leave the target's current value untouched. Each reader call
 * receives the key, the key's raw value, the whole map and the Uri, plus a boolean constant fixed
 * per key in this file. Color options are gated on a base key or its _dark or _light variant. No
 * state is kept between calls, so binding the same target twice just overwrites the fields whose
 * keys appear.
 */
package app.schema2;

import android.net.Uri;

import app.param.ParamReader;

import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam;

import java.util.Map;

/**
 * Has no fields and one static method, so it carries no state between calls and callers share
 * nothing through this class, though two calls on the same SparkPageSchemaParam still write to the
 * same object.
 */
public final class SchemaParamBinder {

    /**
     * Preconditions: params must be non-null, since every block dereferences it; param must be
     * non-null as soon as any handled key is present; url is never dereferenced here, only
     * forwarded to each reader call. Keys are matched with Map.get, so exact, case-sensitive
     * string equality applies: preloadFonts matches but preload_fonts does not. A key mapped to
     * null counts as absent, while an empty string counts as present and still reaches its reader
     * and setter.
     */
    public static final void bindQueryParams(
            SparkPageSchemaParam param,
            Map<String, String> params,
            Uri url
    ) {
        // Blocks run top to bottom with no try or catch, so an exception from a reader or setter
        // stops the method there: earlier setters have already changed param and later keys stay
        // unbound. Example: params holding only hide_nav_bar=1 and title=Home reaches just
        // setHideNavBar and setTitle, each reader getting the raw string, the map, the Uri and
        // that key's flag. This key keeps its two leading underscores, which the lookup matches
        // literally.
        String __use_melveren = params.get("__use_melveren");
        if (__use_melveren != null) {
            param.setUseMelveren(ParamReader.readInt("__use_melveren", __use_melveren, params, url, false));
        }

        // accessKey and access_key are separate keys with separate setters; when both appear,
        // setAccessKey runs first and setAccessKeySnake second, and nothing here picks one over
        // the other or copies one into the other.
        String accessKey = params.get("accessKey");
        if (accessKey != null) {
            param.setAccessKey(ParamReader.readString("accessKey", accessKey, params, url, false));
        }

        String access_key = params.get("access_key");
        if (access_key != null) {
            param.setAccessKeySnake(ParamReader.readString("access_key", access_key, params, url, false));
        }

        // This key and air_strict_mode, bound much further down, are independent lookups; one
        // being present neither implies nor suppresses the other.
        String air_strict_mode_use_piperdata = params.get("air_strict_mode_use_piperdata");
        if (air_strict_mode_use_piperdata != null) {
            param.setAirStrictModeUsePiperdata(ParamReader.readBoolean("air_strict_mode_use_piperdata", air_strict_mode_use_piperdata, params, url, false));
        }

        String append_common_params = params.get("append_common_params");
        if (append_common_params != null) {
            param.setAppendCommonParams(ParamReader.readBoolean("append_common_params", append_common_params, params, url, false));
        }

        String auto_continue_load = params.get("auto_continue_load");
        if (auto_continue_load != null) {
            param.setAutoContinueLoad(ParamReader.readBoolean("auto_continue_load", auto_continue_load, params, url, false));
        }

        // auto_play_bgm goes through readInt, so setAutoPlayBgm receives the int form rather than
        // a boolean; switching the reader would also change the type the setter must accept.
        String auto_play_bgm = params.get("auto_play_bgm");
        if (auto_play_bgm != null) {
            param.setAutoPlayBgm(ParamReader.readInt("auto_play_bgm", auto_play_bgm, params, url, false));
        }

        // bid is read as a plain string; lynx_prefetch_bid and spark_perf_bid further down are
        // distinct keys bound to their own setters and never fall back to this one.
        String bid = params.get("bid");
        if (bid != null) {
            param.setBid(ParamReader.readString("bid", bid, params, url, false));
        }

        // The last reader argument is a per-key constant: false for every key above, true here. It
        // is passed to ParamReader unchanged and nothing in this method branches on it, so
        // flipping it changes only how this one key is read.
        String block_back_press = params.get("block_back_press");
        if (block_back_press != null) {
            param.setBlockBackPress(ParamReader.readBoolean("block_back_press", block_back_press, params, url, true));
        }

        String bundle = params.get("bundle");
        if (bundle != null) {
            param.setBundle(ParamReader.readString("bundle", bundle, params, url, true));
        }

        // redirect_cdn_by_region sits between bundle and channel rather than in key order;
        // placement has no effect here because each block writes a different setter and none reads
        // another block's result.
        String redirect_cdn_by_region = params.get("redirect_cdn_by_region");
        if (redirect_cdn_by_region != null) {
            param.setRedirectCdnByRegion(ParamReader.readBoolean("redirect_cdn_by_region", redirect_cdn_by_region, params, url, false));
        }

        String channel = params.get("channel");
        if (channel != null) {
            param.setChannel(ParamReader.readString("channel", channel, params, url, true));
        }

        String clean_cookie_when_account_change = params.get("clean_cookie_when_account_change");
        if (clean_cookie_when_account_change != null) {
            param.setCleanCookieWhenAccountChange(ParamReader.readBoolean("clean_cookie_when_account_change", clean_cookie_when_account_change, params, url, false));
        }

        // click_time is read as a string, not an int, so this method does no numeric parsing for
        // it.
        String click_time = params.get("click_time");
        if (click_time != null) {
            param.setClickTime(ParamReader.readString("click_time", click_time, params, url, false));
        }

        String code_cache_url = params.get("code_cache_url");
        if (code_cache_url != null) {
            param.setCodeCacheUrl(ParamReader.readString("code_cache_url", code_cache_url, params, url, false));
        }

        // Color options look up three keys: the base name and its _dark and _light variants. The
        // reader runs when any of the three is present, but only the base value is passed as the
        // raw argument. Example: params holding only container_bg_color_dark=#000000 makes the
        // test true and calls readColor with container_bg_color and a null raw value; the map and
        // Uri it also receives are the only route by which the variant entries reach the reader
        // from here. With none present, setContainerBgColor is not called.
        String container_bg_color = params.get("container_bg_color");
        String container_bg_color_dark = params.get("container_bg_color_dark");
        String container_bg_color_light = params.get("container_bg_color_light");
        if (container_bg_color != null || container_bg_color_dark != null || container_bg_color_light != null) {
            param.setContainerBgColor(ParamReader.readColor("container_bg_color", container_bg_color, params, url, true));
        }

        // Same leading double underscore as __use_melveren; the lookup string must keep it
        // exactly.
        String __debug_global_props = params.get("__debug_global_props");
        if (__debug_global_props != null) {
            param.setDebugGlobalProps(ParamReader.readString("__debug_global_props", __debug_global_props, params, url, false));
        }

        // The disable_* keys that follow are each read on their own; none of them stops binding of
        // any other key within this method, whatever its value.
        String disable_auto_remove_loading = params.get("disable_auto_remove_loading");
        if (disable_auto_remove_loading != null) {
            param.setDisableAutoRemoveLoading(ParamReader.readBoolean("disable_auto_remove_loading", disable_auto_remove_loading, params, url, true));
        }

        String disable_back_press = params.get("disable_back_press");
        if (disable_back_press != null) {
            param.setDisableBackPress(ParamReader.readBoolean("disable_back_press", disable_back_press, params, url, true));
        }

        String disable_builtin = params.get("disable_builtin");
        if (disable_builtin != null) {
            param.setDisableBuiltin(ParamReader.readBoolean("disable_builtin", disable_builtin, params, url, false));
        }

        String disable_cdn = params.get("disable_cdn");
        if (disable_cdn != null) {
            param.setDisableCdn(ParamReader.readBoolean("disable_cdn", disable_cdn, params, url, false));
        }

        String disable_event_cache = params.get("disable_event_cache");
        if (disable_event_cache != null) {
            param.setDisableEventCache(ParamReader.readBoolean("disable_event_cache", disable_event_cache, params, url, false));
        }

        String disable_gecko = params.get("disable_gecko");
        if (disable_gecko != null) {
            param.setDisableGecko(ParamReader.readBoolean("disable_gecko", disable_gecko, params, url, false));
        }

        // The key disable_gecko_update is bound to setDisableLanroVan, a setter whose name does
        // not echo the key; when renaming either side, search by the key string, since matching
        // names will not find this pair.
        String disable_gecko_update = params.get("disable_gecko_update");
        if (disable_gecko_update != null) {
            param.setDisableLanroVan(ParamReader.readBoolean("disable_gecko_update", disable_gecko_update, params, url, false));
        }

        String disable_get_resources_callback = params.get("disable_get_resources_callback");
        if (disable_get_resources_callback != null) {
            param.setDisableGetResourcesCallback(ParamReader.readBoolean("disable_get_resources_callback", disable_get_resources_callback, params, url, false));
        }

        String disable_hardware_accelerate = params.get("disable_hardware_accelerate");
        if (disable_hardware_accelerate != null) {
            param.setDisableHardwareAccelerate(ParamReader.readBoolean("disable_hardware_accelerate", disable_hardware_accelerate, params, url, true));
        }

        String disable_offline = params.get("disable_offline");
        if (disable_offline != null) {
            param.setDisableOffline(ParamReader.readBoolean("disable_offline", disable_offline, params, url, false));
        }

        String disable_safe_browsing = params.get("disable_safe_browsing");
        if (disable_safe_browsing != null) {
            param.setDisableSafeBrowsing(ParamReader.readBoolean("disable_safe_browsing", disable_safe_browsing, params, url, false));
        }

        String disable_save_image = params.get("disable_save_image");
        if (disable_save_image != null) {
            param.setDisableSaveImage(ParamReader.readBoolean("disable_save_image", disable_save_image, params, url, true));
        }

        // dynamic is read as an int; resource_dynamic and enable_dynamic_v8 elsewhere are separate
        // keys read as booleans.
        String dynamic = params.get("dynamic");
        if (dynamic != null) {
            param.setDynamic(ParamReader.readInt("dynamic", dynamic, params, url, false));
        }

        String air_strict_mode = params.get("air_strict_mode");
        if (air_strict_mode != null) {
            param.setAirStrictMode(ParamReader.readBoolean("air_strict_mode", air_strict_mode, params, url, false));
        }

        // Several enable_* keys go through readInt rather than readBoolean: this one,
        // enable_code_cache, enable_extra_info, enable_gecko_pre_decompress, enable_lynx_prefetch,
        // enable_pre_code_cache, enable_pre_decode, enable_pre_decode_template and
        // enable_prefetch. Their setters take whatever readInt returns, so each of these values
        // must be in a form that reader accepts.
        String enable_auto_concurrency = params.get("enable_auto_concurrency");
        if (enable_auto_concurrency != null) {
            param.setEnableAutoConcurrency(ParamReader.readInt("enable_auto_concurrency", enable_auto_concurrency, params, url, false));
        }

        String enable_canvas = params.get("enable_canvas");
        if (enable_canvas != null) {
            param.setEnableCanvas(ParamReader.readBoolean("enable_canvas", enable_canvas, params, url, true));
        }

        String enable_canvas_optimize = params.get("enable_canvas_optimize");
        if (enable_canvas_optimize != null) {
            param.setEnableCanvasOptimize(ParamReader.readBoolean("enable_canvas_optimize", enable_canvas_optimize, params, url, true));
        }

        String enable_code_cache = params.get("enable_code_cache");
        if (enable_code_cache != null) {
            param.setEnableCodeCache(ParamReader.readInt("enable_code_cache", enable_code_cache, params, url, false));
        }

        String enable_dynamic_v8 = params.get("enable_dynamic_v8");
        if (enable_dynamic_v8 != null) {
            param.setEnableDynamicV8(ParamReader.readBoolean("enable_dynamic_v8", enable_dynamic_v8, params, url, true));
        }

        String enable_extra_info = params.get("enable_extra_info");
        if (enable_extra_info != null) {
            param.setEnableExtraInfo(ParamReader.readInt("enable_extra_info", enable_extra_info, params, url, false));
        }

        String enable_gecko_pre_decompress = params.get("enable_gecko_pre_decompress");
        if (enable_gecko_pre_decompress != null) {
            param.setEnableGeckoPreDecompress(ParamReader.readInt("enable_gecko_pre_decompress", enable_gecko_pre_decompress, params, url, false));
        }

        String enable_global_props_optimization = params.get("enable_global_props_optimization");
        if (enable_global_props_optimization != null) {
            param.setEnableGlobalPropsOptimization(ParamReader.readBoolean("enable_global_props_optimization", enable_global_props_optimization, params, url, false));
        }

        String enable_js_runtime = params.get("enable_js_runtime");
        if (enable_js_runtime != null) {
            param.setEnableJsRuntime(ParamReader.readBoolean("enable_js_runtime", enable_js_runtime, params, url, false));
        }

        String enable_js_group_thread = params.get("enable_js_group_thread");
        if (enable_js_group_thread != null) {
            param.setEnableJsGroupThread(ParamReader.readBoolean("enable_js_group_thread", enable_js_group_thread, params, url, false));
        }

        String enable_lite_mode = params.get("enable_lite_mode");
        if (enable_lite_mode != null) {
            param.setEnableLiteMode(ParamReader.readBoolean("enable_lite_mode", enable_lite_mode, params, url, true));
        }

        String enable_lynx_prefetch = params.get("enable_lynx_prefetch");
        if (enable_lynx_prefetch != null) {
            param.setEnableLynxPrefetch(ParamReader.readInt("enable_lynx_prefetch", enable_lynx_prefetch, params, url, false));
        }

        String enable_memory_cache = params.get("enable_memory_cache");
        if (enable_memory_cache != null) {
            param.setEnableMemoryCache(ParamReader.readBoolean("enable_memory_cache", enable_memory_cache, params, url, false));
        }

        String enable_multi_async_thread = params.get("enable_multi_async_thread");
        if (enable_multi_async_thread != null) {
            param.setEnableMultiAsyncThread(ParamReader.readBoolean("enable_multi_async_thread", enable_multi_async_thread, params, url, false));
        }

        String enable_pending_js_task = params.get("enable_pending_js_task");
        if (enable_pending_js_task != null) {
            param.setEnablePendingJsTask(ParamReader.readBoolean("enable_pending_js_task", enable_pending_js_task, params, url, false));
        }

        String enable_pre_code_cache = params.get("enable_pre_code_cache");
        if (enable_pre_code_cache != null) {
            param.setEnablePreCodeCache(ParamReader.readInt("enable_pre_code_cache", enable_pre_code_cache, params, url, false));
        }

        String enable_pre_decode = params.get("enable_pre_decode");
        if (enable_pre_decode != null) {
            param.setEnablePreDecode(ParamReader.readInt("enable_pre_decode", enable_pre_decode, params, url, false));
        }

        String enable_pre_decode_template = params.get("enable_pre_decode_template");
        if (enable_pre_decode_template != null) {
            param.setEnablePreDecodeTemplate(ParamReader.readInt("enable_pre_decode_template", enable_pre_decode_template, params, url, false));
        }

        // enable_prefetch and enable_lynx_prefetch, bound above, are distinct keys with distinct
        // setters; lynx_prefetch_bid later is a third, read as a string.
        String enable_prefetch = params.get("enable_prefetch");
        if (enable_prefetch != null) {
            param.setEnablePrefetch(ParamReader.readInt("enable_prefetch", enable_prefetch, params, url, false));
        }

        String enable_scroll_web_view = params.get("enable_scroll_web_view");
        if (enable_scroll_web_view != null) {
            param.setEnableScrollWebView(ParamReader.readBoolean("enable_scroll_web_view", enable_scroll_web_view, params, url, true));
        }

        String enable_storage_group = params.get("enable_storage_group");
        if (enable_storage_group != null) {
            param.setEnableStorageGroup(ParamReader.readBoolean("enable_storage_group", enable_storage_group, params, url, true));
        }

        String enable_sync_flush = params.get("enable_sync_flush");
        if (enable_sync_flush != null) {
            param.setEnableSyncFlush(ParamReader.readBoolean("enable_sync_flush", enable_sync_flush, params, url, false));
        }

        String enable_template_bundle_cache = params.get("enable_template_bundle_cache");
        if (enable_template_bundle_cache != null) {
            param.setEnableTemplateBundleCache(ParamReader.readBoolean("enable_template_bundle_cache", enable_template_bundle_cache, params, url, false));
        }

        String enable_vsync_aligned_message_loop = params.get("enable_vsync_aligned_message_loop");
        if (enable_vsync_aligned_message_loop != null) {
            param.setEnableVsyncAlignedMessageLoop(ParamReader.readBoolean("enable_vsync_aligned_message_loop", enable_vsync_aligned_message_loop, params, url, false));
        }

        // fallback_url is bound only as a string; this method does not compare it with url or
        // strict_url, nor check its form.
        String fallback_url = params.get("fallback_url");
        if (fallback_url != null) {
            param.setFallbackUrl(ParamReader.readString("fallback_url", fallback_url, params, url, true));
        }

        String forbidden_anim = params.get("forbidden_anim");
        if (forbidden_anim != null) {
            param.setForbiddenAnim(ParamReader.readBoolean("forbidden_anim", forbidden_anim, params, url, false));
        }

        // force_disable_back_press, disable_back_press and block_back_press are three separate
        // keys and setters; all three can be set in one call, and no precedence between them is
        // decided here.
        String force_disable_back_press = params.get("force_disable_back_press");
        if (force_disable_back_press != null) {
            param.setForceDisableBackPress(ParamReader.readBoolean("force_disable_back_press", force_disable_back_press, params, url, true));
        }

        String force_lynx_generic_fetcher = params.get("force_lynx_generic_fetcher");
        if (force_lynx_generic_fetcher != null) {
            param.setForceLynxGenericFetcher(ParamReader.readBoolean("force_lynx_generic_fetcher", force_lynx_generic_fetcher, params, url, false));
        }

        String force_h5 = params.get("force_h5");
        if (force_h5 != null) {
            param.setForceH5(ParamReader.readBoolean("force_h5", force_h5, params, url, true));
        }

        // The key mixes snake_case with a camelCase tail; the capital F in sparkFragment must
        // match exactly, because Map.get is case-sensitive.
        String force_release_context_when_destroyed_for_sparkFragment = params.get("force_release_context_when_destroyed_for_sparkFragment");
        if (force_release_context_when_destroyed_for_sparkFragment != null) {
            param.setForceReleaseContextWhenDestroyedForSparkFragment(ParamReader.readBoolean("force_release_context_when_destroyed_for_sparkFragment", force_release_context_when_destroyed_for_sparkFragment, params, url, false));
        }

        String force_single_group = params.get("force_single_group");
        if (force_single_group != null) {
            param.setForceSingleGroup(ParamReader.readBoolean("force_single_group", force_single_group, params, url, true));
        }

        // force_theme_style is kept as a string; ignore_cached_theme below is a separate boolean
        // key read with the flag true.
        String force_theme_style = params.get("force_theme_style");
        if (force_theme_style != null) {
            param.setForceThemeStyle(ParamReader.readString("force_theme_style", force_theme_style, params, url, true));
        }

        String gecko_url_redirection = params.get("gecko_url_redirection");
        if (gecko_url_redirection != null) {
            param.setGeckoUrlRedirection(ParamReader.readBoolean("gecko_url_redirection", gecko_url_redirection, params, url, false));
        }

        String global_props_allow_list = params.get("global_props_allow_list");
        if (global_props_allow_list != null) {
            param.setGlobalPropsAllowList(ParamReader.readString("global_props_allow_list", global_props_allow_list, params, url, false));
        }

        // group is a string, while share_group and force_single_group are separate boolean keys;
        // this method does not make their values agree.
        String group = params.get("group");
        if (group != null) {
            param.setGroup(ParamReader.readString("group", group, params, url, true));
        }

        String hide_back_button = params.get("hide_back_button");
        if (hide_back_button != null) {
            param.setHideBackButton(ParamReader.readBoolean("hide_back_button", hide_back_button, params, url, true));
        }

        String hide_debug_label = params.get("hide_debug_label");
        if (hide_debug_label != null) {
            param.setHideDebugLabel(ParamReader.readBoolean("hide_debug_label", hide_debug_label, params, url, false));
        }

        String hide_error = params.get("hide_error");
        if (hide_error != null) {
            param.setHideError(ParamReader.readBoolean("hide_error", hide_error, params, url, true));
        }

        String hide_loading = params.get("hide_loading");
        if (hide_loading != null) {
            param.setHideLoading(ParamReader.readBoolean("hide_loading", hide_loading, params, url, true));
        }

        String hide_nav_bar = params.get("hide_nav_bar");
        if (hide_nav_bar != null) {
            param.setHideNavBar(ParamReader.readBoolean("hide_nav_bar", hide_nav_bar, params, url, true));
        }

        String hide_status_bar = params.get("hide_status_bar");
        if (hide_status_bar != null) {
            param.setHideStatusBar(ParamReader.readBoolean("hide_status_bar", hide_status_bar, params, url, true));
        }

        String hide_system_video_poster = params.get("hide_system_video_poster");
        if (hide_system_video_poster != null) {
            param.setHideSystemVideoPoster(ParamReader.readBoolean("hide_system_video_poster", hide_system_video_poster, params, url, true));
        }

        // ignore_all_query_params is bound like any other value and this method never reads it
        // back, so every later key is still looked up and applied even when it is true. The same
        // holds for ignored_query_params below: its value is stored as a string and not used to
        // skip keys here.
        String ignore_all_query_params = params.get("ignore_all_query_params");
        if (ignore_all_query_params != null) {
            param.setIgnoreAllQueryParams(ParamReader.readBoolean("ignore_all_query_params", ignore_all_query_params, params, url, false));
        }

        String ignore_cache_policy = params.get("ignore_cache_policy");
        if (ignore_cache_policy != null) {
            param.setIgnoreCachePolicy(ParamReader.readInt("ignore_cache_policy", ignore_cache_policy, params, url, false));
        }

        String ignore_cached_theme = params.get("ignore_cached_theme");
        if (ignore_cached_theme != null) {
            param.setIgnoreCachedTheme(ParamReader.readBoolean("ignore_cached_theme", ignore_cached_theme, params, url, true));
        }

        String ignore_web_http_or_ssl_error = params.get("ignore_web_http_or_ssl_error");
        if (ignore_web_http_or_ssl_error != null) {
            param.setIgnoreWebHttpOrSslError(ParamReader.readBoolean("ignore_web_http_or_ssl_error", ignore_web_http_or_ssl_error, params, url, false));
        }

        String ignored_query_params = params.get("ignored_query_params");
        if (ignored_query_params != null) {
            param.setIgnoredQueryParams(ParamReader.readString("ignored_query_params", ignored_query_params, params, url, false));
        }

        // init_data_url and initial_data are separate string keys, both read with the flag true,
        // and both setters run if both appear; ssr_init_data further down is a third independent
        // key.
        String init_data_url = params.get("init_data_url");
        if (init_data_url != null) {
            param.setInitDataUrl(ParamReader.readString("init_data_url", init_data_url, params, url, true));
        }

        String initial_data = params.get("initial_data");
        if (initial_data != null) {
            param.setInitialData(ParamReader.readString("initial_data", initial_data, params, url, true));
        }

        // keyboard_adjust goes through readInt while keyboard_compat next goes through
        // readBoolean, so the two keys take different value forms.
        String keyboard_adjust = params.get("keyboard_adjust");
        if (keyboard_adjust != null) {
            param.setKeyboardAdjust(ParamReader.readInt("keyboard_adjust", keyboard_adjust, params, url, false));
        }

        String keyboard_compat = params.get("keyboard_compat");
        if (keyboard_compat != null) {
            param.setKeyboardCompat(ParamReader.readBoolean("keyboard_compat", keyboard_compat, params, url, false));
        }

        String landscape_screen_size_as_portrait = params.get("landscape_screen_size_as_portrait");
        if (landscape_screen_size_as_portrait != null) {
            param.setLandscapeScreenSizeAsPortrait(ParamReader.readBoolean("landscape_screen_size_as_portrait", landscape_screen_size_as_portrait, params, url, true));
        }

        // Same three-key gate as container_bg_color: a loading_bg_color_dark or
        // loading_bg_color_light value alone is enough to call setLoadingBgColor, with a null raw
        // base value in that case.
        String loading_bg_color = params.get("loading_bg_color");
        String loading_bg_color_dark = params.get("loading_bg_color_dark");
        String loading_bg_color_light = params.get("loading_bg_color_light");
        if (loading_bg_color != null || loading_bg_color_dark != null || loading_bg_color_light != null) {
            param.setLoadingBgColor(ParamReader.readColor("loading_bg_color", loading_bg_color, params, url, true));
        }

        String lock_resource = params.get("lock_resource");
        if (lock_resource != null) {
            param.setLockResource(ParamReader.readBoolean("lock_resource", lock_resource, params, url, false));
        }

        String lynx_prefetch_bid = params.get("lynx_prefetch_bid");
        if (lynx_prefetch_bid != null) {
            param.setLynxPrefetchBid(ParamReader.readString("lynx_prefetch_bid", lynx_prefetch_bid, params, url, false));
        }

        // lynxview_height and lynxview_width use readInt with the flag true, as do preset_height
        // and preset_width below; all four are independent keys, so one dimension can be set
        // without the other.
        String lynxview_height = params.get("lynxview_height");
        if (lynxview_height != null) {
            param.setLynxviewHeight(ParamReader.readInt("lynxview_height", lynxview_height, params, url, true));
        }

        String lynxview_width = params.get("lynxview_width");
        if (lynxview_width != null) {
            param.setLynxviewWidth(ParamReader.readInt("lynxview_width", lynxview_width, params, url, true));
        }

        // nav_bar_color and navigation_bar_bg_color, next, are two distinct key families with
        // their own dark and light variants and setters; a value under one never reaches the
        // other's setter.
        String nav_bar_color = params.get("nav_bar_color");
        String nav_bar_color_dark = params.get("nav_bar_color_dark");
        String nav_bar_color_light = params.get("nav_bar_color_light");
        if (nav_bar_color != null || nav_bar_color_dark != null || nav_bar_color_light != null) {
            param.setNavBarColor(ParamReader.readColor("nav_bar_color", nav_bar_color, params, url, true));
        }

        // nav_btn_type is read as a string, so no set of allowed values is enforced in this
        // method.
        String nav_btn_type = params.get("nav_btn_type");
        if (nav_btn_type != null) {
            param.setNavBtnType(ParamReader.readString("nav_btn_type", nav_btn_type, params, url, true));
        }

        String navigation_bar_bg_color = params.get("navigation_bar_bg_color");
        String navigation_bar_bg_color_dark = params.get("navigation_bar_bg_color_dark");
        String navigation_bar_bg_color_light = params.get("navigation_bar_bg_color_light");
        if (navigation_bar_bg_color != null || navigation_bar_bg_color_dark != null || navigation_bar_bg_color_light != null) {
            param.setNavigationBarBgColor(ParamReader.readColor("navigation_bar_bg_color", navigation_bar_bg_color, params, url, true));
        }

        String need_bottom_out = params.get("need_bottom_out");
        if (need_bottom_out != null) {
            param.setNeedBottomOut(ParamReader.readBoolean("need_bottom_out", need_bottom_out, params, url, true));
        }

        String need_sec_link = params.get("need_sec_link");
        if (need_sec_link != null) {
            param.setNeedSecLink(ParamReader.readBoolean("need_sec_link", need_sec_link, params, url, true));
        }

        String need_set_screen_size = params.get("need_set_screen_size");
        if (need_set_screen_size != null) {
            param.setNeedSetScreenSize(ParamReader.readBoolean("need_set_screen_size", need_set_screen_size, params, url, true));
        }

        String need_wrapper_view = params.get("need_wrapper_view");
        if (need_wrapper_view != null) {
            param.setNeedWrapperView(ParamReader.readBoolean("need_wrapper_view", need_wrapper_view, params, url, true));
        }

        String net_worker = params.get("net_worker");
        if (net_worker != null) {
            param.setNetWorker(ParamReader.readInt("net_worker", net_worker, params, url, false));
        }

        String only_local = params.get("only_local");
        if (only_local != null) {
            param.setOnlyLocal(ParamReader.readBoolean("only_local", only_local, params, url, false));
        }

        // opt_title is a boolean key independent of the title string bound near the end; neither
        // block consults the other.
        String opt_title = params.get("opt_title");
        if (opt_title != null) {
            param.setOptTitle(ParamReader.readBoolean("opt_title", opt_title, params, url, false));
        }

        String page_depth_of_report_show = params.get("page_depth_of_report_show");
        if (page_depth_of_report_show != null) {
            param.setPageDepthOfReportShow(ParamReader.readInt("page_depth_of_report_show", page_depth_of_report_show, params, url, false));
        }

        // spark_page and spark_page_session, further down, are separate string keys; both sit out
        // of key order, which has no effect because no block depends on another.
        String spark_page = params.get("spark_page");
        if (spark_page != null) {
            param.setSparkPage(ParamReader.readString("spark_page", spark_page, params, url, false));
        }

        String parallel_fetch_resource = params.get("parallel_fetch_resource");
        if (parallel_fetch_resource != null) {
            param.setParallelFetchResource(ParamReader.readInt("parallel_fetch_resource", parallel_fetch_resource, params, url, false));
        }

        // preloadFonts is camelCase, unlike its neighbours preload_setting_keys and
        // preload_storage_keys; only that exact spelling is matched.
        String preloadFonts = params.get("preloadFonts");
        if (preloadFonts != null) {
            param.setPreloadFonts(ParamReader.readString("preloadFonts", preloadFonts, params, url, true));
        }

        String preload_setting_keys = params.get("preload_setting_keys");
        if (preload_setting_keys != null) {
            param.setPreloadSettingKeys(ParamReader.readString("preload_setting_keys", preload_setting_keys, params, url, false));
        }

        String preload_storage_keys = params.get("preload_storage_keys");
        if (preload_storage_keys != null) {
            param.setPreloadStorageKeys(ParamReader.readString("preload_storage_keys", preload_storage_keys, params, url, false));
        }

        String preset_height = params.get("preset_height");
        if (preset_height != null) {
            param.setPresetHeight(ParamReader.readInt("preset_height", preset_height, params, url, true));
        }

        String preset_safe_point = params.get("preset_safe_point");
        if (preset_safe_point != null) {
            param.setPresetSafePoint(ParamReader.readBoolean("preset_safe_point", preset_safe_point, params, url, true));
        }

        String preset_width = params.get("preset_width");
        if (preset_width != null) {
            param.setPresetWidth(ParamReader.readInt("preset_width", preset_width, params, url, true));
        }

        String proxy_enabled_runtime_type = params.get("proxy_enabled_runtime_type");
        if (proxy_enabled_runtime_type != null) {
            param.setProxyEnabledRuntimeType(ParamReader.readBoolean("proxy_enabled_runtime_type", proxy_enabled_runtime_type, params, url, false));
        }

        String redirect_regions = params.get("redirect_regions");
        if (redirect_regions != null) {
            param.setRedirectRegions(ParamReader.readString("redirect_regions", redirect_regions, params, url, false));
        }

        String remove_wv_in_ua = params.get("remove_wv_in_ua");
        if (remove_wv_in_ua != null) {
            param.setRemoveWvInUa(ParamReader.readBoolean("remove_wv_in_ua", remove_wv_in_ua, params, url, false));
        }

        String resource_dynamic = params.get("resource_dynamic");
        if (resource_dynamic != null) {
            param.setResourceDynamic(ParamReader.readBoolean("resource_dynamic", resource_dynamic, params, url, false));
        }

        String spark_page_session = params.get("spark_page_session");
        if (spark_page_session != null) {
            param.setSparkPageSession(ParamReader.readString("spark_page_session", spark_page_session, params, url, false));
        }

        // screen_orientation is stored as whatever string readString yields; this method checks no
        // orientation values.
        String screen_orientation = params.get("screen_orientation");
        if (screen_orientation != null) {
            param.setScreenOrientation(ParamReader.readString("screen_orientation", screen_orientation, params, url, true));
        }

        String script_url = params.get("script_url");
        if (script_url != null) {
            param.setScriptUrl(ParamReader.readString("script_url", script_url, params, url, false));
        }

        // sec_link_scene is independent of need_sec_link above; either can be bound while the
        // other is absent.
        String sec_link_scene = params.get("sec_link_scene");
        if (sec_link_scene != null) {
            param.setSecLinkScene(ParamReader.readString("sec_link_scene", sec_link_scene, params, url, true));
        }

        String session_id = params.get("session_id");
        if (session_id != null) {
            param.setSessionId(ParamReader.readString("session_id", session_id, params, url, false));
        }

        String share_group = params.get("share_group");
        if (share_group != null) {
            param.setShareGroup(ParamReader.readBoolean("share_group", share_group, params, url, true));
        }

        // show_closeall goes through readString while the other show_* keys around it go through
        // readBoolean, so its setter takes the string form.
        String show_closeall = params.get("show_closeall");
        if (show_closeall != null) {
            param.setShowCloseall(ParamReader.readString("show_closeall", show_closeall, params, url, true));
        }

        String show_nav_bar_in_trans_status_bar = params.get("show_nav_bar_in_trans_status_bar");
        if (show_nav_bar_in_trans_status_bar != null) {
            param.setShowNavBarInTransStatusBar(ParamReader.readBoolean("show_nav_bar_in_trans_status_bar", show_nav_bar_in_trans_status_bar, params, url, true));
        }

        String show_progress_bar_in_all_page = params.get("show_progress_bar_in_all_page");
        if (show_progress_bar_in_all_page != null) {
            param.setShowProgressBarInAllPage(ParamReader.readBoolean("show_progress_bar_in_all_page", show_progress_bar_in_all_page, params, url, true));
        }

        String show_web_url = params.get("show_web_url");
        if (show_web_url != null) {
            param.setShowWebUrl(ParamReader.readBoolean("show_web_url", show_web_url, params, url, true));
        }

        // skeleton_duration is an int, while skeleton_from_alpha and skeleton_to_alpha below are
        // read as strings; no numeric parsing or range check happens here for the alpha values.
        String skeleton_duration = params.get("skeleton_duration");
        if (skeleton_duration != null) {
            param.setSkeletonDuration(ParamReader.readInt("skeleton_duration", skeleton_duration, params, url, true));
        }

        String skeleton_from_alpha = params.get("skeleton_from_alpha");
        if (skeleton_from_alpha != null) {
            param.setSkeletonFromAlpha(ParamReader.readString("skeleton_from_alpha", skeleton_from_alpha, params, url, true));
        }

        String skeleton_path = params.get("skeleton_path");
        if (skeleton_path != null) {
            param.setSkeletonPath(ParamReader.readString("skeleton_path", skeleton_path, params, url, true));
        }

        String skeleton_to_alpha = params.get("skeleton_to_alpha");
        if (skeleton_to_alpha != null) {
            param.setSkeletonToAlpha(ParamReader.readString("skeleton_to_alpha", skeleton_to_alpha, params, url, true));
        }

        // skeleton_with_animation is bound whether or not skeleton_path or the alpha keys are
        // present.
        String skeleton_with_animation = params.get("skeleton_with_animation");
        if (skeleton_with_animation != null) {
            param.setSkeletonWithAnimation(ParamReader.readBoolean("skeleton_with_animation", skeleton_with_animation, params, url, true));
        }

        // spark_perf_bid, spark_perf_bid_strict_mode and spark_perf_biz are three separate keys;
        // the strict-mode boolean does not change how the other two are read in this method.
        String spark_perf_bid = params.get("spark_perf_bid");
        if (spark_perf_bid != null) {
            param.setSparkPerfBid(ParamReader.readString("spark_perf_bid", spark_perf_bid, params, url, false));
        }

        String spark_perf_bid_strict_mode = params.get("spark_perf_bid_strict_mode");
        if (spark_perf_bid_strict_mode != null) {
            param.setSparkPerfBidStrictMode(ParamReader.readBoolean("spark_perf_bid_strict_mode", spark_perf_bid_strict_mode, params, url, false));
        }

        String spark_perf_biz = params.get("spark_perf_biz");
        if (spark_perf_biz != null) {
            param.setSparkPerfBiz(ParamReader.readString("spark_perf_biz", spark_perf_biz, params, url, false));
        }

        String ssp_config = params.get("ssp_config");
        if (ssp_config != null) {
            param.setSspConfig(ParamReader.readInt("ssp_config", ssp_config, params, url, false));
        }

        // The key ssr_cache_key is bound to setDalsaTixKey, whose name does not echo the key;
        // search by the key string to find this pair.
        String ssr_cache_key = params.get("ssr_cache_key");
        if (ssr_cache_key != null) {
            param.setDalsaTixKey(ParamReader.readString("ssr_cache_key", ssr_cache_key, params, url, false));
        }

        String ssr_init_data = params.get("ssr_init_data");
        if (ssr_init_data != null) {
            param.setSsrInitData(ParamReader.readString("ssr_init_data", ssr_init_data, params, url, false));
        }

        // ssr_mode is an int, while ssr_url and ssr_init_data are strings; any of the ssr_* keys
        // can be set without the others.
        String ssr_mode = params.get("ssr_mode");
        if (ssr_mode != null) {
            param.setSsrMode(ParamReader.readInt("ssr_mode", ssr_mode, params, url, false));
        }

        String ssr_url = params.get("ssr_url");
        if (ssr_url != null) {
            param.setSsrUrl(ParamReader.readString("ssr_url", ssr_url, params, url, false));
        }

        String starling_channel = params.get("starling_channel");
        if (starling_channel != null) {
            param.setStarlingChannel(ParamReader.readString("starling_channel", starling_channel, params, url, false));
        }

        String starling_fallback = params.get("starling_fallback");
        if (starling_fallback != null) {
            param.setStarlingFallback(ParamReader.readBoolean("starling_fallback", starling_fallback, params, url, false));
        }

        // Same three-key color gate, for status_bar_bg_color and its dark and light variants.
        String status_bar_bg_color = params.get("status_bar_bg_color");
        String status_bar_bg_color_dark = params.get("status_bar_bg_color_dark");
        String status_bar_bg_color_light = params.get("status_bar_bg_color_light");
        if (status_bar_bg_color != null || status_bar_bg_color_dark != null || status_bar_bg_color_light != null) {
            param.setStatusBarBgColor(ParamReader.readColor("status_bar_bg_color", status_bar_bg_color, params, url, true));
        }

        String status_font_mode = params.get("status_font_mode");
        if (status_font_mode != null) {
            param.setStatusFontMode(ParamReader.readString("status_font_mode", status_font_mode, params, url, true));
        }

        String strict_url = params.get("strict_url");
        if (strict_url != null) {
            param.setStrictUrl(ParamReader.readString("strict_url", strict_url, params, url, true));
        }

        String subscribe_network_level = params.get("subscribe_network_level");
        if (subscribe_network_level != null) {
            param.setSubscribeNetworkLevel(ParamReader.readBoolean("subscribe_network_level", subscribe_network_level, params, url, false));
        }

        // surl, strict_url above and url below are distinct string keys; this method does not
        // combine them or prefer one, and all of them are set when all are present.
        String surl = params.get("surl");
        if (surl != null) {
            param.setSurl(ParamReader.readString("surl", surl, params, url, true));
        }

        String thread_strategy = params.get("thread_strategy");
        if (thread_strategy != null) {
            param.setThreadStrategy(ParamReader.readInt("thread_strategy", thread_strategy, params, url, false));
        }

        String title = params.get("title");
        if (title != null) {
            param.setTitle(ParamReader.readString("title", title, params, url, true));
        }

        // title_color follows the same gate; a title_color_light value alone calls setTitleColor
        // with a null raw base value.
        String title_color = params.get("title_color");
        String title_color_dark = params.get("title_color_dark");
        String title_color_light = params.get("title_color_light");
        if (title_color != null || title_color_dark != null || title_color_light != null) {
            param.setTitleColor(ParamReader.readColor("title_color", title_color, params, url, true));
        }

        String trans_navigation_bar = params.get("trans_navigation_bar");
        if (trans_navigation_bar != null) {
            param.setTransNavigationBar(ParamReader.readBoolean("trans_navigation_bar", trans_navigation_bar, params, url, true));
        }

        String trans_status_bar = params.get("trans_status_bar");
        if (trans_status_bar != null) {
            param.setTransStatusBar(ParamReader.readBoolean("trans_status_bar", trans_status_bar, params, url, true));
        }

        // ui_running_mode goes through readBoolean, not readInt or readString, so setUiRunningMode
        // takes the boolean form.
        String ui_running_mode = params.get("ui_running_mode");
        if (ui_running_mode != null) {
            param.setUiRunningMode(ParamReader.readBoolean("ui_running_mode", ui_running_mode, params, url, true));
        }

        // The local is named urlValue because url already names the Uri parameter, and a second
        // local named url would not compile. The map entry is passed as the raw value and the Uri
        // as the fourth argument, as in every other block.
        String urlValue = params.get("url");
        if (urlValue != null) {
            param.setUrl(ParamReader.readString("url", urlValue, params, url, true));
        }

        String use_forest = params.get("use_forest");
        if (use_forest != null) {
            param.setUseForest(ParamReader.readBoolean("use_forest", use_forest, params, url, false));
        }

        String use_motion = params.get("use_motion");
        if (use_motion != null) {
            param.setUseMotion(ParamReader.readBoolean("use_motion", use_motion, params, url, false));
        }

        String use_mutable_context = params.get("use_mutable_context");
        if (use_mutable_context != null) {
            param.setUseMutableContext(ParamReader.readBoolean("use_mutable_context", use_mutable_context, params, url, true));
        }

        String use_preload = params.get("use_preload");
        if (use_preload != null) {
            param.setUsePreload(ParamReader.readBoolean("use_preload", use_preload, params, url, false));
        }

        String use_preload_resource_h5 = params.get("use_preload_resource_h5");
        if (use_preload_resource_h5 != null) {
            param.setUsePreloadResourceH5(ParamReader.readBoolean("use_preload_resource_h5", use_preload_resource_h5, params, url, false));
        }

        String use_system_browser_ua = params.get("use_system_browser_ua");
        if (use_system_browser_ua != null) {
            param.setUseSystemBrowserUa(ParamReader.readBoolean("use_system_browser_ua", use_system_browser_ua, params, url, false));
        }

        String use_webview_title = params.get("use_webview_title");
        if (use_webview_title != null) {
            param.setUseWebviewTitle(ParamReader.readBoolean("use_webview_title", use_webview_title, params, url, true));
        }

        // wait_gecko_update is bound to setWaitLanroVan, pairing with disable_gecko_update and
        // setDisableLanroVan above; neither block reads the other.
        String wait_gecko_update = params.get("wait_gecko_update");
        if (wait_gecko_update != null) {
            param.setWaitLanroVan(ParamReader.readBoolean("wait_gecko_update", wait_gecko_update, params, url, false));
        }

        String wait_low_storage_update = params.get("wait_low_storage_update");
        if (wait_low_storage_update != null) {
            param.setWaitLowStorageUpdate(ParamReader.readBoolean("wait_low_storage_update", wait_low_storage_update, params, url, false));
        }

        String webview_scroll_first_when_expanded = params.get("webview_scroll_first_when_expanded");
        if (webview_scroll_first_when_expanded != null) {
            param.setWebviewScrollFirstWhenExpanded(ParamReader.readBoolean("webview_scroll_first_when_expanded", webview_scroll_first_when_expanded, params, url, true));
        }

        // Last binding; the method returns nothing, so callers see the outcome only through param,
        // where each handled key found in params has now been applied and every other field is
        // left as it was.
        String webview_progress_bar = params.get("webview_progress_bar");
        if (webview_progress_bar != null) {
            param.setWebviewProgressBar(ParamReader.readBoolean("webview_progress_bar", webview_progress_bar, params, url, true));
        }
    }
}
