package hostapi

/** A handler the host adds to the bridge kit's route opening (IHostRouterDepend); the app adds none. */
interface RouteOpenHandler
