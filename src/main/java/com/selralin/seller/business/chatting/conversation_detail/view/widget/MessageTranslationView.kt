/*
 * Shows a message's translation area from ChatConversationTranslationAreaBinding.
 * updateTranslation is the main entry point. It first runs applyLoadingStatus, which sets loading,
 * translationOne, lineTranslationOne and translationThree for the status. It then sets
 * translationCopy, translationTransfer, translationFour and lineTranslationTwo for the same status
 * and records the status. While redirectChildren is true, added children go into
 * translationContainer. Clicks on translationTransfer and translationThree go to callbacks set
 * through setOnSwitchClick and setOnRetryClick.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTranslationAreaBinding
import app.res.StringResources
import translation2.TranslationStatus

/**
 * 消息翻译视图，用于显示和管理消息的翻译内容
 * 支持翻译状态切换、翻译加载、点击交互等功能
 */
internal class MessageTranslationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // 绑定视图
    private var binding: ChatConversationTranslationAreaBinding =
        ChatConversationTranslationAreaBinding.inflate(LayoutInflater.from(context), this)
    // 重试按钮点击回调
    private var onRetryClick: () -> Unit = {}
    // 切换按钮点击回调
    private var onSwitchClick: () -> Unit = {}

    // 是否重定向子视图到内容容器（布局加载完成后开启）
    private var redirectChildren = true

    // 当前翻译状态
    private var translationStatus: TranslationStatus? = null

    init {
        // 设置垂直方向
        orientation = VERTICAL
        // 设置切换按钮点击事件
        binding.translationTransfer.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(clickedView: View?) {
                clickedView ?: return
                // The callback is read at click time, so a block passed to setOnSwitchClick later
                // still takes effect. Until then it is a no-op, and a null clickedView skips it.
                onSwitchClick()
            }
        })
        // 设置重试按钮点击事件
        binding.translationThree.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(clickedView: View?) {
                clickedView ?: return
                onRetryClick()
            }
        })
    }

    /**
     * 重写添加视图方法，将子视图添加到内容容器
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // binding is initialized before redirectChildren, so addView calls made while inflating
        // into this view see the JVM default false and go to super. Declaring redirectChildren
        // first would reach translationContainer before binding exists. On the redirect path the
        // index is dropped and children are appended.
        if (redirectChildren) {
            // 参数为空则直接添加到内容容器
            if (params == null) {
                // Without params, the container's own addView(child) supplies params. With params,
                // each when branch smart-casts, so a different LinearLayout.LayoutParams copy
                // constructor runs: one keeps weight and gravity, one keeps only margins, and one
                // keeps only width and height.
                binding.translationContainer.addView(child)
            } else {
                // 有参数则转换为LinearLayout.LayoutParams
                binding.translationContainer.addView(
                    child,
                    when (params) {
                        is LayoutParams -> LayoutParams(params)
                        is ViewGroup.MarginLayoutParams -> LayoutParams(params)
                        else -> LayoutParams(params)
                    }
                )
            }
        } else {
            // 正常添加到父视图
            super.addView(child, index, params)
        }
    }

    /**
     * 根据翻译状态更新加载相关视图的显示
     */
    private fun applyLoadingStatus(loadingStatus: TranslationStatus) {
        // LOADING is the only branch that starts loading, and every other branch stops it. Of
        // these statuses, only FAIL shows translationThree, the retry control.
        when (loadingStatus) {
            // 成功或发送但翻译失败状态：隐藏加载相关视图
            TranslationStatus.SUCCESS,
            TranslationStatus.SENT_WITH_TRANSLATION_FAILED -> {
                binding.loading.hide()
                binding.translationOne.hide()
                binding.lineTranslationOne.hide()
                binding.translationThree.hide()
                // 停止加载动画
                binding.loading.stop()
            }

            // 失败状态：显示错误信息和重试按钮
            TranslationStatus.FAIL -> {
                binding.loading.hide()
                binding.translationOne.show()
                binding.lineTranslationOne.show()
                binding.translationThree.show()
                binding.loading.stop()
                binding.translationOne.setText(StringResources.translationFailed)
            }

            // 加载中状态：显示加载动画和提示
            TranslationStatus.LOADING -> {
                binding.loading.show()
                binding.translationOne.show()
                // LOADING and FAIL both show translationOne with its divider and differ only in
                // its text and in which of loading or translationThree is visible.
                binding.lineTranslationOne.show()
                binding.translationThree.hide()
                binding.loading.start()
                binding.translationOne.setText(StringResources.translationLoading)
            }
        }

    }

    /**
     * 隐藏翻译区域的全部内容
     */
    fun showTranslationArea() {
        // Reuses the SUCCESS branch to hide the loading views, then hides the remaining binding
        // views. translationStatus is left unchanged.
        applyLoadingStatus(TranslationStatus.SUCCESS)
        // 隐藏不需要显示的视图
        binding.translationTransfer.hide()
        binding.translationCopy.hide()
        binding.translationFour.hide()
        binding.lineTranslationTwo.hide()
    }


    /**
     * FAIL and LOADING hide translationCopy without clearing it, so this still returns the text
     * from the last SUCCESS update.
     */
    val text: String
        get() = binding.translationCopy.text.toString()

    /**
     * 设置重试按钮点击回调
     */
    fun setOnRetryClick(block: () -> Unit) {
        this.onRetryClick = block
    }

    /**
     * 设置切换按钮点击回调
     */
    fun setOnSwitchClick(block: () -> Unit) {
        this.onSwitchClick = block
    }

    /**
     * 更新翻译内容和状态
     * @param status 翻译状态
     * @param text 翻译文本
     * @param isOriginal 是否显示原文
     * @param isFold 是否折叠显示
     */
    fun updateTranslation(
        status: TranslationStatus,
        text: SpannableStringBuilder,
        isOriginal: Boolean,
        isFold: Boolean
    ) {
        // The loading views are set before the status-specific ones. The status is stored only
        // after both steps.
        applyLoadingStatus(status)

        when (status) {
            TranslationStatus.SUCCESS -> {
                // 显示切换按钮和状态文本
                binding.translationTransfer.show()
                binding.translationFour.show()
                binding.lineTranslationTwo.show()

                // 控制翻译内容的显示状态
                if (isFold) {
                    binding.translationCopy.hide()
                } else {
                    binding.translationCopy.show()
                }

                // 设置状态文本
                binding.translationFour.setText(
                    if (isOriginal) StringResources.translationTipsOriginal else StringResources.translationTipsTranslated
                )
                // The text is set even when isFold hides translationCopy, so unfolding later needs
                // no new text.
                binding.translationCopy.text = text
                // 设置切换按钮文本
                binding.translationTransfer.text = if (isOriginal && isFold) {
                    // The four isOriginal and isFold combinations each pick one string. For
                    // example, isOriginal true with isFold false gives switchOriginalUnfolded.
                    context.getString(StringResources.switchOriginalFolded)
                } else if (isOriginal && !isFold) {
                    context.getString(StringResources.switchOriginalUnfolded)
                } else if (!isOriginal && isFold) {
                    context.getString(StringResources.switchTranslatedFolded)
                } else {
                    context.getString(StringResources.switchTranslatedUnfolded)
                }

            }

            // 失败或加载中状态，隐藏文本和切换按钮
            TranslationStatus.FAIL, TranslationStatus.LOADING -> {
                binding.translationCopy.hide()
                binding.translationTransfer.hide()
                binding.translationFour.hide()
                binding.lineTranslationTwo.hide()
            }

            // 发送但翻译失败状态
            TranslationStatus.SENT_WITH_TRANSLATION_FAILED -> {
                // The loading views are already hidden for this status, so the failure shows only
                // in translationFour, without a retry control.
                binding.translationFour.show()
                binding.translationCopy.hide()
                binding.translationTransfer.hide()
                binding.lineTranslationTwo.hide()
                binding.translationFour.setText(StringResources.translationFailed)
            }
        }
        this.translationStatus = status
    }

    /**
     * 设置文本是否可选择
     * @param isSelectable 是否可选择
     */
    fun setTextIsSelectable(isSelectable: Boolean) {
        binding.translationCopy.setTextIsSelectable(isSelectable)
    }
}
