/*
 * Collects file, asset and storage helpers in the companion object of IFileUtils, so they are
 * called on the interface name. Most functions forward to FileHelper or VideoFileUtils and return
 * their result. readAssetsTxt does its own work: it opens an asset, reads it fully and decodes it.
 * getSDFreeSize converts the free-space figure into the requested unit. No state is kept between
 * calls.
 */
package com.bytedance.ugc.www.util.io

import android.content.Context
import com.ss.android.ugc.aweme.video.VideoFileUtils
import k51.AppContextHolder
import vq0.ImageType
import vq0.SizeUnit
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.text.Charsets

interface IFileUtils {

    companion object : IFileUtils {
        fun closeQuietly(closeable: Closeable?) {
            FileHelper.close(closeable)
        }

        fun getImageType(file: File?): ImageType {
            return FileHelper.getImageType(file)
        }

        fun getImageType(path: String?): ImageType {
            return FileHelper.getImageType(path)
        }

        fun copyStream(`in`: InputStream, out: OutputStream): Boolean {
            return FileHelper.copyStream(`in`, out)
        }

        fun copyFile(srcFile: File, dstFile: File): Boolean {
            return FileHelper.copy(srcFile, dstFile)
        }

        /**
         * createDir and createFile share FileHelper.createPath; only the Boolean differs, false
         * here and true in createFile.
         */
        fun createDir(filePath: String): File? {
            return FileHelper.createPath(filePath, false)
        }

        fun createFile(filePath: String): File? {
            return FileHelper.createPath(filePath, true)
        }

        fun readMagicNumber(filePath: String): String {
            return FileHelper.readFileMagicNumber(filePath)
        }

        fun renameFile(originPath: String, destPath: String): Boolean {
            return FileHelper.rename(originPath, destPath)
        }

        /**
         * 复制文件或文件夹
         * @param assetName assets下的文件名（或文件夹名）
         * @param destDirPath 目标文件夹
         */
        fun copyFromAsset(context: Context, assetName: String, destDirPath: String, cover: Boolean): String? {
            return FileHelper.copyFromAsset(context, assetName, destDirPath, cover)
        }

        fun deleteFile(filePath:String){
            FileHelper.delete(filePath)
        }

        fun ensureDirExists(dir: File) {
            VideoFileUtils.ensureDir(dir)
        }

        /**
         * This overload is picked when both arguments are Strings and copies by path through
         * VideoFileUtils. Stream arguments go to the FileHelper version above.
         */
        fun copyStream(srcPath: String, descPath: String): Boolean {
            return VideoFileUtils.copyStreamPaths(srcPath, descPath)
        }

        /**
         * 读取Assets文件夹中的文件
         * @param fileName 文件名
         * @return 文件内容
         */
        fun readAssetsTxt(context: Context, fileName: String): String? {
            // Declared outside try so the finally block can still close a stream that was opened
            // before reading threw.
            var stream: InputStream? = null
            return try {
                stream = context.assets.open(fileName)
                // Reads to the end of the stream, since available() is only an estimate and a
                // single read may return fewer bytes.
                val bytes = stream.readBytes()
                // The second close in finally is wrapped, and its IOException is ignored.
                stream.close()
                String(bytes, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * 检测文件是否存在
         * @param path 文件绝对路径
         * @return true:文件存在
         */
        fun isFileExist(path: String?): Boolean {
            return FileHelper.exists(path)
        }

        fun getFileSize(filePath:String):Long{
            return VideoFileUtils.size(filePath)
        }

        fun getSDFreeSize(type: SizeUnit): Long {
            var size = VideoFileUtils.freeSpace(AppContextHolder.getContext().applicationContext)
            // Integer division by 1024 per step drops fractions. For example, 3,221,225,472 bytes
            // gives 3,145,728 for KB, 3,072 for MB and 3 for GB, and anything under 1 GB gives 0
            // for GB. B leaves the raw value.
            when (type) {
                SizeUnit.B -> { }
                SizeUnit.KB -> { size /= (1024) }
                SizeUnit.MB -> { size = size / (1024) / (1024) }
                SizeUnit.GB -> { size = size / (1024) / (1024) / (1024) }
            }
            return size
        }

        fun getFileName(p: String): String {
            return FileHelper.getFileName(p)
        }

        fun isSdcardMounted(): Boolean {
            return VideoFileUtils.isSdcardMounted()
        }

        fun readFile(file:File,encoding:String):String?{
            return FileHelper.readFile(file,encoding)
        }

        fun readInputStream(`in`:InputStream,encoding: String):String?{
            return FileHelper.readStream(`in`,encoding)
        }
    }

}
