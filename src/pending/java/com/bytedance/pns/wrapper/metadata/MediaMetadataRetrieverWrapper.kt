/*
 * Adds extension getters to MediaMetadataRetriever, each reading one metadata key by passing the
 * receiver and a platform key constant to ClipboardInvoker.extractMetadata instead of calling the
 * retriever itself. No state is kept between calls, and each call builds a new CallContext from
 * the same fixed string and a null second argument, so the getters differ only in the key. Values
 * come back as raw strings with no parsing, so converting numbers or flags is left to callers.
 * Because of @JvmStatic, Java code calls them as static methods on the wrapper class, with the
 * retriever as the first argument.
 */
package com.bytedance.pns.wrapper.metadata

import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.annotation.RequiresApi
import invoker.ClipboardInvoker
import codepoint.CodePointInfo as CallContext

/**
 * The class body is empty and serves only to hold the companion object whose functions do the
 * work.
 */
internal class MediaMetadataRetrieverWrapper {

    // 所有元数据读取都经由 ClipboardInvoker 转发
    companion object {

        /**
         * Every getter passes the same CallContext and returns whatever extractMetadata returns,
         * possibly null.
         */
        @JvmStatic
        fun MediaMetadataRetriever.getBitRate(): String? {
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        /**
         * The capture frame rate key needs API level M (23), so callers must check the version
         * first.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        @JvmStatic
        fun MediaMetadataRetriever.getCaptureFrameRate(): String? {
            // @RequiresApi only makes lint flag calls below API 23; this function does no version
            // check of its own.
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getDate(): String? {
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_DATE,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getDuration(): String? {
            // The duration comes back as text, so a caller wanting a number must parse it, for
            // example with toLongOrNull, which turns a null or non-numeric result into null
            // instead of throwing.
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getMimeType(): String? {
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getVideoHeight(): String? {
            // Height and width are separate reads, each one a full call through ClipboardInvoker.
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getVideoRotation(): String? {
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        @JvmStatic
        fun MediaMetadataRetriever.getVideoWidth(): String? {
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }

        /**
         * Returns the raw metadata string, not a Boolean.
         */
        @JvmStatic
        fun MediaMetadataRetriever.hasAudio(): String? {
            // A null result means no value was returned, and callers must handle it separately
            // from any string that is present.
            return ClipboardInvoker.extractMetadata(this, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO,
                    CallContext("dzBzEgAjS8/YVFkiQFyUaP/mqC5RLlqtbe36LtVGH/KjmBqnU8Oh8UPnA3naxTYRzK3xGiG6X9+gTFYttt1eFA==", null))
        }
    }
}
