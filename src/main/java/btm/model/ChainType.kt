package btm.model

/** What an event checker makes of an event it processed; each checker defines its own. */
interface ChainType
