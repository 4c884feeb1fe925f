/*
 * Packs the res directory of a channel's latest version into an uncompressed ZIP, compresses that
 * ZIP with zstd into a sibling "<version>--compress" directory, then deletes the original res
 * directory and marks the access record as compressed. compressChannel drives this sequence on the
 * calling thread, using zipDirectory and compressToZstd for the two passes and fileMd5 to
 * fingerprint the intermediate ZIP. Outcomes are reported through CompressStatsReporter with
 * distinct error codes: 2 for a missing version directory, 3 for an MD5 failure, 4 for a failed
 * res deletion and -1 for any exception. The optional callback receives either the .zst path or
 * the error.
 */
package app.accessrecord

import android.os.Handler
import android.os.Looper
import app.vellerio.DirectoryUtils
import app.vellerio.FileMd5Utils
import app.vellerio.VelleRioUtils
import app.update2.CompressStatsReporter
import cleanup.VersionDirCleaner
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.compression.zstd.ZstdOutputStream
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.registry.ServiceRegistry as ServiceLocator
import executors.ExecutorFactory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import logging.Logger2 as DebugLogger
import service.CompressService

/**
 * 资源压缩工具类
 * 负责将资源目录中的资源压缩为zst格式文件的逻辑
 */
object ResourceCompressor {
    private const val TAG = "gecko-debug-tag-Compressor"

    // 压缩线程池
    private val compressExecutor = ExecutorFactory.newSingleExecutor()

    // 主线程Handler
    private val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

