/*
 * Extends a view's touchable area. expandTouchArea installs a MultiTouchDelegate on the container,
 * then posts updateTouchDelegate, which computes the padded hit rect and registers it.
 * removeTouchArea drops entries by view.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.bytedance.bpea.transmit.hook.HandlerHook

/** 扩展点击区域
 * 禁止在执行View.post方法之前主动执行removeTouchArea, 避免操作失效
 * 示例：
 *      view1.post {
 *          view1.removeTouchArea()  // ignored
 *      }
 * @param left left距离
 * @param top top距离
 * @param right right距离
 * @param bottom bottom距离
 * @param _container 扩充点击区域的容器，为null时使用View的ParentView，如果观察发现手势事件回调触发时机不正确的话，可以适当增大container
 * */
fun View.expandTouchArea(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    _container: ViewGroup?
) {
    // Without a ViewGroup container nothing can host a delegate, so the call does nothing.
    val parentView = _container ?: parent
    if (parentView !is ViewGroup) {
        return
    }
    // An existing delegate is kept, and only an empty slot gets a MultiTouchDelegate.
    if (parentView.touchDelegate == null) {
        parentView.touchDelegate = MultiTouchDelegate(parentView)
    }
    HandlerHook.viewPost(this) {
        updateTouchDelegate(parentView, this, top, left, right, bottom)
    }
}

/** 点击区域扩充指定的距离 */
fun View.expandTouchAreaUniform(space: Int, _container: ViewGroup?) {
    expandTouchArea(space, space, space, space, _container)
}

private fun updateTouchDelegate(parentView: ViewParent, delegate: View, top: Int, left: Int, right: Int, bottom: Int) {
    parentView as ViewGroup
    val touchDelegate = parentView.touchDelegate
    val rect = Rect()
    delegate.getHitRect(rect)
    val delegateParent = delegate.parent
    if (delegateParent == null || delegateParent !is View) {
        return
    }
    // The hit rect is in the view's parent coordinates, and this shifts it into the container's.
    parentView.offsetDescendantRectToMyCoords(delegateParent, rect)
    // Edges grow outward; for example, (10,10,50,50) with every padding 8 becomes (2,2,58,58).
    rect.top -= top
    rect.left -= left
    rect.right += right
    rect.bottom += bottom
    if (touchDelegate is MultiTouchDelegate) {
        touchDelegate.addDelegate(ViewTouchDelegate(rect, delegate))
    } else {
        // A delegate of another type is replaced, so only this view keeps an enlarged area.
        parentView.touchDelegate = TouchDelegate(rect, delegate)
    }
}

/** 移除扩展区域 */
fun View.removeTouchArea(_container: ViewGroup?) {
    val parentView = _container ?: parent
    if (parentView is ViewGroup) {
        // Any other delegate, or none, is simply cleared.
        parentView.touchDelegate.let {
            if (it is MultiTouchDelegate) {
                it.removeDelegate(this)
            } else {
                parentView.touchDelegate = null
            }
        }
    }
}
