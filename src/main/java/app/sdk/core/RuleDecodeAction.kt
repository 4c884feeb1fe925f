/*
 * Unpacks a UInt into a Rule's left type, operator, right type and match option when invoked as a
 * () -> Unit.
 */
package app.sdk.core

internal class RuleDecodeAction(private val encoded: UInt, private val rule: Rule) : () -> Unit {

    override fun invoke() {
        decode()
    }

    // Unpacks the four bytes of the encoded value: left type, operator, right type and match option
    fun decode() {
        (encoded and 0xff000000u).let { masked ->
            (masked shr 24).let { value ->
                ValueTag.lookup.fromTag(value.toInt()) ?: throw RuleException("Unexpected DataType value [$value] for left type")
            }
        }.let {
            // For example, 0x01020304u gives left tag 1, operator code 2, right tag 3 and match
            // flags 4. An unknown value throws RuleException, and any fields set before the throw
            // keep their new values.
            rule.leftType = it
        }
        (encoded and 0xff0000u).let { masked ->
            (masked shr 16).let { value ->
                Operator.lookup.fromCode(value.toInt()) ?: throw RuleException("Unexpected TestType value [$value]")
            }
        }.let {
            rule.operator = it
        }
        (encoded and 0xff00u).let { masked ->
            (masked shr 8).let { value ->
                ValueTag.lookup.fromTag(value.toInt()) ?: throw RuleException("Unexpected DataType value [$value] for right type")
            }
        }.let {
            rule.rightType = it
        }
        (encoded and 0xffu).let {
            // The low byte is passed to fromFlags as a UInt, with no tag lookup, so this step
            // never throws here.
            MatchOption.fromFlags(it)
        }.let {
            rule.matchOption = it
        }
    }
}
