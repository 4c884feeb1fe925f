/*
 * Token kinds: literals, operators, identifiers and array delimiters.
 */
package expression

enum class TokenType { NUMBER, STRING, OPERATOR, IDENTIFIER, ARRAY_START, ARRAY_SEPARATOR, ARRAY_END }
