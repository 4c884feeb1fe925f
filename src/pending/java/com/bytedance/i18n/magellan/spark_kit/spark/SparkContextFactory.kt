/*
 * Builds a SparkContext for a schema string and adds parameters chosen by the schema's host and
 * query. Lynxview schemas get a timestamp group, a session id and channel-based resource flags.
 * Webview schemas set the cache evictor's base URL and a builtin flag taken from the inner URL's
 * channel, and any non-empty sec_link_scene adds need_sec_link. The builder then receives an
 * AppConfig dependency, the schema's dynamic parameters, and a handler that fills each kit's init
 * parameters later, when the kits are set up. The same builder object is returned.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import apimodule.ApiModules
import app.shop.LocalTestDepend as ILocalTestDepend
import cache.CacheEvictor
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.webkit.g_2
import com.bytedance.lynx.hybrid.webkit.k_2
import com.bytedance.lynx.hybrid.webkit.m_2
import config.AppConfig
import app.spark.init.HybridKitDelegate
import hybridcache.CacheItem
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.HybridParamsHost
import boe2.BoeHeaderInterceptor
import app.dispatch.BaseKit
import spark.schema.params.SparkSchemaParamsManager
import app.registry.ServiceRegistry
import webconfig.ChainType
import webconfig.WebViewConfigurator

fun createSparkContext(schema: String): SparkContext {
    val builder = SparkContext().withUrl(schema)
    // 为 lynxview 的 schema 生成唯一的 group
    val uri = Uri.parse(schema)
    // A substring match on the host, so any host containing "lynxview" takes this branch.
    if (uri.host?.contains("lynxview") == true) {
        // A millisecond timestamp, so two contexts built in the same millisecond share a group.
        val group = System.currentTimeMillis().toString()
        builder.withParam("group", group)
        if(SparkSchemaOpener.shouldLockResource(uri.getQueryParameter("channel"))) {
            builder.withParam("lock_resource", true)
        }
        if(SparkSchemaOpener.isBuiltinDisabled(uri.getQueryParameter("channel"))) {
            builder.withParam("disable_builtin", "1")
        }
        // The schema's own group query parameter takes precedence as session id. For example,
        // "?group=abc" gives "abc"; without it the generated timestamp is used.
        builder.withParam("session_id", uri.getQueryParameter("group") ?: group)
    }

    if(uri.host?.contains("webview") == true) {
        CacheEvictor.getManager()?.setBaseUrl(LinkUrlProvider.linkBaseUrl) //获取manager
        // The channel is derived from the nested url query parameter and is null when that
        // parameter is absent.
        val url = uri.getQueryParameter("url")
        val channel = SparkSchemaOpener.getSellerH5Channel(url)

        if(SparkSchemaOpener.isBuiltinDisabled(channel)) {
            builder.withParam("disable_builtin", "1")
        }
    }
    val sec_link_scene = uri.getQueryParameter("sec_link_scene")
    // An absent or empty sec_link_scene adds nothing; any other value sets need_sec_link to 1.
    if (sec_link_scene.isNullOrEmpty().not()) {
        builder.withParam("need_sec_link", 1)
    }
    // 注入 AppConfig
    builder.putDependency(
        AppConfig::class.java, HybridKitDelegate()
    )
    // schema的动态参数拼接到url
    SparkSchemaParamsManager.appendParams(uri, builder)

    // 设置各 kit 的初始化参数
    builder.withMultiKitInitParamHandler(object : BaseKit() {
        // Each kit's init parameters pass through here; the casts decide which block applies, and
        // a parameter that matches neither type is left unchanged.
        override fun handle(kitInitParam: HybridParamsHost) {
            (kitInitParam as? k_2)?.let {
                it.B(ChainType())
                it.A(WebViewSettingsInitializer())
                val localDepend = ServiceRegistry.first(
                    ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
                ).get()
                // The BOE header interceptor is added only when the registered local-test
                // dependency reports isBoe or isPpe.
                if (localDepend.isBoe || localDepend.isPpe) {
                    it.G(BoeHeaderInterceptor.getInterceptor())
                }
                it.H(g_2().apply{ this.c(false) })
            }
            (kitInitParam as? HybridParams)?.let {
                // The factory is read from the builder when handle runs, not when
                // createSparkContext runs.
                val apiFactory = builder.getDependency(ApiModules.Factory::class.java)
                apiFactory?.let { factory ->
                    val module = factory.getModule()
                    // An existing moduleMap is kept unchanged; only a null map is filled, with one
                    // entry keyed by the module's name.
                    if (it.moduleMap == null) {
                        it.moduleMap = mapOf(module.name to CacheItem().apply {
                            config = module.getConfig()
                            params = module.params
                        })
                    }
                }
            }
        }
    })
    return builder
}

/**
 * Ignores the passed WebSettings and configures the view through a WebViewConfigurator built from
 * the view's context.
 */
private class WebViewSettingsInitializer: m_2 {
    override fun a(webSettings: WebSettings, webView: WebView) {
            WebViewConfigurator.from(webView.context).setEnabled(true).applyTo(webView)
    }
}
