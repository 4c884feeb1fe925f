package gallery.crop

import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean

/**
 * Crop基础数据
 *
 * @property mediaId 唯一ID
 * @property index 在列表中的序号
 * @property uri uri
 * @property mineType 类型
 * @property selected 是否选择
 * @property originWidth 原图宽度
 * @property originHeight 原图高度
 * @property cropSampleSize Crop时的采样缩放比例
 * @property orientation 相册原始角度
 * @property format 图片需要输出的格式
 * @property whiteMediaBean 白底抠图后存储的MediaBean
 */
data class CropBean(
    val mediaId: Long,
    val index: Int,
    val uri: Uri,
    val mineType: String, // image/jpeg
    val selected: Boolean,
    val originWidth: Int,
    val originHeight: Int,
    val cropSampleSize: Int,
    val size: Long,
    val orientation: Int,
    val format: Bitmap.CompressFormat?,
    //白底图信息
    val whiteMediaBean: MediaBean.Image? = null,
    // 默认显示原图
    val showOrigin: Boolean = true,
    // 编辑操作的列表
    val editActionList: MutableList<EditAction> = mutableListOf(),
)
