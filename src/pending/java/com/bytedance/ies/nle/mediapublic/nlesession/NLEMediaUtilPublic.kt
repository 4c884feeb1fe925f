/*
 * Static helpers for three media operations: preloading media info, reversing an audio file and
 * reversing an NLEModel. Invalid input is logged through the TooltipBundle logger listener, if one
 * is set, and returns NLEError.FAILED before any MediaReverser call. For model reversal, the
 * caller's progress and done listeners are wrapped and stored in a shared ConcurrentHashMap under
 * time-based keys. The entries are removed either here when the reverse call does not succeed, or
 * later by the done wrapper when it fires.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.MediaReverser
import com.bytedance.ies.nle.editor_jni.NLEError
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.OnDoneListener
import com.bytedance.ies.nle.editor_jni.OnProgressChangedListener
import com.bytedance.ies.nle.editor_jni.ResourceTask
import com.bytedance.ies.nle.editor_jni.VecString
import logger.TooltipBundle
import java.util.concurrent.ConcurrentHashMap

/**
 * Utility for some common media operations.
 */
class NLEMediaUtilPublic {
    companion object {
        // 用来管理所有注册的回调
        private val callbacks = ConcurrentHashMap<String, Any>()

        /**
         * Lets ReverseDoneListener reach the map so it can drop its own entries once reversal
         * finishes.
         */
        internal fun getCallbacks(): ConcurrentHashMap<String, Any> {
            return callbacks
        }

        /**
         * 预加载媒体信息
         * @param filePathList 资源路径。
         * @param on_done 回调监听。
         */
        fun preloadMediaInfo(filePathList: VecString, on_done: ((Int) -> Unit)? = null) {
            // The adapter accepts a null lambda, in which case the completion result is ignored.
            val done = PreloadDoneAdapter(on_done)

            ResourceTask.preload(filePathList, done)
        }

        /**
         * 生成音频倒放文件
         * @param in_file 原始输入音频file路径。
         * @param out_file 生成的倒放音频file路径。
         *
         * @return result 返回给定的倒放音频生成任务是否执行成功。
         */
        fun reverseAudio(
            in_file: String,
            out_file: String
        ): NLEError {
            // Only emptiness is checked here; MediaReverser handles whether the paths exist or are
            // writable.
            if (in_file.isEmpty() || out_file.isEmpty()) {
                TooltipBundle.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_ERROR, "reverseAudio: invalid file paths")
                return NLEError.FAILED
            }

            return MediaReverser.reverseAudio(in_file, out_file)
        }

        /**
         * 生成模型倒放文件
         * @param model 输入模型。
         * @param out_file 生成文件路径。
         * @param on_progress_changed 进度回调。
         * @param on_done 回调。
         * @param tmp_path 临时目录。
         * @param start_time 起始时间。
         * @param end_time 结束时间。
         * @param reverse_audio 是否倒放音频。
         *
         * @return result 返回给定的倒放文件生成任务是否执行成功。
         */
        fun reverseNLEModel(
            model: NLEModel?,
            out_file: String?,
            on_progress_changed: OnProgressChangedListener?,
            on_done: OnDoneListener?,
            tmp_path: String?,
            start_time: Int,
            end_time: Int,
            reverse_audio: Boolean
        ): NLEError {
            if (model == null) {
                TooltipBundle.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_ERROR, "reverseNLEModel: model is null")
                return NLEError.FAILED
            }

            // Null and empty strings both fail here, so the calls below receive non-empty paths.
            if (out_file.isNullOrEmpty() || tmp_path.isNullOrEmpty()) {
                TooltipBundle.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_ERROR, "reverseNLEModel: out_file or tmp_path is invalid")
                return NLEError.FAILED
            }

            // 生成回调的键
            val progressId = "progress_${System.currentTimeMillis()}"
            // Each key is a prefix plus the current time in milliseconds, for example
            // progress_1000 and done_1000. ReverseDoneListener is given both keys so it can remove
            // the pair.
            val doneId = "done_${System.currentTimeMillis()}"

            // 创建并保存回调
            val progressCallback = on_progress_changed?.let {
                ReverseProgressListener(it)
            }

            // With a null progress listener, nothing is registered and no wrapper is passed on, so
            // the later removal of progressId does nothing.
            if (progressCallback != null) callbacks[progressId] = progressCallback

            val doneCallback = on_done?.let {
                ReverseDoneListener(it, progressId, doneId)
            }

            if (doneCallback != null) callbacks[doneId] = doneCallback

            // The wrappers, each possibly null, are what the reverser calls back; the map keeps
            // them until completion or failure.
            val result = MediaReverser.reverseModel(
                model,
                out_file,
                progressCallback,
                doneCallback,
                tmp_path,
                start_time,
                end_time,
                reverse_audio
            )

            // On any result other than SUCCESS, both entries are dropped here. On SUCCESS they
            // stay until ReverseDoneListener.onDone removes them.
            if (result != NLEError.SUCCESS) {
                TooltipBundle.getLoggerListener()
                    ?.onLog(LogLevel.LEVEL_ERROR, "reverseNLEModel failed!")
                // 清理注册的回调
                callbacks.remove(progressId)
                callbacks.remove(doneId)
            }

            return result
        }
    }
}
