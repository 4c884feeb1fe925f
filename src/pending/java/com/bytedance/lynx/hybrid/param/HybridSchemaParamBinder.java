/*
 * Copies schema parameters from a string-to-string map into a HybridSchemaParam, one known key at
 * a time. For each key the raw string is looked up. Only when it is non-null are the key name, the
 * raw value, the whole map, the schema URI and a per-key flag passed to a typed ParamReader method
 * (int, string, boolean or color), and the result goes to the matching setter. Absent keys leave
 * the target's existing value untouched, so on a partly filled param only what the map supplies is
 * overwritten. The two color settings are the only ones gated on more than one key.
 */
package com.bytedance.lynx.hybrid.param;

import android.net.Uri;

import app.param.ParamReader;

import java.util.Map;

/**
 * Holds a single static method and no fields, so nothing is kept between calls and two calls
 * filling different param objects share no state through this class.
 */
public final class HybridSchemaParamBinder {
    /**
     * Mutates param in place and returns nothing. With an empty map no key matches, no setter runs
     * and param is never dereferenced, so a null param only throws once some key is present, while
     * a null data map throws on the first get. schemaUri is never inspected here; it is only
     * forwarded with every reader call.
     */
    public static final void applySchemaParams(HybridSchemaParam param, Map<String, String> data, Uri schemaUri) {
        // Lookups are exact, case-sensitive map gets, so the leading underscores must match
        // literally. A key whose value is an empty string still counts as present, because only
        // null is skipped.
        String it = data.get("__use_melveren");
        if (it != null) {
            // The trailing false is the per-key flag. Keys such as bundle, channel, url and both
            // color settings pass true instead, so a newly added key needs its flag chosen on
            // purpose rather than copied from the neighbouring block.
            param.setUseMelveren(ParamReader.readInt("__use_melveren", it, data, schemaUri, false));
        }
        // accessKey and access_key are read independently into two different setters. A map
        // holding both sets both, and neither value overrides or falls back to the other here.
        String it2 = data.get("accessKey");
        if (it2 != null) {
            param.setAccessKey(ParamReader.readString("accessKey", it2, data, schemaUri, false));
        }
        String it3 = data.get("access_key");
        if (it3 != null) {
            param.setAccessKeyAlt(ParamReader.readString("access_key", it3, data, schemaUri, false));
        }
        // This key and air_strict_mode further down go to distinct setters and are never checked
        // against each other, so either can be set without the other.
        String it4 = data.get("air_strict_mode_use_piperdata");
        if (it4 != null) {
            param.setAirStrictModeUsePiperdata(ParamReader.readBoolean("air_strict_mode_use_piperdata", it4, data, schemaUri, false));
        }
        String it5 = data.get("append_common_params");
        if (it5 != null) {
            param.setAppendCommonParams(ParamReader.readBoolean("append_common_params", it5, data, schemaUri, false));
        }
        String it6 = data.get("auto_continue_load");
        if (it6 != null) {
            param.setAutoContinueLoad(ParamReader.readBoolean("auto_continue_load", it6, data, schemaUri, false));
        }
        String it7 = data.get("auto_play_bgm");
        if (it7 != null) {
            param.setAutoPlayBgm(ParamReader.readInt("auto_play_bgm", it7, data, schemaUri, false));
        }
        String it8 = data.get("bid");
        if (it8 != null) {
            param.setBid(ParamReader.readString("bid", it8, data, schemaUri, false));
        }
        // bundle passes true where bid just above passes false. For a map {bid=x, bundle=y},
        // readString runs twice, first with flag false and then with flag true.
        String it9 = data.get("bundle");
        if (it9 != null) {
            param.setBundle(ParamReader.readString("bundle", it9, data, schemaUri, true));
        }
        // This key sits outside the alphabetical run of the others. Its position does not change
        // the outcome, because no block reads what an earlier block wrote; each one touches only
        // its own setter.
        String it10 = data.get("redirect_cdn_by_region");
        if (it10 != null) {
            param.setRedirectCdnByRegion(ParamReader.readBoolean("redirect_cdn_by_region", it10, data, schemaUri, false));
        }
        // channel, like bundle, passes true, so the flag is not tied to the value type: string,
        // int and boolean reads all appear with both flag values in this method.
        String it11 = data.get("channel");
        if (it11 != null) {
            param.setChannel(ParamReader.readString("channel", it11, data, schemaUri, true));
        }
        String it12 = data.get("clean_cookie_when_account_change");
        if (it12 != null) {
            param.setCleanCookieWhenAccountChange(ParamReader.readBoolean("clean_cookie_when_account_change", it12, data, schemaUri, false));
        }
        String it13 = data.get("code_cache_url");
        if (it13 != null) {
            param.setCodeCacheUrl(ParamReader.readString("code_cache_url", it13, data, schemaUri, false));
        }
        // applied when the base, dark or light variant is present
        String it14 = data.get("container_bg_color");
        String it15 = data.get("container_bg_color_dark");
        String it16 = data.get("container_bg_color_light");
        // For example, with only container_bg_color_dark in the map, it14 is null yet the
        // condition holds. readColor is then called with the base key name and a null value, and
        // the whole map passed along is where the dark and light entries remain reachable.
        if (it14 != null || it15 != null || it16 != null) {
            // Unlike the single-key blocks, it15 and it16 are never passed directly as values;
            // they only decide whether this call happens at all.
            param.setContainerBgColor(ParamReader.readColor("container_bg_color", it14, data, schemaUri, true));
        }
        // __debug_global_props, enable_global_props_optimization and global_props_allow_list are
        // three separate keys with separate setters; none of them is combined with another here.
        String it17 = data.get("__debug_global_props");
        if (it17 != null) {
            param.setDebugGlobalProps(ParamReader.readString("__debug_global_props", it17, data, schemaUri, false));
        }
        String it18 = data.get("disable_builtin");
        if (it18 != null) {
            param.setDisableBuiltin(ParamReader.readBoolean("disable_builtin", it18, data, schemaUri, false));
        }
        String it19 = data.get("disable_cdn");
        if (it19 != null) {
            param.setDisableCdn(ParamReader.readBoolean("disable_cdn", it19, data, schemaUri, false));
        }
        String it20 = data.get("disable_event_cache");
        if (it20 != null) {
            param.setDisableEventCache(ParamReader.readBoolean("disable_event_cache", it20, data, schemaUri, false));
        }
        String it21 = data.get("disable_gecko");
        if (it21 != null) {
            param.setDisableGecko(ParamReader.readBoolean("disable_gecko", it21, data, schemaUri, false));
        }
        String it22 = data.get("disable_gecko_update");
        if (it22 != null) {
            // The key disable_gecko_update is bound to setDisableLanroVan, not to a setter named
            // after the key. Renaming either side must keep this pairing, and the same holds for
            // wait_gecko_update and ssr_cache_key below.
            param.setDisableLanroVan(ParamReader.readBoolean("disable_gecko_update", it22, data, schemaUri, false));
        }
        String it23 = data.get("disable_offline");
        if (it23 != null) {
            param.setDisableOffline(ParamReader.readBoolean("disable_offline", it23, data, schemaUri, false));
        }
        String it24 = data.get("disable_safe_browsing");
        if (it24 != null) {
            param.setDisableSafeBrowsing(ParamReader.readBoolean("disable_safe_browsing", it24, data, schemaUri, false));
        }
        String it25 = data.get("disable_save_image");
        if (it25 != null) {
            // disable_save_image is the only disable_ key that passes true; every other disable_
            // key above passes false.
            param.setDisableSaveImage(ParamReader.readBoolean("disable_save_image", it25, data, schemaUri, true));
        }
        String it26 = data.get("dynamic");
        if (it26 != null) {
            // dynamic is read as an int, while resource_dynamic further down is read as a boolean,
            // so the reader type follows each setter and cannot be inferred from the key's
            // wording.
            param.setDynamic(ParamReader.readInt("dynamic", it26, data, schemaUri, false));
        }
        String it27 = data.get("air_strict_mode");
        if (it27 != null) {
            param.setAirStrictMode(ParamReader.readBoolean("air_strict_mode", it27, data, schemaUri, false));
        }
        String it28 = data.get("enable_auto_concurrency");
        if (it28 != null) {
            // Several enable_ keys, this one included, go through readInt rather than readBoolean.
            // A map value such as true for this key is therefore handed to the int reader, and
            // changing the reader here means changing the setter's parameter type too.
            param.setEnableAutoConcurrency(ParamReader.readInt("enable_auto_concurrency", it28, data, schemaUri, false));
        }
        String it29 = data.get("enable_canvas");
        if (it29 != null) {
            param.setEnableCanvas(ParamReader.readBoolean("enable_canvas", it29, data, schemaUri, true));
        }
        String it30 = data.get("enable_canvas_optimize");
        if (it30 != null) {
            param.setEnableCanvasOptimize(ParamReader.readBoolean("enable_canvas_optimize", it30, data, schemaUri, true));
        }
        String it31 = data.get("enable_code_cache");
        if (it31 != null) {
            // enable_code_cache and enable_pre_code_cache are both int reads, while code_cache_url
            // above is a string; the three are independent, and none requires another to be
            // present.
            param.setEnableCodeCache(ParamReader.readInt("enable_code_cache", it31, data, schemaUri, false));
        }
        String it32 = data.get("enable_dynamic_v8");
        if (it32 != null) {
            param.setEnableDynamicV8(ParamReader.readBoolean("enable_dynamic_v8", it32, data, schemaUri, true));
        }
        String it33 = data.get("enable_extra_info");
        if (it33 != null) {
            param.setEnableExtraInfo(ParamReader.readInt("enable_extra_info", it33, data, schemaUri, false));
        }
        String it34 = data.get("enable_gecko_pre_decompress");
        if (it34 != null) {
            param.setEnableGeckoPreDecompress(ParamReader.readInt("enable_gecko_pre_decompress", it34, data, schemaUri, false));
        }
        String it35 = data.get("enable_global_props_optimization");
        if (it35 != null) {
            param.setEnableGlobalPropsOptimization(ParamReader.readBoolean("enable_global_props_optimization", it35, data, schemaUri, false));
        }
        String it36 = data.get("enable_js_runtime");
        if (it36 != null) {
            param.setEnableJsRuntime(ParamReader.readBoolean("enable_js_runtime", it36, data, schemaUri, false));
        }
        String it37 = data.get("enable_js_group_thread");
        if (it37 != null) {
            param.setEnableJsGroupThread(ParamReader.readBoolean("enable_js_group_thread", it37, data, schemaUri, false));
        }
        String it38 = data.get("enable_lite_mode");
        if (it38 != null) {
            param.setEnableLiteMode(ParamReader.readBoolean("enable_lite_mode", it38, data, schemaUri, true));
        }
        String it39 = data.get("enable_lynx_prefetch");
        if (it39 != null) {
            // enable_lynx_prefetch, enable_prefetch and lynx_prefetch_bid are separate entries
            // with separate setters; a map may carry any subset of them without one affecting
            // another.
            param.setEnableLynxPrefetch(ParamReader.readInt("enable_lynx_prefetch", it39, data, schemaUri, false));
        }
        String it40 = data.get("enable_memory_cache");
        if (it40 != null) {
            param.setEnableMemoryCache(ParamReader.readBoolean("enable_memory_cache", it40, data, schemaUri, false));
        }
        String it41 = data.get("enable_multi_async_thread");
        if (it41 != null) {
            param.setEnableMultiAsyncThread(ParamReader.readBoolean("enable_multi_async_thread", it41, data, schemaUri, false));
        }
        String it42 = data.get("enable_pending_js_task");
        if (it42 != null) {
            param.setEnablePendingJsTask(ParamReader.readBoolean("enable_pending_js_task", it42, data, schemaUri, false));
        }
        String it43 = data.get("enable_pre_code_cache");
        if (it43 != null) {
            param.setEnablePreCodeCache(ParamReader.readInt("enable_pre_code_cache", it43, data, schemaUri, false));
        }
        String it44 = data.get("enable_pre_decode");
        if (it44 != null) {
            param.setEnablePreDecode(ParamReader.readInt("enable_pre_decode", it44, data, schemaUri, false));
        }
        String it45 = data.get("enable_pre_decode_template");
        if (it45 != null) {
            param.setEnablePreDecodeTemplate(ParamReader.readInt("enable_pre_decode_template", it45, data, schemaUri, false));
        }
        String it46 = data.get("enable_prefetch");
        if (it46 != null) {
            param.setEnablePrefetch(ParamReader.readInt("enable_prefetch", it46, data, schemaUri, false));
        }
        String it47 = data.get("enable_scroll_web_view");
        if (it47 != null) {
            param.setEnableScrollWebView(ParamReader.readBoolean("enable_scroll_web_view", it47, data, schemaUri, true));
        }
        String it48 = data.get("enable_storage_group");
        if (it48 != null) {
            param.setEnableStorageGroup(ParamReader.readBoolean("enable_storage_group", it48, data, schemaUri, true));
        }
        String it49 = data.get("enable_sync_flush");
        if (it49 != null) {
            param.setEnableSyncFlush(ParamReader.readBoolean("enable_sync_flush", it49, data, schemaUri, false));
        }
        String it50 = data.get("enable_template_bundle_cache");
        if (it50 != null) {
            param.setEnableTemplateBundleCache(ParamReader.readBoolean("enable_template_bundle_cache", it50, data, schemaUri, false));
        }
        String it51 = data.get("enable_vsync_aligned_message_loop");
        if (it51 != null) {
            param.setEnableVsyncAlignedMessageLoop(ParamReader.readBoolean("enable_vsync_aligned_message_loop", it51, data, schemaUri, false));
        }
        String it52 = data.get("fallback_url");
        if (it52 != null) {
            // fallback_url, like url, strict_url and surl, is a string read with flag true; each
            // lands in its own setter, and none is copied into another when missing.
            param.setFallbackUrl(ParamReader.readString("fallback_url", it52, data, schemaUri, true));
        }
        String it53 = data.get("force_lynx_generic_fetcher");
        if (it53 != null) {
            param.setForceLynxGenericFetcher(ParamReader.readBoolean("force_lynx_generic_fetcher", it53, data, schemaUri, false));
        }
        String it54 = data.get("force_h5");
        if (it54 != null) {
            param.setForceH5(ParamReader.readBoolean("force_h5", it54, data, schemaUri, true));
        }
        String it55 = data.get("force_single_group");
        if (it55 != null) {
            param.setForceSingleGroup(ParamReader.readBoolean("force_single_group", it55, data, schemaUri, true));
        }
        String it56 = data.get("force_theme_style");
        if (it56 != null) {
            param.setForceThemeStyle(ParamReader.readString("force_theme_style", it56, data, schemaUri, true));
        }
        String it57 = data.get("gecko_url_redirection");
        if (it57 != null) {
            param.setGeckoUrlRedirection(ParamReader.readBoolean("gecko_url_redirection", it57, data, schemaUri, false));
        }
        String it58 = data.get("global_props_allow_list");
        if (it58 != null) {
            param.setGlobalPropsAllowList(ParamReader.readString("global_props_allow_list", it58, data, schemaUri, false));
        }
        String it59 = data.get("group");
        if (it59 != null) {
            param.setGroup(ParamReader.readString("group", it59, data, schemaUri, true));
        }
        String it60 = data.get("hide_debug_label");
        if (it60 != null) {
            param.setHideDebugLabel(ParamReader.readBoolean("hide_debug_label", it60, data, schemaUri, false));
        }
        String it61 = data.get("hide_system_video_poster");
        if (it61 != null) {
            param.setHideSystemVideoPoster(ParamReader.readBoolean("hide_system_video_poster", it61, data, schemaUri, true));
        }
        String it62 = data.get("ignore_all_query_params");
        if (it62 != null) {
            // ignore_all_query_params and ignored_query_params are read independently. A map can
            // hold both, and both setters are then called, the boolean first and the string list
            // second.
            param.setIgnoreAllQueryParams(ParamReader.readBoolean("ignore_all_query_params", it62, data, schemaUri, false));
        }
        String it63 = data.get("ignore_cache_policy");
        if (it63 != null) {
            param.setIgnoreCachePolicy(ParamReader.readInt("ignore_cache_policy", it63, data, schemaUri, false));
        }
        String it64 = data.get("ignore_cached_theme");
        if (it64 != null) {
            param.setIgnoreCachedTheme(ParamReader.readBoolean("ignore_cached_theme", it64, data, schemaUri, true));
        }
        String it65 = data.get("ignore_web_http_or_ssl_error");
        if (it65 != null) {
            param.setIgnoreWebHttpOrSslError(ParamReader.readBoolean("ignore_web_http_or_ssl_error", it65, data, schemaUri, false));
        }
        String it66 = data.get("ignored_query_params");
        if (it66 != null) {
            param.setIgnoredQueryParams(ParamReader.readString("ignored_query_params", it66, data, schemaUri, false));
        }
        String it67 = data.get("initial_data");
        if (it67 != null) {
            param.setInitialData(ParamReader.readString("initial_data", it67, data, schemaUri, true));
        }
        String it68 = data.get("landscape_screen_size_as_portrait");
        if (it68 != null) {
            param.setLandscapeScreenSizeAsPortrait(ParamReader.readBoolean("landscape_screen_size_as_portrait", it68, data, schemaUri, true));
        }
        // applied when the base, dark or light variant is present
        String it69 = data.get("loading_bg_color");
        String it70 = data.get("loading_bg_color_dark");
        String it71 = data.get("loading_bg_color_light");
        // The loading color follows the same three-key rule as the container color: its setter
        // runs once if any of the base, dark or light keys exists and is skipped entirely when all
        // three are absent.
        if (it69 != null || it70 != null || it71 != null) {
            param.setLoadingBgColor(ParamReader.readColor("loading_bg_color", it69, data, schemaUri, true));
        }
        String it72 = data.get("lock_resource");
        if (it72 != null) {
            param.setLockResource(ParamReader.readBoolean("lock_resource", it72, data, schemaUri, false));
        }
        String it73 = data.get("lynx_prefetch_bid");
        if (it73 != null) {
            param.setLynxPrefetchBid(ParamReader.readString("lynx_prefetch_bid", it73, data, schemaUri, false));
        }
        String it74 = data.get("lynxview_height");
        if (it74 != null) {
            // lynxview_height and lynxview_width, like preset_height and preset_width, are int
            // reads with flag true; width and height are set independently, so a map may supply
            // only one dimension.
            param.setLynxviewHeight(ParamReader.readInt("lynxview_height", it74, data, schemaUri, true));
        }
        String it75 = data.get("lynxview_width");
        if (it75 != null) {
            param.setLynxviewWidth(ParamReader.readInt("lynxview_width", it75, data, schemaUri, true));
        }
        String it76 = data.get("need_sec_link");
        if (it76 != null) {
            param.setNeedSecLink(ParamReader.readBoolean("need_sec_link", it76, data, schemaUri, true));
        }
        String it77 = data.get("need_set_screen_size");
        if (it77 != null) {
            // need_set_screen_size and landscape_screen_size_as_portrait are separate boolean
            // keys, both with flag true; neither is consulted when applying the other.
            param.setNeedSetScreenSize(ParamReader.readBoolean("need_set_screen_size", it77, data, schemaUri, true));
        }
        String it78 = data.get("net_worker");
        if (it78 != null) {
            param.setNetWorker(ParamReader.readInt("net_worker", it78, data, schemaUri, false));
        }
        String it79 = data.get("only_local");
        if (it79 != null) {
            param.setOnlyLocal(ParamReader.readBoolean("only_local", it79, data, schemaUri, false));
        }
        String it80 = data.get("parallel_fetch_resource");
        if (it80 != null) {
            param.setParallelFetchResource(ParamReader.readInt("parallel_fetch_resource", it80, data, schemaUri, false));
        }
        String it81 = data.get("preloadFonts");
        if (it81 != null) {
            // preloadFonts is camelCase, unlike its neighbours. Since lookups are exact, a map
            // entry named preload_fonts would not be picked up by this block.
            param.setPreloadFonts(ParamReader.readString("preloadFonts", it81, data, schemaUri, true));
        }
        String it82 = data.get("preload_setting_keys");
        if (it82 != null) {
            param.setPreloadSettingKeys(ParamReader.readString("preload_setting_keys", it82, data, schemaUri, false));
        }
        String it83 = data.get("preload_storage_keys");
        if (it83 != null) {
            param.setPreloadStorageKeys(ParamReader.readString("preload_storage_keys", it83, data, schemaUri, false));
        }
        String it84 = data.get("preset_height");
        if (it84 != null) {
            param.setPresetHeight(ParamReader.readInt("preset_height", it84, data, schemaUri, true));
        }
        String it85 = data.get("preset_safe_point");
        if (it85 != null) {
            param.setPresetSafePoint(ParamReader.readBoolean("preset_safe_point", it85, data, schemaUri, true));
        }
        String it86 = data.get("preset_width");
        if (it86 != null) {
            param.setPresetWidth(ParamReader.readInt("preset_width", it86, data, schemaUri, true));
        }
        String it87 = data.get("proxy_enabled_runtime_type");
        if (it87 != null) {
            param.setProxyEnabledRuntimeType(ParamReader.readBoolean("proxy_enabled_runtime_type", it87, data, schemaUri, false));
        }
        String it88 = data.get("redirect_regions");
        if (it88 != null) {
            param.setRedirectRegions(ParamReader.readString("redirect_regions", it88, data, schemaUri, false));
        }
        String it89 = data.get("remove_wv_in_ua");
        if (it89 != null) {
            param.setRemoveWvInUa(ParamReader.readBoolean("remove_wv_in_ua", it89, data, schemaUri, false));
        }
        String it90 = data.get("resource_dynamic");
        if (it90 != null) {
            param.setResourceDynamic(ParamReader.readBoolean("resource_dynamic", it90, data, schemaUri, false));
        }
        String it91 = data.get("script_url");
        if (it91 != null) {
            param.setScriptUrl(ParamReader.readString("script_url", it91, data, schemaUri, false));
        }
        String it92 = data.get("sec_link_scene");
        if (it92 != null) {
            param.setSecLinkScene(ParamReader.readString("sec_link_scene", it92, data, schemaUri, true));
        }
        String it93 = data.get("session_id");
        if (it93 != null) {
            param.setSessionId(ParamReader.readString("session_id", it93, data, schemaUri, false));
        }
        String it94 = data.get("share_group");
        if (it94 != null) {
            param.setShareGroup(ParamReader.readBoolean("share_group", it94, data, schemaUri, true));
        }
        String it95 = data.get("spark_perf_biz");
        if (it95 != null) {
            param.setSparkPerfBiz(ParamReader.readString("spark_perf_biz", it95, data, schemaUri, false));
        }
        String it96 = data.get("ssp_config");
        if (it96 != null) {
            param.setSspConfig(ParamReader.readInt("ssp_config", it96, data, schemaUri, false));
        }
        String it97 = data.get("ssr_cache_key");
        if (it97 != null) {
            // ssr_cache_key feeds setDalsaTixKey; the key string and the setter name differ, so
            // searches for the key will not find the setter by name.
            param.setDalsaTixKey(ParamReader.readString("ssr_cache_key", it97, data, schemaUri, false));
        }
        String it98 = data.get("ssr_init_data");
        if (it98 != null) {
            param.setSsrInitData(ParamReader.readString("ssr_init_data", it98, data, schemaUri, false));
        }
        String it99 = data.get("ssr_mode");
        if (it99 != null) {
            // ssr_mode is the one int among the ssr_ keys; ssr_cache_key, ssr_init_data and
            // ssr_url are strings, all read with flag false.
            param.setSsrMode(ParamReader.readInt("ssr_mode", it99, data, schemaUri, false));
        }
        String it100 = data.get("ssr_url");
        if (it100 != null) {
            param.setSsrUrl(ParamReader.readString("ssr_url", it100, data, schemaUri, false));
        }
        String it101 = data.get("starling_channel");
        if (it101 != null) {
            param.setStarlingChannel(ParamReader.readString("starling_channel", it101, data, schemaUri, false));
        }
        String it102 = data.get("starling_fallback");
        if (it102 != null) {
            param.setStarlingFallback(ParamReader.readBoolean("starling_fallback", it102, data, schemaUri, false));
        }
        String it103 = data.get("strict_url");
        if (it103 != null) {
            param.setStrictUrl(ParamReader.readString("strict_url", it103, data, schemaUri, true));
        }
        String it104 = data.get("surl");
        if (it104 != null) {
            param.setSurl(ParamReader.readString("surl", it104, data, schemaUri, true));
        }
        String it105 = data.get("thread_strategy");
        if (it105 != null) {
            param.setThreadStrategy(ParamReader.readInt("thread_strategy", it105, data, schemaUri, false));
        }
        String it106 = data.get("ui_running_mode");
        if (it106 != null) {
            param.setUiRunningMode(ParamReader.readBoolean("ui_running_mode", it106, data, schemaUri, true));
        }
        String it107 = data.get("url");
        if (it107 != null) {
            param.setUrl(ParamReader.readString("url", it107, data, schemaUri, true));
        }
        String it108 = data.get("use_forest");
        if (it108 != null) {
            param.setUseForest(ParamReader.readBoolean("use_forest", it108, data, schemaUri, false));
        }
        String it109 = data.get("use_motion");
        if (it109 != null) {
            param.setUseMotion(ParamReader.readBoolean("use_motion", it109, data, schemaUri, false));
        }
        String it110 = data.get("use_mutable_context");
        if (it110 != null) {
            param.setUseMutableContext(ParamReader.readBoolean("use_mutable_context", it110, data, schemaUri, true));
        }
        String it111 = data.get("use_preload_resource_h5");
        if (it111 != null) {
            param.setUsePreloadResourceH5(ParamReader.readBoolean("use_preload_resource_h5", it111, data, schemaUri, false));
        }
        String it112 = data.get("use_system_browser_ua");
        if (it112 != null) {
            param.setUseSystemBrowserUa(ParamReader.readBoolean("use_system_browser_ua", it112, data, schemaUri, false));
        }
        String it113 = data.get("wait_gecko_update");
        if (it113 != null) {
            // wait_gecko_update feeds setWaitLanroVan, mirroring the disable_gecko_update pairing
            // above, while wait_low_storage_update just below keeps a setter named after its key.
            param.setWaitLanroVan(ParamReader.readBoolean("wait_gecko_update", it113, data, schemaUri, false));
        }
        String it114 = data.get("wait_low_storage_update");
        if (it114 != null) {
            param.setWaitLowStorageUpdate(ParamReader.readBoolean("wait_low_storage_update", it114, data, schemaUri, false));
        }
        String it115 = data.get("webview_scroll_first_when_expanded");
        if (it115 != null) {
            // This is the last key. Every block here calls a distinct setter, so new keys can be
            // appended anywhere; order would matter only if two blocks ever wrote the same
            // setting.
            param.setWebviewScrollFirstWhenExpanded(ParamReader.readBoolean("webview_scroll_first_when_expanded", it115, data, schemaUri, true));
        }
    }
}
