package app.account.country

/**
 * Posted on the application-scoped event bus, under this class's name, once a password has been
 * reset or changed.
 */
class PasswordResetEvent
