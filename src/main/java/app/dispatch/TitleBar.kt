package app.dispatch

import android.content.Context
import android.view.View
import app.hybrid.kit.Releasable
import popup.NavBtnType

/**
 * 导航栏（标题栏）
 */
interface TitleBar : Releasable {

    /**
     * 设置标题栏可见性
     * @param visible true=显示标题栏，false=隐藏标题栏
     */
    fun setVisible(visible: Boolean)

    /**
     * 设置标题文本
     * @param title 要显示的标题文本内容
     */
    fun setTitle(title: String)

    /**
     * 设置返回按钮点击事件监听器
     * @param clickListener 用户点击返回按钮时触发的回调函数
     */
    fun setBackClickListener(clickListener: View.OnClickListener)

    /**
     * 设置右侧操作区域点击事件监听器
     * @param clickListener 右侧操作按钮被点击时的回调函数
     */
    fun setRightClickListener(clickListener: View.OnClickListener)

    /**
     * 设置副标题文本，默认不做处理
     * @param subTitle 副标题文本内容
     */
    fun setSubTitle(subTitle: String) {}

    /**
     * 设置标题栏颜色
     * @param titleBarColor 颜色整型值
     */
    fun setBarColor(titleBarColor: Int)

    /**
     * 设置标题文字颜色
     * @param titleColor 颜色整型值
     */
    fun setTitleColor(titleColor: Int)

    /**
     * 根据枚举类型控制导航栏按钮
     * @param navBtnType 导航栏按钮类型枚举值
     */
    fun setNavBtnType(navBtnType: NavBtnType)

    //创建并返回标题栏view
    fun createView(context: Context): View?

    /**
     * 导航栏是否可见
     * @param visible true=可见。false=不可见
     */
    fun setTitleBarVisible(visible: Boolean) {}
}
