/*
 * Builds a SparkLynxJSRuntime for a HybridContext. It makes default init params from the schema's
 * JS runtime URL, stores them on the context, and passes the target SDK version and runtime
 * callback from the configuration.
 */
package com.bytedance.hybrid.lynx_api

import android.content.Context
import android.net.Uri

import com.bytedance.lynx.hybrid.jsruntime.SparkLynxJSRuntime
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

import hybridkit.HybridKitType

import hybridparams.DefaultWelveFenInitParams

import jsconfig.LynxJSRuntimeConfiguration
import jsconfig.TargetSdkVersion

import runtimeconfig.BaseRuntimeConfig

class LynxJSRuntimeProvider  {
  private val type = HybridKitType.LYNX_JS_RUNTIME

  fun createJsRuntime(
    scheme: HybridSchemaParam,
    param: HybridContext,
    context: Context,
    jsRuntimeConfig: BaseRuntimeConfig?
  ): SparkLynxJSRuntime? {
    // jsRuntimeConfig must be a LynxJSRuntimeConfiguration. A null or any other type makes this
    // cast throw instead of returning null.
    val config = (jsRuntimeConfig as LynxJSRuntimeConfiguration)
    val targetSdkVersion: TargetSdkVersion = config.getTargetSdkVersion()
    val uri: Uri = Uri.parse(scheme.getJsRuntimeUrl())
    val initParams = DefaultWelveFenInitParams(uri = uri, welveFenGlobalData = param)
    initParams.setSchemaParam(scheme)
    // The params are stored on the same context that is passed to the runtime as kitView.
    param.setHybridParams(initParams)
    return SparkLynxJSRuntime(
      kitView = param,
      context,
      targetSdkVersion,
      jsRuntimeCallback = config.getJsRuntimeCallback()
    )
  }

  companion object
}
