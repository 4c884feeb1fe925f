/*
 * Runs condition strings through an evaluator that knows one built-in name, _std_version_, valued
 * IntegerType(300). Other names come from the string map passed with each call. Each result is a
 * Result, where getOrNull gives the boolean and isFailure marks a parse or type error.
 */
package expression

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The condition evaluator: clauses joined by '&', each a name, an operator (optionally negated by '!') and a value or a list. */
class ExprEvaluatorTest {
    private val evaluator = ExprEvaluator(mapOf("_std_version_" to { IntegerType(300) }))

    /**
     * The name-value pairs become the map of named string values for this one evaluation.
     */
    private fun eval(expr: String, vararg params: Pair<String, String>) = evaluator.evaluate(expr, params.toMap())

    @Test
    fun comparisonsConvertTheNamedValueToTheRightSidesType() {
        // 300 >= 300 is true, while the next line's 300 > 300 is false.
        assertEquals(true, eval("_std_version_ >= 300").getOrNull())
        assertEquals(false, eval("_std_version_ > 300").getOrNull())
        assertEquals(true, eval("_std_version_ <= 300 & _std_version_ < 301").getOrNull())
        // The string "5" equals 5 only because the named value is converted to the right side's
        // number type.
        assertEquals(true, eval("count = 5", "count" to "5").getOrNull())
        // As the cases show, "seller" passes ^ 'sel', $ 'er' and ~ 'll', and every clause joined
        // by '&' must hold.
        assertEquals(true, eval("name ^ 'sel' & name \$ 'er' & name ~ 'll'", "name" to "seller").getOrNull())
        assertEquals(true, eval("name != 'buyer'", "name" to "seller").getOrNull())
    }

    @Test
    fun aListMatchesWhenAnyEntryMatches() {
        assertEquals(true, eval("region = ['US', 'GB']", "region" to "GB").getOrNull())
        assertEquals(false, eval("region = ['US', 'GB']", "region" to "ID").getOrNull())
        // "ID" matches no entry of the list, so the negated comparison holds.
        assertEquals(true, eval("region != ['US']", "region" to "ID").getOrNull())
    }

    @Test
    fun anUnknownNameIsNullAndOnlyTheNullCheckPassesForIt() {
        // An unknown name passes the null check "?", while a name with a value fails it.
        assertEquals(true, eval("missing ?").getOrNull())
        assertEquals(false, eval("name ?", "name" to "x").getOrNull())
    }

    @Test
    fun badExpressionsAndTypesFail() {
        // Failures come from comparing an integer with a string, a text operator with a number, a
        // missing right side and a missing name.
        assertTrue(eval("_std_version_ > 'x'").isFailure)
        assertTrue(eval("name ^ 5", "name" to "seller").isFailure)
        assertTrue(eval("_std_version_ >").isFailure)
        assertTrue(eval("= 5").isFailure)
    }
}
