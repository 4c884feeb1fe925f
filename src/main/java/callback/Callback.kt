package callback

/**
 * A callback that a video request carries (RequestConfig.callback); its forms add their own
 * entry points (Callback2.execute).
 */
interface Callback
