/*
 * Supplies a navigation bar for a spark page through the lifecycle callbacks. attachContext must
 * run first, because it creates the center, back and close-all builders that every setter and
 * createView use. createView builds the bar with back and then close-all as start actions plus the
 * center item, and keeps a reference to it. Setters change the builders and push updates to the
 * bar only while it exists. release drops the bar but keeps the builders.
 */
package app.spark.init

import android.content.Context
import android.view.View
import app.dispatch.AbstractSparkLifecycle
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import uires.NavIcons
import titlebar.TitleBarSpec

/**
 * Controller for the navigation bar.
 * A [MuxNavBar] is created and configured in [createView].
 */
internal class NavBarController : AbstractSparkLifecycle() {
    /**
     * Null before createView and after release; title and color updates are skipped while it is
     * null.
     */
    private var mNavBar: MuxNavBar? = null

    /**
     * The center item of [MuxNavBar], usually the title of host
     */
    lateinit var center: ListItemBuilder
    lateinit var back: ActionBuilder
    lateinit var closeAll: ActionBuilder

    override fun setTitle(title: String) {
        mNavBar?.updateCenterAction(center.setTitle(title))
    }

    override fun setTitleBarColor(titleBarColor: Int) {
        mNavBar?.setNavBackground(titleBarColor)
    }

    override fun setBackClickListener(clickListener: View.OnClickListener) {
        // The wrapped listener always receives a null view.
        back.setOnClickListener { clickListener.onClick(null) }
    }

    override fun setCloseClickListener(clickListener: View.OnClickListener) {
        closeAll.setOnClickListener { clickListener.onClick(null) }
    }

    override fun setCloseAllVisible(visibile: Boolean) {
        closeAll.setVisible(visibile)
        // Start views are rebuilt so that the visibility change shows on the bar.
        mNavBar?.rebuildStartViews()
    }

    override fun createView(context: Context): View = MuxNavBar(context).also {
        this.mNavBar = it
        it.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(back)
                .addStartActions(closeAll)
                .withCenter(center)
        )
    }

    override fun attachContext(sparkContext: SparkContext) {
        super.attachContext(sparkContext)
        center = ListItemBuilder()
        back = ActionBuilder().setIconRes(NavIcons.BACK)
        closeAll = ActionBuilder().setIconRes(NavIcons.CLOSE_ALL)
    }

    override fun release() {
        mNavBar = null
    }

    override fun setTitleColor(titleColor: Int) {
        // Title color is ignored.
    }

    override fun setNavButtonType(navBtnType: TitleBarSpec.NavButton.Type) {
        // Nav button type is ignored.
    }
}
