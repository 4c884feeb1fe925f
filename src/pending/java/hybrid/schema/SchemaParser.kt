/*
 * Turns a schema string into a HybridSchemaParam. The URI host picks the kit type through
 * resolveType, a per-type block copies that kit's query parameters into the new object, and a
 * shared tail then applies parameters common to every type. Each value is read from the query
 * string and converted, with a default used when the parameter is missing or cannot be parsed. The
 * LYNX and WEB branches set kit-specific values and SDUI gets none. Any other type is logged as an
 * error, but it still receives the common parameters before it is returned.
 */
package hybrid.schema

import android.net.Uri
import app.concurrent.LogLevel
import logging.Logger2
import app.hybrid.kit.KitType
import app.hybrid.schema.SchemaType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

/**
 * The whole receiver is parsed with Uri.parse. The returned object's kit type follows the resolved
 * SchemaType, so an unrecognised schema still yields an UNKNOWN param rather than null.
 */
fun String.parseSchema(): HybridSchemaParam {
    val uri = Uri.parse(this)
    // resolveType looks only at the host. For example, a host containing lynxview selects the LYNX
    // branch whatever the path or query holds.
    val hybridParam = when (uri.resolveType()) {
        SchemaType.LYNX -> {
            // Inside apply, each unqualified setter call acts on the new LYNX param. Boolean flags
            // use String.toBoolean, which gives true only for "true" in any letter case, so "1" or
            // "yes" count as false.
            HybridSchemaParam(app.hybrid.kit.KitType.LYNX).apply {
                // 设置lynxview 独有的通用参数
                b2(uri.getQueryParameter("enable_canvas")?.toBoolean() ?: false)
                e2(uri.getQueryParameter("enable_dynamic_v8")?.toBoolean() ?: false)
                c2(
                    uri.getQueryParameter("enable_canvas_optimize")?.toBoolean() ?: false
                )
                A2(uri.getQueryParameter("force_h5")?.toBoolean() ?: false)
                F2(uri.getQueryParameter("group") ?: "")
                N2(uri.getQueryParameter("initial_data") ?: "")
                Z2(uri.getQueryParameter("preloadFonts") ?: "")
                // Width and height stay null when the parameter is absent or not an integer,
                // unlike the preset sizes below, which fall back to -1.
                T2(uri.getQueryParameter("lynxview_width")?.toIntOrNull())
                S2(uri.getQueryParameter("lynxview_height")?.toIntOrNull())
                e3(uri.getQueryParameter("preset_width")?.toIntOrNull() ?: -1)
                c3(uri.getQueryParameter("preset_height")?.toIntOrNull() ?: -1)
                d3(uri.getQueryParameter("preset_safe_point")?.toBoolean() ?: false)
                m3(uri.getQueryParameter("share_group")?.toBoolean() ?: false)
                x3(uri.getQueryParameter("thread_strategy")?.toIntOrNull() ?: 0)
                // ui_running_mode and enable_js_runtime default to true, so any value other than
                // "true" turns them off, including "1".
                y3(uri.getQueryParameter("ui_running_mode")?.toBoolean() ?: true)
                s2(uri.getQueryParameter("enable_prefetch")?.toIntOrNull() ?: 0)
                l2(
                    uri.getQueryParameter("enable_lynx_prefetch")?.toIntOrNull() ?: 0
                )
                R2(uri.getQueryParameter("lynx_prefetch_bid") ?: "")
                o2(
                    uri.getQueryParameter("enable_pending_js_task")?.toBoolean() ?: false
                )
                i2(uri.getQueryParameter("enable_js_runtime")?.toBoolean() ?: true)
                Z1(uri.getQueryParameter("air_strict_mode")?.toBoolean() ?: false)
                Y2(
                    uri.getQueryParameter("parallel_fetch_resource")?.toIntOrNull() ?: 0
                )
                d2(uri.getQueryParameter("enable_code_cache")?.toIntOrNull() ?: 0)
                p2(
                    uri.getQueryParameter("enable_pre_code_cache")?.toIntOrNull() ?: 0
                )
                q2(uri.getQueryParameter("enable_pre_decode")?.toIntOrNull() ?: 0)
                f2(uri.getQueryParameter("enable_extra_info")?.toIntOrNull() ?: 0)
                s3(uri.getQueryParameter("ssr_url") ?: "")
                // ssr_mode falls back to 1, not 0, also for non-numeric input; for example,
                // ssr_mode=abc gives 1.
                r3(uri.getQueryParameter("ssr_mode")?.toIntOrNull() ?: 1)
                E2(uri.getQueryParameter("global_props_allow_list") ?: "")


            }
        }
        SchemaType.WEB -> {
            // WEB flags compare the parsed integer with 1, so "1" gives true while "true", "2" or
            // a missing value give false.
            HybridSchemaParam(app.hybrid.kit.KitType.WEB).apply {
                // 设置WEB 独有的通用参数
                J2(uri.getQueryParameter("ignore_cache_policy")?.toIntOrNull() ?: 0);
                X1(
                    uri.getQueryParameter("disable_save_image")?.toIntOrNull() == 1
                );
                // __use_melveren keeps -1 for missing or non-numeric input, which differs from an
                // explicit 0 or 1.
                I3(uri.getQueryParameter("__use_melveren")?.toIntOrNull() ?: -1);
                k3(uri.getQueryParameter("sec_link_scene") ?: "");
                U2(uri.getQueryParameter("need_sec_link")?.toIntOrNull() == 1);
                H1(uri.getQueryParameter("auto_play_bgm")?.toIntOrNull() ?: 0);

                H2(uri.getQueryParameter("hide_system_video_poster")
                    ?.toIntOrNull() == 1);
                F1(uri.getQueryParameter("append_common_params")
                    ?.toIntOrNull() == 1);

                D3(uri.getQueryParameter("use_preload_resource_h5")
                    ?.toIntOrNull() == 1);
                M1(
                    uri.getQueryParameter("clean_cookie_when_account_change")?.toIntOrNull() == 1
                );
                K1(
                    uri.getQueryParameter("redirect_cdn_by_region")?.toIntOrNull() == 1
                );
                // redirect_regions is passed on as raw text, or an empty string when absent.
                g3(uri.getQueryParameter("redirect_regions") ?: "")

                // 其他字段保持默认值不变

            }
        }
        // SDUI gets a bare param; only the common parameters set after the when are applied to it.
        SchemaType.SDUI -> {
            // 处理 SDUI 类型
            HybridSchemaParam(app.hybrid.kit.KitType.SDUI)
        }
        else -> {
            // 处理未知类型
            HybridSchemaParam(app.hybrid.kit.KitType.UNKNOWN).also {
                // The error is logged under the HybridKit tag, but a param is still produced, so
                // the common setters below run for it too.
                Logger2.log("Illegal Type , schema = $uri", LogLevel.E, "HybridKit")
            }
        }
    }
    //通用参数设置
    hybridParam.z3(uri.getQueryParameter("url") ?: "")
    hybridParam.w3(uri.getQueryParameter("surl") ?: "")
    hybridParam.J1(uri.getQueryParameter("bundle") ?: "")
    hybridParam.L1(uri.getQueryParameter("channel") ?: "")
    hybridParam.Y1(uri.getQueryParameter("dynamic")?.toIntOrNull() ?: 1)
    // From here on, each flag is set only when its parameter is present. "1" gives true, any other
    // value such as "true" gives false, and an absent parameter leaves the param's own value
    // untouched.
    uri.getQueryParameter("wait_gecko_update")?.let {
        hybridParam.F3(it == "1")
    }
    uri.getQueryParameter("disable_builtin")?.let {
        hybridParam.Q1(it == "1")
    }
    uri.getQueryParameter("disable_offline")?.let {
        hybridParam.V1(it == "1")
    }
    uri.getQueryParameter("disable_cdn")?.let {
        hybridParam.R1(it == "1")
    }
    uri.getQueryParameter("enable_memory_cache")?.let {
        hybridParam.m2(it == "1")
    }
    uri.getQueryParameter("only_local")?.let {
        hybridParam.X2(it == "1")
    }
    // accessKey, session_id and the preload key lists are copied as raw strings and are skipped
    // entirely when absent.
    uri.getQueryParameter("accessKey")?.let {
        hybridParam.C1(it)
    }
    uri.getQueryParameter("lock_resource")?.let {
        hybridParam.Q2(it == "1")
    }
    uri.getQueryParameter("session_id")?.let {
        hybridParam.l3(it)
    }
    uri.getQueryParameter("preload_setting_keys")?.let {
        hybridParam.a3(it)
    }
    uri.getQueryParameter("preload_storage_keys")?.let {
        hybridParam.b3(it)
    }
    uri.getQueryParameter("enable_template_bundle_cache")?.let {
        hybridParam.w2(it == "1")
    }
    uri.getQueryParameter("use_forest")?.let {
        hybridParam.A3(it == "1")
    }
    uri.getQueryParameter("spark_perf_biz")?.let {
        hybridParam.n3(it)
    }
    uri.getQueryParameter("use_mutable_context")?.let {
        hybridParam.C3(it == "1")
    }

    // The fallback applies only when bid is absent. A bare "bid=" yields an empty string, not
    // hybridkit_default_bid.
    hybridParam.I1(uri.getQueryParameter("bid") ?: "hybridkit_default_bid")

    return hybridParam
}
