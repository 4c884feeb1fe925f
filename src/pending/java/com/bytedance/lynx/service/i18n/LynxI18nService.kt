/*
 * Loads the napi and icu native libraries through a supplied loader and registers ICU into an
 * N-API environment passed as a native pointer; one shared instance is exposed.
 */
package com.bytedance.lynx.service.i18n

import androidx.annotation.Keep

import com.bytedance.vmsdk.icu.RegisterICU
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.base.LLog
import com.zenlafen.tasm.service.ILynxI18nService
import com.zenlafen.tasm.service.g_2

@Keep
class LynxI18nService : ILynxI18nService {

  companion object {
    @JvmField
    val INSTANCE = LynxI18nService()
  }

  override fun getServiceClass(): Class<*> {
      return g_2.a(this)
  }

  override fun loadLibrary(loader: INativeLibraryLoader): Boolean {
    var isLibLoaded = true
    // napi loads before icu; an UnsatisfiedLinkError from either is logged and yields false, while
    // other errors propagate.
    try {
      loader.loadLibrary("napi")
      loader.loadLibrary("icu")
    } catch (e: UnsatisfiedLinkError) {
      isLibLoaded = false
      LLog.g("LynxI18nService", "vmsdk-icu load failed: " + e.message)
    }

    return isLibLoaded;
  }

  override fun registerNapiEnv(napiEnvPtr: Long): Boolean {
    RegisterICU.nativeRegisterICUInNapiEnv(napiEnvPtr);
    return true;
  }
}
