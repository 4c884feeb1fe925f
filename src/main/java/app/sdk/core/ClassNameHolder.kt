package app.sdk.core

object ClassNameHolder {
    /**
     * simpleName is nullable, so it is null for anonymous classes.
     */
    val name = UserContextFetcher::class.simpleName
}
