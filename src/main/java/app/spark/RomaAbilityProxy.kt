/*
 * Forwards long-link building and URL-handling checks to the IRomaAbility implementation
 * registered with ServiceLocator.
 */
package app.spark

import app.registry.ServiceLocator
import com.bytedance.hybrid.spark.roma.IRomaAbility

object RomaAbilityProxy : IRomaAbility {
    
    /**
     * Looked up once, when the object is first initialized, and reused for every forwarded call.
     */
    private val ability = ServiceLocator.instance().get(IRomaAbility::class.java)

    override fun buildLongLink(short: String, extraParams: Map<String, String>): String {
        return ability.buildLongLink(short, extraParams)
    }

    override fun canHandleUrl(url: String): Boolean {
        return ability.canHandleUrl(url)
    }
}
