/*
 * Maps a buyer app to a label resource, but only when the pigeon service lists the platform tag
 * among its supported scene ids. Otherwise, and for any app other than TTS or TOKO, it returns
 * null.
 */
package app.chat.setting

import resources.ComplaintSource
import app.chat.model2.VoiceProvider
import app.registry.ServiceRegistry
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.chat.ChatTagType

object BuyerAppUtils {

  /**
   * Stays null until the first isPlatformSupported call. After that the cached answer is reused,
   * so later changes to the scene ids are not seen.
   */
  private var isPlatformTagSupported: Boolean? = null

  fun isPlatformSupported(): Boolean {
    if (isPlatformTagSupported == null) {
      val supportTags = ServiceRegistry.getService(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
      ).supportedSceneIds
      isPlatformTagSupported = supportTags.contains(ChatTagType.PLATFORM.code)
    }
    return isPlatformTagSupported == true
  }

  fun getBuyerAppLabelRes(buyerApp: VoiceProvider?): Int? {
    if (!isPlatformSupported()) {
      return null
    }
    return when (buyerApp) {
      VoiceProvider.TTS -> ComplaintSource.buyerAppTts
      VoiceProvider.TOKO -> ComplaintSource.buyerAppToko
      else -> null
    }
  }
}
