/*
 * Defines typed player monitoring values, each of which knows what fallback result to give when
 * the real value cannot be produced. The sealed root MonitorValue stores an async flag and the
 * last error message. getDefResult is the one path that yields the fallback and records why it was
 * used. DefaultMonitorValue singletons pair a fixed default with a string key from getMocName.
 * DataMonitorValue subclasses carry a payload of type T but always report a Boolean result whose
 * fallback is false.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import callback.Callback2
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

/**
 * The private constructor limits direct subclasses to the nested ones below. async is fixed when
 * each subclass is built and is exposed read-only through isAsync.
 */
sealed class MonitorValue<T> private constructor(private val async: Boolean) {
    private val handler: Handler = BPEATransmitHandler(Looper.getMainLooper())
    /**
     * Holds the message from the latest getDefResult or setErrorMessage call; each call overwrites
     * it, even with null.
     */
    private var errorMessage: String? = null

    val isAsync: Boolean
        get() = async

    /**
     * The base fallback is null. Overrides inherit the null default argument, so calling
     * getDefResult() with no argument on any subclass also clears the stored message.
     */
    open fun getDefResult(errorMessage: String? = null): T? {
        this.errorMessage = errorMessage
        return null
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    /**
     * A Boolean-valued monitor that is always synchronous and falls back to false.
     */
    abstract class BooleanMonitorValue protected constructor() : MonitorValue<Boolean>(false) {
        override fun getDefResult(errorMessage: String?): Boolean {
            setErrorMessage(errorMessage)
            return false
        }
    }

    /**
     * Each subclass supplies its fallback as defValue and its key as mocName. async defaults to
     * false, and no shown subclass changes it. For example,
     * PlaybackSpeedValue.getDefResult("timeout") stores "timeout" and returns 1f, while
     * getMocName() returns "playback_speed".
     */
    sealed class DefaultMonitorValue<T>(private val defValue: T?, private val mocName: String?, async: Boolean = false) : MonitorValue<T>(async) {

        override fun getDefResult(errorMessage: String?): T? {
            setErrorMessage(errorMessage)
            return defValue
        }

        fun getMocName(): String? {
            return mocName
        }

        /**
         * Being an object, it builds its HashMap once, so every getDefResult call returns the same
         * map instance; the same holds for the other map-valued objects here.
         */
        object VideoPlayQualityExtMocMapValue : DefaultMonitorValue<Map<String, String>>(HashMap(), "video_play_quality_ext_moc_map")

        object VideoPlayFailExtMocMapValue : DefaultMonitorValue<Map<String, String>>(HashMap(), "video_play_fail_ext_moc_map")

        object VideoPlayEndExtMocMapValue : DefaultMonitorValue<Map<String, String>>(HashMap(), "video_play_end_ext_moc_map")

        object VideoBlockExtMocMapValue : DefaultMonitorValue<Map<String, String>>(HashMap(), "video_block_ext_moc_map")

        /**
         * Passes null for both defValue and mocName, so getDefResult and getMocName return null.
         * FloatMonitorValue and LongMonitorValue below behave the same way.
         */
        class ExtraMonitorValue protected constructor() : DefaultMonitorValue<Boolean>(null, null) {
            private lateinit var extra: String

            /**
             * Reading extra before it has been assigned throws
             * UninitializedPropertyAccessException, as with every lateinit getter in this file.
             */
            fun getExtra(): String {
                return extra
            }
        }

        class FloatMonitorValue protected constructor() : DefaultMonitorValue<Float>(null, null)

        class LongMonitorValue protected constructor() : DefaultMonitorValue<Long>(null, null)

        object AudioBitrateValue : DefaultMonitorValue<Long>(0, "audio_bitrate")

        object PlayerSeekCountValue : DefaultMonitorValue<Int>(0, "player_seek_count")

        object PlaybackSpeedValue : DefaultMonitorValue<Float>(1f, "playback_speed")

        object AudioCodecTypeValue : DefaultMonitorValue<Int>(0, "audio_codec_type")

        object AudioCodecNameValue : DefaultMonitorValue<String>("other", "audio_codec_name")

        object AudioCodecProfileValue : DefaultMonitorValue<Int>(-1, "audio_codec_profile")

        object AudioCodecProfileNameValue : DefaultMonitorValue<String>("Unknown", "audio_codec_profile_name")

        object CodecIdValue : DefaultMonitorValue<Int>(0, "codec_id")

        object PlayerTotalSeekTimeValue : DefaultMonitorValue<Long>(0L, "player_total_seek_time")

        object FirstFrameInfoValue : DefaultMonitorValue<Map<String, Any?>>(HashMap(), "first_frame_info")

        object SurfaceViewValue : DefaultMonitorValue<Boolean>(false, "surfaceview")

        object MediaFileFormatValue : DefaultMonitorValue<String>("Unknown", "media_file_format")

        object PlayTimeSyncValue : DefaultMonitorValue<Int>(-1, "play_time_sync")

        object SrEffectErrorCodeValue : DefaultMonitorValue<Int>(0, "sr_effect_error_code")

        object SrEffectErrorStrValue : DefaultMonitorValue<String>("", "sr_effect_error_str")

        object SrPerEffectAverageTimeValue : DefaultMonitorValue<Float>(0f, "sr_per_effect_average_time")

        object HasSetSpeedValue : DefaultMonitorValue<Int>(0, "has_set_speed")

        object UserPauseCountValue : DefaultMonitorValue<Int>(0, "user_pause_count")

        object TotalUserPauseTimeValue : DefaultMonitorValue<Long>(0, "total_user_pause_time")

        object PlayerTtvqmStringValue : DefaultMonitorValue<String>("", "player_ttvqm_string")
    }

    /**
     * T only types the payload returned by getData; the monitor's own result is always Boolean,
     * with false as its fallback. async defaults to true here, but each nested subclass except
     * IntMonitorValue passes false.
     */
    sealed class DataMonitorValue<T>(private val data: T?, async: Boolean = true) : MonitorValue<Boolean>(async) {
        fun getData(): T? {
            return data
        }

        override fun getDefResult(errorMessage: String?): Boolean {
            setErrorMessage(errorMessage)
            return false
        }

        class TextMonitorValue protected constructor() : DataMonitorValue<String>(null, false) {
            private lateinit var text: String

            fun getText(): String {
                return text
            }
        }

        class BooleanFlagMonitorValue protected constructor() : DataMonitorValue<Boolean>(null, false) {
            private var flag: Boolean = false

            fun isFlag(): Boolean {
                return flag
            }
        }

        class ToggleFlagMonitorValue protected constructor() : DataMonitorValue<Boolean>(null, false) {
            private var enabled: Boolean = false

            fun isEnabled(): Boolean {
                return enabled
            }
        }

        class FlagMonitorValue protected constructor() : DataMonitorValue<Boolean>(null, false) {
            private var flag: Boolean = false

            fun isFlag(): Boolean {
                return flag
            }
        }

        class CountMonitorValue protected constructor() : DataMonitorValue<Int>(null, false) {
            private var count: Int = 0

            fun getCount(): Int {
                return count
            }
        }

        /**
         * The only nested class here with a public constructor. The given Int becomes the payload
         * from getData, and since no async flag is passed, isAsync is true. For example,
         * IntMonitorValue(1).getData() returns 1 and getDefResult() returns false.
         */
        class IntMonitorValue(private val isSuccess: Int) : DataMonitorValue<Int>(isSuccess)

        class EnabledMonitorValue protected constructor() : DataMonitorValue<Boolean>(null, false) {
            private var enabled: Boolean = false

            fun isEnabled(): Boolean {
                return enabled
            }
        }

        class ToggleMonitorValue protected constructor() : DataMonitorValue<Boolean>(null, false) {
            private var enabled: Boolean = false

            fun isEnabled(): Boolean {
                return enabled
            }
        }

        /**
         * Keeps a rotation alongside the Surface; rotation reads 0 until set.
         */
        class SurfaceRotationMonitorValue protected constructor() : DataMonitorValue<Surface>(null, false) {
            private lateinit var surface: Surface
            private var rotation: Int = 0

            fun getRotation(): Int {
                return rotation
            }

            fun getSurface(): Surface {
                return surface
            }
        }

        class SurfaceMonitorValue protected constructor() : DataMonitorValue<Surface>(null, false) {
            private lateinit var surface: Surface

            fun getSurface(): Surface {
                return surface
            }
        }

        class ObjectMonitorValue protected constructor() : DataMonitorValue<ObjectMonitorValue.ObjectHandle>(null, false) {
            interface ObjectHandle

            fun getHandle(): ObjectHandle? {
                return null
            }
        }

        /**
         * getData returns the null payload passed to the superclass, not this callback field. The
         * same split holds for the other protected-constructor subclasses, whose getters read
         * their own fields.
         */
        class DoubleCallbackMonitorValue protected constructor() : DataMonitorValue<Callback2<Double>>(null, false) {
            private var count: Int = 0
            private lateinit var callback: Callback2<Double>

            fun getCallback(): Callback2<Double> {
                return callback
            }

            fun getCount(): Int {
                return count
            }
        }

        class MotionEventMonitorValue protected constructor() : DataMonitorValue<MotionEvent>(null, false) {
            private lateinit var event: MotionEvent

            fun getEvent(): MotionEvent {
                return event
            }
        }

        class NestedMonitorValue protected constructor() : DataMonitorValue<NestedMonitorValue.NestedHandle>(null, false) {
            interface NestedHandle

            fun getNested(): NestedHandle? {
                return null
            }
        }
    }
}
