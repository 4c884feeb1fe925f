package trackcore

/** A page's or module's track scope: the chain node its events take their params from. */
typealias ScopeHolder = ChainType
