/*
 * Holds the checker and expression-runner dependencies read from a RuleState; each lazy property
 * starts as null until applyBuilder assigns primary, secondary and checker.
 */
package app.bcm2

import app.checker.Checker
import app.expr.ExpressionRunner
import com.bytedance.android.btm.api.util.LazyKt
import page.chain.RuleState

object CheckerFactory {

    var bcmCheckerGeckoDepend: Checker? by LazyKt.lazyNullable {
        defaultConfig()
    }

    private var defaultDepend: Checker? = null

    fun getDefaultDepend(): Checker? = defaultDepend

    var bcmConfigGeckoDepend: Checker? by LazyKt.lazyNullable {
        defaultConfig()
    }

    var expressRunner: ExpressionRunner? by LazyKt.lazyNullable {
        defaultConfig()
    }

    /**
     * Returning Nothing? lets the same null default fill every nullable property.
     */
    @JvmStatic
    fun defaultConfig(): Nothing? = null

    /**
     * apply {@link RuleState}
     */
    fun applyBuilder(builder: RuleState) {
        bcmCheckerGeckoDepend = builder.primary
        bcmConfigGeckoDepend = builder.secondary
        expressRunner = builder.checker
    }


}
