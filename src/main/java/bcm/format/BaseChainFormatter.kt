package bcm.format

/** The base of the chain formatters the BCM kit registers; each names itself. */
abstract class BaseChainFormatter<T> : ChainFormatter<T>
