package app.sdk.core

/**
 * Thrown while a rule instruction is decoded from its operands, when a count, opcode or field
 * value is not one the rules define; [error] says which.
 */
class RuleException(val error: String) : SdkException(error)
