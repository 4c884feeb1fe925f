/*
 * Gives the notice texts of a shop closure's steps and tips as resource strings. Each text is read
 * through the app context that the service registry provides, and the two duration texts take a
 * day count into their string.
 */
package copywriting

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.selralin.seller.R

/** The texts of the shop closure's notice pages: the three steps of a closure, and the tips before it starts. */
object Copyrights {
    /**
     * Each call looks up the context provider again and formats the string with args, so a text
     * reads the context current at that call.
     */
    private fun text(id: Int, vararg args: Any): CharSequence =
        ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .getContext().getString(id, *args)

    fun stepOneTitle() = text(R.string.closure_step_one_title)
    fun stepOneTips() = text(R.string.closure_step_one_tips)
    fun stepTwoTitle() = text(R.string.closure_step_two_title)
    /**
     * days fills the string's format argument; a count of 3 is written into the text wherever that
     * argument stands.
     */
    fun stepTwoDuration(days: Int) = text(R.string.closure_step_two_duration, days)
    fun stepTwoOrderDuration(days: Int) = text(R.string.closure_step_two_order_duration, days)
    fun stepTwoItem3() = text(R.string.closure_step_two_item3)
    fun stepTwoItem4() = text(R.string.closure_step_two_item4)
    fun stepTwoItem5() = text(R.string.closure_step_two_item5)
    fun stepThreeTitle() = text(R.string.closure_step_three_title)
    fun stepThreeTips() = text(R.string.closure_step_three_tips)
    /**
     * The three tips are separate strings shown before the closure's steps begin.
     */
    fun tipsOne() = text(R.string.closure_tips_one)
    fun tipsTwo() = text(R.string.closure_tips_two)
    fun tipsThree() = text(R.string.closure_tips_three)
}
