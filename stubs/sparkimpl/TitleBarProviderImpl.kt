// Stand-in for the host's title bar of Spark pages: a text bar showing the page title, with the page's colours and visibility.
package sparkimpl

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dispatch.TitleBar
import popup.NavBtnType

/**
 * Stores each setting until createView makes the TextView, then replays title, visibility, colours
 * and back listener onto it; the right listener and nav button type are only stored.
 */
class TitleBarProviderImpl : TitleBar {
    private var view: TextView? = null
    private var title = ""
    private var visible = true
    private var barColor: Int? = null
    private var titleColor: Int? = null
    private var backClickListener: View.OnClickListener? = null
    var navBtnType: NavBtnType? = null
        private set
    var rightClickListener: View.OnClickListener? = null
        private set

    override fun setVisible(visible: Boolean) {
        this.visible = visible
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: String) {
        this.title = title
        view?.text = title
    }

    override fun setBackClickListener(clickListener: View.OnClickListener) {
        backClickListener = clickListener
        view?.setOnClickListener(clickListener)
    }

    override fun setRightClickListener(clickListener: View.OnClickListener) {
        rightClickListener = clickListener
    }

    override fun setBarColor(titleBarColor: Int) {
        barColor = titleBarColor
        view?.setBackgroundColor(titleBarColor)
    }

    override fun setTitleColor(titleColor: Int) {
        this.titleColor = titleColor
        view?.setTextColor(titleColor)
    }

    override fun setNavBtnType(navBtnType: NavBtnType) {
        this.navBtnType = navBtnType
    }

    override fun createView(context: Context): View? {
        val bar = TextView(context)
        view = bar
        setTitle(title)
        setVisible(visible)
        barColor?.let { setBarColor(it) }
        titleColor?.let { setTitleColor(it) }
        backClickListener?.let { setBackClickListener(it) }
        return bar
    }
}
