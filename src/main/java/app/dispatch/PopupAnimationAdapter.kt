/*
 * Base class whose show and hide hooks receive a ViewPropertyAnimator to configure. Both hooks do
 * nothing by default, and release only calls Releasable's default.
 */
package app.dispatch

import android.view.ViewPropertyAnimator
import app.hybrid.kit.Releasable

/**
 * 动画回调。实现类可在传入的 [ViewPropertyAnimator] 上配置自定义动效。
 */
abstract class PopupAnimationAdapter : Releasable {
    /**
     * 展示时触发，[animator] 可用于配置展示动画。
     */
    open fun onShowAnimator(animator: ViewPropertyAnimator) {

    }

    /**
     * 关闭时触发，[animator] 可用于配置退出动画。
     */
    open fun onHideAnimator(animator: ViewPropertyAnimator) {

    }

    override fun release() {
        super.release()
    }
}
