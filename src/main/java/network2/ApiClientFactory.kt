/*
 * A single entry point for building Retrofit API clients. Every create, get and build alias, in
 * the object and in the nested RetrofitBuilder, ends in createService, which forwards to
 * RetrofitCreator. createRetrofit exposes the underlying Retrofit for a base URL. instance returns
 * this object, and retrofitBuilder and builder both return the nested object.
 */
package network2

import com.bytedance.retrofit2.Retrofit

object ApiClientFactory {

  fun <T> createService(baseUrl: String, serviceClass: Class<T>): T {
    return RetrofitCreator.createService(baseUrl, serviceClass)
  }

  fun createRetrofit(baseUrl: String): Retrofit {
    return RetrofitCreator.createRetrofit(baseUrl)
  }

  fun <T> create(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> getApi(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> getApiClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> getClientApi(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> getClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> createClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> createApiClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> createJsonApiClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> createOpenApi(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> buildClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  fun <T> newClient(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)

  val instance: ApiClientFactory get() = this
  val retrofitBuilder: RetrofitBuilder get() = RetrofitBuilder
  val builder: RetrofitBuilder get() = RetrofitBuilder

  object RetrofitBuilder {
    fun <T> create(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
    fun <T> createApi(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
    /**
     * The qualified call is needed: an unqualified createService here would resolve to this member
     * and recurse forever.
     */
    fun <T> createService(baseUrl: String, serviceClass: Class<T>): T = ApiClientFactory.createService(baseUrl, serviceClass)
    fun <T> build(baseUrl: String, serviceClass: Class<T>): T = createService(baseUrl, serviceClass)
  }
}
