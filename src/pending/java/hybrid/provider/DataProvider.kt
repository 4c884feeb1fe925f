/*
 * A ServiceProvider that supplies one DATA value, bounded by ApiFactory.
 */
package hybrid.provider

interface DataProvider<DATA : ApiFactory> : ServiceProvider {
    fun getData(): DATA
}
