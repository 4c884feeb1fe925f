/*
 * Builds string maps of extra upload parameters: both kinds mark the file as not encrypted and tag
 * its type, images add thumbnail and preview sizes, and videos add a cover path.
 */
package upload.params

import java.io.File

/**
 * 上传任务中附加扩展字段
 */
object FileExtParams {

    /**
     * 输入图片文件扩展参数
     */
    fun imageParams(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        //不加密
        map["s:file_ext_key_need_encrypt"] = 0.toString()
        map["s:file_ext_key_type"] = "file_ext_value_type_image"
        //缩略图
        map["s:file_ext_key_thumb_width"] = 100.toString()
        map["s:file_ext_key_thumb_height"] = 100.toString()
        //预览图
        map["s:file_ext_key_preview_width"] = 500.toString()
        map["s:file_ext_key_preview_height"] = 500.toString()
        return map
    }

    /**
     * 输入视频文件扩展参数
     * @param videoFile 视频文件封面图
     */
    fun videoParams(videoFile: File): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        //不加密
        map["s:file_ext_key_need_encrypt"] = 0.toString()
        map["s:file_ext_key_type"] = "file_ext_value_type_video"
        //视频封面
        map["s:file_ext_key_video_cover_url"] = videoFile.path
        return map
    }
}
