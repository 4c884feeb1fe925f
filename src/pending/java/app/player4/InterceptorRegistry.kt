/*
 * Adds and removes PlayerInterceptor hooks that answer play, pause, resume and stop checks.
 */
package app.player4

interface InterceptorRegistry{

    fun addInterceptor(interceptor: PlayerInterceptor)

    fun removeInterceptor(interceptor: PlayerInterceptor)

}
