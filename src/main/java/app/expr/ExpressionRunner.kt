package app.expr

/** The expression engine that the host may hand to the BCM kit with its rule sources (RuleState.checker). */
interface ExpressionRunner
