/*
 * Maps operator symbols from expressions to singleton operator objects through one lookup function
 * on the interface's companion.
 */
package com.bytedance.hybrid.spark.roma.expr

import operators.CaretOperator
import operators.DollarOperator
import operators.EqualOperator
import operators.GreaterOperator
import operators.GreaterOrEqualOperator
import operators.LessOperator
import operators.LessOrEqualOperator
import operators.QuestionOperator
import operators.TildeOperator

interface ExprOperator {

    companion object {
        /**
         * Matching compares the whole string, so two-character symbols such as "<=" never fall
         * through to "<"; any symbol not listed returns null.
         */
        fun parse(op: String): ExprOperator? {
            return when (op) {
                "?" -> QuestionOperator
                "=" -> EqualOperator
                "~" -> TildeOperator
                "^" -> CaretOperator
                "$" -> DollarOperator
                "<" -> LessOperator
                ">" -> GreaterOperator
                "<=" -> LessOrEqualOperator
                ">=" -> GreaterOrEqualOperator
                else -> null
            }
        }
    }
}
