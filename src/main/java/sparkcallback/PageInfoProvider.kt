package sparkcallback

/** The page info a page context holds among its dependencies once its view is created. */
interface PageInfoProvider
