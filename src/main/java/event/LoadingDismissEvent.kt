package event

/**
 * Posted on the application-scoped event bus to close any loading dialog a screen still shows;
 * the set-password pages observe it by this class's name.
 */
class LoadingDismissEvent
