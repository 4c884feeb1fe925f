package pipeline

/**
 * One step of a processing chain: it takes the chain's input of type [IN] and hands on an output of
 * type [OUT]. The chain's listeners are told which step ended the chain or failed it.
 */
interface Interceptor<IN, OUT>