    /**
     * 计算目录总大小（字节）
     * @param dir 目标目录
     * @return 目录总大小字节数；目录不存在返回0
     */
    private fun getDirectorySize(dir: File): Long {
        // Sums the lengths of every regular file under dir, recursively, so directories add
        // nothing; the result is the denominator for ZIP progress.
        if (!dir.exists()) return 0L
        return dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /**
     * 计算文件 MD5。
     * @param file 待计算文件
     * @return MD5字符串；文件不存在或计算失败返回空字符串
     */
    private fun fileMd5(file: File): String {
        // A missing file and any hashing exception both yield an empty string, which
        // compressChannel treats as an MD5 failure (error code 3).
        if (!file.exists()) return ""
        return try {
            FileMd5Utils.getMD5(file)
        } catch (e: Exception) {
            DebugLogger.warn(TAG, "Failed to calculate MD5 for file: ${file.absolutePath}", e)
            ""
        }
    }


    /**
     * 进度回调接口
     */
    interface ProgressListener {
        /**
         * Receives a percentage of bytes processed so far; compressChannel passes listeners that
         * ignore it.
         */
        fun onProgress(progress: Int)
    }

    /**
     * 压缩完成回调接口
     */
    interface CompressCallback {
        fun onSuccess(outputFile: String)
        fun onError(e: Exception)
    }

    /**
     * 压缩单个 channel 的最新版本资源：
     *   1) 定位最新版本目录；
     *   2) 将版本目录下的 res 子目录压缩为 <版本目录>--compress/res.zst；
     *   3) 压缩成功后删除原 res 目录；
     *   4) 更新访问记录 compressState=true。
     * @param ak AccessKey
     * @param packageFrom 包来源标识（用于埋点）
     */
    @JvmStatic
    fun compressChannel(
        ak: String,
        channel: String,
        accessRecord: AccessRecordCache.AccessRecord,
        packageFrom: Int,
        callback: CompressCallback?
    ) {
        val startTime = System.currentTimeMillis()
        DebugLogger.info(TAG, "Processing channel: $channel")
        // If there is no latest path or it is empty, the method returns here without calling the
        // callback or reporting.
        val versionDir = PolarisFileWrapper(
            VelleRioUtils.getLatestChannelPath(ak, channel)?.takeIf { it.isNotEmpty() } ?: return
        )
        // Error code 2: the path resolved but is not an existing directory, which the log
        // attributes to the version already being in compressed state.
        if (!versionDir.exists() || !versionDir.isDirectory) {
            DebugLogger.warn(
                TAG, "Version directory does not exist for channel: $channel, maybe version in compressed state"
            )
            CompressStatsReporter.report(
                ak = ak,
                channel = channel,
                version = accessRecord.version.toLong(),
                compressSuccess = false,
                compressDurationMs = System.currentTimeMillis() - startTime,
                errorCode = 2,
                errorMsg = "version dir missing or not directory",
                packageFrom = packageFrom
            )
            return
        }
        val resDir = PolarisFileWrapper(versionDir, "res")
        // A version without a res directory is left untouched, with no callback or report.
        if (!resDir.exists() || !resDir.isDirectory) return

        // Measured before anything is deleted so the success report can set it against the .zst
        // size.
        val originBizSize = DirectoryUtils.getSize(resDir)
        // 创建compress目录（如果不存在）
        val compressDir =
            PolarisFileWrapper(versionDir.parentFile, "${versionDir.name}--compress")
        if (!compressDir.exists()) {
            compressDir.mkdirs()
            DebugLogger.info(TAG, "Created compress Dir: ${compressDir.absolutePath} for channel: $channel")
        }
        try {
            val zipFile = PolarisFileWrapper(compressDir, "res.zip")
            val zstdFile = PolarisFileWrapper(compressDir, "res.zst")
            DebugLogger.info(TAG, "Starting to compress directory to ZIP for channel: $channel")
            // The first pass only packs files into a ZIP without compressing them; the zstd pass
            // below does the actual compression.
            zipDirectory(resDir, zipFile, channel, progressCallback = object : ProgressListener {
                override fun onProgress(progress: Int) {
                }
            })
            DebugLogger.info(TAG, "Directory compressed to ZIP successfully for channel: $channel")
            // The MD5 comes from the intermediate ZIP, not the .zst, and is what the access record
            // stores on success.
            val zipMd5 = fileMd5(zipFile)
            // Error code 3; unlike the other failure paths, this one also asks CompressService to
            // mark the channel as failed.
            if (zipMd5.isEmpty()){
                DebugLogger.warn(TAG, "calculate MD5 failed")
                // The ZIP is removed here, and so is the zst, which at this point has not been
                // written yet.
                zipFile.delete()
                zstdFile.delete()
                callback?.onError(IOException("calculate MD5 failed"))
                CompressStatsReporter.report(
                    ak = ak,
                    channel = channel,
                    version = accessRecord.version.toLong(),
                    compressSuccess = false,
                    compressDurationMs = System.currentTimeMillis() - startTime,
                    errorCode = 3,
                    errorMsg = "calculate MD5 failed",
                    packageFrom = packageFrom
                )
                ServiceLocator.get(CompressService::class.java)?.markCompressFailed(channel)
                return
            }
            DebugLogger.info(TAG, "Starting to compress ZIP to ZSTD for channel: $channel")
            compressToZstd(zipFile, zstdFile, progressCallback = object : ProgressListener {
                override fun onProgress(progress: Int) {
                }
            })
            DebugLogger.info(TAG, "ZIP compressed to ZSTD successfully for channel: $channel")
            // Deleted only after zstd succeeded; if compressToZstd throws, the catch below removes
            // it while res still exists.
            zipFile.delete()
            DebugLogger.info(TAG, "Intermediate ZIP file deleted for channel: $channel")
            // 删除原资源目录
            val deleteSuccess = resDir.deleteRecursively()
            // deleteRecursively returns false if anything remained; the .zst is then removed,
            // error code 4 is reported and the record is left unchanged.
            if (!deleteSuccess) {
                val errorMsg = "origin path delete failed: ${resDir.absolutePath}"
                DebugLogger.warn(TAG, errorMsg)
                zstdFile.delete()
                callback?.onError(IOException(errorMsg))
                CompressStatsReporter.report(
                    ak = ak,
                    channel = channel,
                    version = accessRecord.version.toLong(),
                    compressSuccess = false,
                    compressDurationMs = System.currentTimeMillis() - startTime,
                    errorCode = 4,
                    errorMsg = errorMsg,
                    packageFrom = packageFrom
                )
                return
            }
            // From here res is gone and the .zst is the only copy of the resources; the record is
            // updated to say so, taking its version from the directory name.
            DebugLogger.info(TAG, "Original source directory deleted successfully for channel: $channel")
            //更新访问纪录
            AccessRecordCache.updateRecord(ak, channel) { record ->
                record.compressState = true
                record.zipMd5 = zipMd5
                record.version = versionDir.name
                record.packageFrom = packageFrom
            }
            //上报成功埋点
            CompressStatsReporter.report(
                ak = ak,
                channel = channel,
                version = versionDir.name.toLong(),
                compressSuccess = true,
                compressDurationMs = System.currentTimeMillis() - startTime,
                originSizeBytes = originBizSize,
                compressSizeBytes = zstdFile.length(),
                packageFrom = packageFrom
            )
            // 清理旧版本
            VersionDirCleaner.clean(versionDir)
            DebugLogger.info(TAG, "Access record updated successfully for channel: $channel")
            // The callback gets the absolute .zst path only after the record update, the success
            // report and VersionDirCleaner.clean on the version directory.
            callback?.onSuccess(zstdFile.absolutePath)
            DebugLogger.info(TAG, "Compression completed successfully for channel: $channel")
        } catch (e: Exception) {
            // Any exception from the steps above lands here; the error is logged only when
            // compressDir already has content.
            if (DirectoryUtils.hasContent(compressDir)) {
                DebugLogger.error(TAG, "Directory to ZSTD compression failed for channel: $channel", e)
            }
            // Partial outputs are removed only while res still exists; once res has been deleted,
            // the .zst is the sole copy and is kept.
            if (resDir.exists()) {
                PolarisFileWrapper(compressDir, "res.zip").delete()
                PolarisFileWrapper(compressDir, "res.zst").delete()
            }
            callback?.onError(e)
            // Moves the record's lastAccessTime 24 * 60 * 60 * 1000 = 86,400,000 ms (one day)
            // later.
            AccessRecordCache.updateRecord(ak, channel) {
                it.lastAccessTime += 24 * 60 * 60 * 1000
            }
            //失败上报
            CompressStatsReporter.report(
                ak = ak,
                channel = channel,
                version = accessRecord.version.toLong(),
                compressSuccess = false,
                compressDurationMs = System.currentTimeMillis() - startTime,
                errorCode = -1,
                errorMsg = e.message ?: "",
                packageFrom = packageFrom
            )
        }
    }


    /**
     * 将目录压缩为ZIP文件，按 channel 为一级目录，原始相对路径为二级。
     */
    @Throws(IOException::class)
    private fun zipDirectory(
        sourceDir: File, zipFile: File, channel: String, progressCallback: ProgressListener
    ) {
        // Throws rather than writing an empty archive; compressChannel's catch turns this into
        // error code -1.
        if (!sourceDir.exists()) {
            throw IOException("Source directory does not exist: $sourceDir")
        }
        // 确保父目录存在
        zipFile.parentFile?.mkdirs()
        val totalSize = getDirectorySize(sourceDir)
        var processedSize = 0L
        // NO_COMPRESSION stores the entries unchanged, leaving all size reduction to the zstd
        // pass.
        ZipOutputStream(BufferedOutputStream(PolarisFileOutputStreamWrapper(zipFile))).use { zipOut ->
            zipOut.setLevel(Deflater.NO_COMPRESSION)
            val sourceDirPath = sourceDir.absolutePath
            sourceDir.walkTopDown().forEach { file ->
                if (file.absolutePath == sourceDirPath) return@forEach
                // Strips the source path plus its separator, e.g. source /v/res and file
                // /v/res/img/a.png give img/a.png, stored as <channel>/img/a.png.
                val relativePath = file.absolutePath.substring(sourceDirPath.length + 1)
                // 统一为 zip 内部的正斜杠分隔，并加上 channel 作为一级目录
                var zipEntryName = channel + "/" + relativePath.replace('\\', '/')
                if (file.isDirectory) {
                    // A trailing slash marks the entry as a directory, which lets empty folders
                    // survive in the archive.
                    if (!zipEntryName.endsWith("/")) zipEntryName += "/"
                    zipOut.putNextEntry(ZipEntry(zipEntryName))
                    zipOut.closeEntry()
                } else {
                    zipOut.putNextEntry(ZipEntry(zipEntryName))
                    PolarisFileInputStreamWrapper(file).use { fileIn ->
                        val buffer = ByteArray(8192)
                        var length: Int
                        while (fileIn.read(buffer).also { length = it } != -1) {
                            zipOut.write(buffer, 0, length)
                            processedSize += length
                            // Progress is cumulative across all files and is reported after each
                            // read of up to 8192 bytes, e.g. 4096 of 16384 bytes gives 25.
                            val progress = (processedSize * 100 / totalSize).toInt()
                            progressCallback.onProgress(progress)
                        }
                    }
                    zipOut.closeEntry()
                }
            }
        }
    }

    /**
     * Compress file to ZSTD file
     */
    @Throws(IOException::class)
    fun compressToZstd(
        sourceFile: File, zstdFile: File, progressCallback: ProgressListener
    ) {
        if (!sourceFile.exists()) {
            throw IOException("Source file does not exist: $sourceFile")
        }
        // Ensure parent directory exists
        zstdFile.parentFile?.mkdirs()
        // Progress here is measured against the ZIP's size, not the original directory's.
        val totalSize = sourceFile.length()
        var processedSize = 0L

        // The zstd stream wraps a buffered file stream; use closes it after the explicit flush,
        // which finalizes the output file.
        ZstdOutputStream(
            BufferedOutputStream(PolarisFileOutputStreamWrapper(zstdFile)), 19
        ).use { zstOut ->
            BufferedInputStream(PolarisFileInputStreamWrapper(sourceFile)).use { fileIn ->
                val buffer = ByteArray(8192)
                var length: Int
                while (fileIn.read(buffer).also { length = it } != -1) {
                    zstOut.write(buffer, 0, length)
                    processedSize += length
                    val progress = (processedSize * 100 / totalSize).toInt()
                    progressCallback.onProgress(progress)
                }
            }
            zstOut.flush()
        }
    }


}
