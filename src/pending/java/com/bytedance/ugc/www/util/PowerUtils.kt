/*
 * Gathers many helper objects behind one set of accessor functions, so callers write
 * PowerUtils.name() and then use that helper's own members. Each accessor returns the referenced
 * object itself, a Kotlin object or an interface's companion, and creates nothing. No state is
 * kept here.
 */
package com.bytedance.ugc.www.util

import appinfo.IntentUtils
import appinfo.MetaDataUtils
import appinfo.ProcessUtils
import appinfo.ThirdApkUtils
import bitmaputil.BitmapUtils
import codecutil.CodecUtils
import codecutil.EncryptUtils
import com.bytedance.ugc.www.util.app.IActivityUtils
import com.bytedance.ugc.www.util.device.hardware.IHardwareInfoUtils
import com.bytedance.ugc.www.util.device.hardware.IRomUtils
import com.bytedance.ugc.www.util.io.IFileUtils
import com.bytedance.ugc.www.util.network.INetworkUtils
import com.bytedance.ugc.www.util.string.ICharacterUtils
import com.bytedance.ugc.www.util.time.ITimeUtils
import com.bytedance.ugc.www.util.uri.IUriUtils
import com.ss.android.ugc.aweme.utils.TraceUtils
import dateutil.DateUtils
import deviceutil.TelephoneUtils
import deviceutil.VibrateUtils
import jsonutil.GsonUtils
import json.JsonUtils
import livedatautil.LiveDataUtils
import mediautil.MediaUtils
import regexutil.RegexUtils
import resourceutil.ResourceUtils
import systemutil.ClipboardUtils
import systemutil.KeyboardUtils
import systemutil.NotificationUtils
import systemutil.ScreenLockUtils

/**
 * The class has no instance members; all use goes through the companion.
 */
class PowerUtils {

    companion object {

        /**
         * Returns the companion object of the IActivityUtils interface, which is where its
         * functions live.
         */
        fun activity() = IActivityUtils

        fun media() = MediaUtils

        fun intent() = IntentUtils

        fun metaData() = MetaDataUtils

        fun process() = ProcessUtils

        fun thirdApk() = ThirdApkUtils

        fun bitmap() = BitmapUtils

        fun file() = IFileUtils

        fun gson() = GsonUtils

        fun json() = JsonUtils

        fun regex() = RegexUtils

        fun resource() = ResourceUtils

        fun screenLock() = ScreenLockUtils

        fun telephone() = TelephoneUtils

        fun clipboard() = ClipboardUtils

        fun keyboard() = KeyboardUtils

        fun vibrate() = VibrateUtils

        fun date() = DateUtils

        fun time() = ITimeUtils

        fun character() = ICharacterUtils

        fun notification() = NotificationUtils

        fun codec() = CodecUtils

        fun encrypt() = EncryptUtils

        fun hardwareInfo() = IHardwareInfoUtils

        fun rom() = IRomUtils

        /**
         * The declared return type limits callers to members of the INetworkUtils type. The other
         * accessors infer the object's own type instead.
         */
        fun network(): INetworkUtils = INetworkUtils

        fun livedata() = LiveDataUtils

        fun uri() = IUriUtils

        fun trace() = TraceUtils

    }
}
