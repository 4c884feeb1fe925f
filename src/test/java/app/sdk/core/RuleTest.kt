/*
 * Tests the rule instructions that compare one part of an HTTP request with an operand value:
 * host, port, method, path, scheme or address. It also tests block-start and name-presence rules.
 * Operand lists are built by hand: a header word, then a packed rule word of types, operator and
 * options, then operand slots that the ValueReader resolves by position. execute answers True,
 * False, an ordered outcome, or Undefined when the request has no such part.
 */
package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class RuleTest {

    /**
     * Builds six words: a Continue header with a True return code, then the packed rule word, then
     * operand slots. Slot 3 holds 7, the only position operand() answers.
     */
    private fun operands(type: RuleType, rule: UInt) =
        listOf(((type.code shl 16) or RuleAction.Continue.code or (ComparisonResult.True.value shl 4)).toUInt(), rule, 0u, 7u, 0u, 0u)

    // One byte each: left type, operator, right type, match options.
    private fun rule(left: ValueTag, operator: Operator, right: ValueTag, options: Int = 0) =
        ((left.tag shl 24) or (operator.code shl 16) or (right.tag shl 8) or options).toUInt()

    // The compared operand is operand 3.
    private fun operand(value: Any) = ValueReader { position, _, _ -> if (position == 7) value else error("operand $position") }

    private fun http(url: String, method: String = "GET") =
        RequestContext("network", Request.Http(1, url, method, null, emptyMap()), 0L, emptyMap())

    @Test
    fun aCheckRuleComparesTheRequestsValueWithItsOperand() {
        val host = HostCheckOperator(operands(RuleType.HostCheck,
            rule(ValueTag.String, Operator.EndsWith, ValueTag.String, MatchOption.CaseInsensitive.flag.toInt())))
        // EndsWith with CaseInsensitive lets "SELLER.example" match the host api.seller.example,
        // while other.example does not match.
        assertEquals(ComparisonResult.True, host.execute(operand("SELLER.example"), http("https://api.seller.example/x")))
        assertEquals(ComparisonResult.False, host.execute(operand("SELLER.example"), http("https://other.example/x")))
        // Channels without a host are not compared.
        assertEquals(ComparisonResult.Undefined,
            host.execute(operand("seller.example"), RequestContext("sdk", Request.SDK(1, "sdk", "call", null), 0L, emptyMap())))

        val port = PortCheckOperation(operands(RuleType.PortCheck, rule(ValueTag.Int32, Operator.OrderedCompareTo, ValueTag.Int32)))
        // The request's port is the left side, so 8443 against 1024 is descending. A URL without
        // an explicit port gives Undefined, so no scheme default port is assumed.
        assertEquals(ComparisonResult.OrderedDescending, port.execute(operand(1024), http("https://seller.example:8443/")))
        assertEquals(ComparisonResult.Undefined, port.execute(operand(1024), http("https://seller.example/")))

        val method = HttpMethodCheck(operands(RuleType.MethodCheck, rule(ValueTag.String, Operator.ContainedIn, ValueTag.ArrayOfStrings)))
        // ContainedIn tests the request method against the operand list: GET is in [GET, HEAD] and
        // POST is not.
        assertEquals(ComparisonResult.True, method.execute(operand(listOf("GET", "HEAD")), http("https://seller.example/")))
        assertEquals(ComparisonResult.False, method.execute(operand(listOf("GET", "HEAD")), http("https://seller.example/", "POST")))

        val path = PathOperand(operands(RuleType.PathCheck, rule(ValueTag.String, Operator.Matches, ValueTag.String)))
        // Matches treats the operand as a regular expression, so /api/v2/shop matches
        // /api/v[0-9]+/shop.
        assertEquals(ComparisonResult.True, path.execute(operand("/api/v[0-9]+/shop"), http("https://seller.example/api/v2/shop")))

        // Under HashConversion the value is compared by its hash.
        val hashed = HostCheckOperator(operands(RuleType.HostCheck,
            rule(ValueTag.String, Operator.IsEqualTo, ValueTag.Int32, MatchOption.HashConversion.flag.toInt())))
        // The right type is Int32, so the operand is the host string's hashCode, and it is
        // compared with the hash of the request host.
        assertEquals(ComparisonResult.True, hashed.execute(operand("seller.example".hashCode()), http("https://seller.example/")))
    }

    @Test
    fun aRuleOfUnknownTypesOrOperatorIsRefusedWhenBuilt() {
        // The rule word holds the left type in its top byte, then the operator, the right type and
        // the options. Each case below sets one byte to a value the decoder rejects.
        fun refusal(rule: UInt) = (runCatching { HostCheckOperator(operands(RuleType.HostCheck, rule)) }
            .exceptionOrNull() as RuleException).error
        // 0x03020300 keeps types 3 but has operator byte 2; 0x09010300 has left type 9; 0x03010200
        // has right type 2.
        assertEquals("Unexpected TestType value [2]", refusal(0x03020300u))
        assertEquals("Unexpected DataType value [9] for left type", refusal(0x09010300u))
        assertEquals("Unexpected DataType value [2] for right type", refusal(0x03010200u))
    }

    @Test
    fun aBlockRunsOnlyUpToTheSdksApiLevelAndPresenceRulesReadTheirName() {
        // A block start keeps its level in the second word from bit 16. Its operand 3 is slot 4,
        // which operand() would refuse, so these calls read no operand.
        fun blockStart(level: ApiLevel) = ApiLevelOperator(listOf(
            ((RuleType.BlockStart.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(), (level.level shl 16).toUInt(), 0u, 4u, 0u, 0u))
        val anyRequest = http("https://seller.example/")
        // Against the level this SDK runs at, an Api2 block passes and an Api3 block fails; type
        // reports the decoded level.
        assertEquals(ComparisonResult.True, blockStart(ApiLevel.Api2).execute(operand(0), anyRequest))
        assertEquals(ComparisonResult.False, blockStart(ApiLevel.Api3).execute(operand(0), anyRequest))
        assertEquals(ApiLevel.Api3, blockStart(ApiLevel.Api3).type)
        assertEquals("Unexpected ApiLevel value [50]", (runCatching { ApiLevelOperator(listOf(
            (RuleType.BlockStart.code shl 16).toUInt(), (50 shl 16).toUInt(), 0u, 0u, 0u, 0u)) }.exceptionOrNull() as RuleException).error)

        // The name to look for is operand 1.
        val name = ValueReader { position, _, _ -> if (position == 9) "shop" else error("operand $position") }
        // A presence rule keeps the position of its name, 9, in the second word, with no action
        // bits set.
        fun presence(type: RuleType) = listOf(((type.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(), 9u, 0u, 0u, 0u, 0u)
        assertEquals(ComparisonResult.True, HasQueryParamCheck(presence(RuleType.HasQueryParam)).execute(name, http("https://seller.example/a?shop=1")))
        assertEquals(ComparisonResult.False, HasQueryParamCheck(presence(RuleType.HasQueryParam)).execute(name, http("https://seller.example/a?user=1")))
        val withCookie = RequestContext("network", Request.Http(1, "https://seller.example/", "GET", null,
            mapOf("Cookie" to listOf("shop=7; sid=1"))), 0L, emptyMap())
        // The Cookie header "shop=7; sid=1" has a cookie named shop, so the check is True. A
        // request without a Cookie header gives False.
        assertEquals(ComparisonResult.True, HasCookieNameCondition(presence(RuleType.HasCookieName)).execute(name, withCookie))
        assertEquals(ComparisonResult.False, HasCookieNameCondition(presence(RuleType.HasCookieName)).execute(name, anyRequest))
    }

    @Test
    fun aHostCidrRuleMatchesTheRequestsAddressAgainstItsRanges() {
        // Reads a list of ranges from position 9 and tests the request host against them.
        val rule = HostCidrCheckInstruction(listOf(((RuleType.HostCIDRCheck.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(), 9u, 0u, 0u, 0u, 0u))
        fun ranges(vararg cidr: String) = ValueReader { position, _, _ -> if (position == 9) cidr.toList() else error("operand $position") }
        assertEquals(ComparisonResult.True, rule.execute(ranges("192.168.0.0/16", "10.0.0.0/8"), http("https://10.1.2.3/api")))
        assertEquals(ComparisonResult.False, rule.execute(ranges("10.0.0.0/8"), http("https://11.0.0.1/api")))
        // An IPv6 host written in brackets is matched against an IPv6 prefix.
        assertEquals(ComparisonResult.True, rule.execute(ranges("2001:db8::/32"), http("https://[2001:db8::5]/api")))
        // A malformed range, or a channel without a host, leaves the rule undecided.
        assertEquals(ComparisonResult.Undefined, rule.execute(ranges("10.0.0.0/40"), http("https://10.1.2.3/api")))
        assertEquals(ComparisonResult.Undefined,
            rule.execute(ranges("10.0.0.0/8"), RequestContext("sdk", Request.SDK(1, "sdk", "call", null), 0L, emptyMap())))
    }

    @Test
    fun theSchemeUserAndHeaderRulesReadTheirPartOfTheRequest() {
        val scheme = SchemeCheckRule(operands(RuleType.SchemeCheck, rule(ValueTag.String, Operator.IsEqualTo, ValueTag.String)))
        assertEquals(ComparisonResult.True, scheme.execute(operand("https"), http("https://seller.example/")))
        assertEquals(ComparisonResult.False, scheme.execute(operand("https"), http("http://seller.example/")))

        fun presence(type: RuleType) = listOf(((type.code shl 16) or (ComparisonResult.True.value shl 4)).toUInt(), 9u, 0u, 0u, 0u, 0u)
        val name = ValueReader { position, _, _ -> if (position == 9) "X-Shop" else error("operand $position") }
        // HasUser is True when the URL carries user info, here ann:pw, and False without it.
        assertEquals(ComparisonResult.True, HasUserRule(presence(RuleType.HasUser)).execute(name, http("https://ann:pw@seller.example/")))
        assertEquals(ComparisonResult.False, HasUserRule(presence(RuleType.HasUser)).execute(name, http("https://seller.example/")))
        val withHeader = RequestContext("network", Request.Http(1, "https://seller.example/", "GET", null,
            mapOf("X-Shop" to listOf("7"))), 0L, emptyMap())
        // HasHeader looks for the header named at position 9, X-Shop.
        assertEquals(ComparisonResult.True, HasHeaderRule(presence(RuleType.HasHeader)).execute(name, withHeader))
        assertEquals(ComparisonResult.False, HasHeaderRule(presence(RuleType.HasHeader)).execute(name, http("https://seller.example/")))
    }
}
