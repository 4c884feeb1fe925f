package network2

import com.bytedance.retrofit2.c0_2

/**
 * Pure pass-through to RetrofitCreator; holds no state and caches nothing.
 */
object ApiClientFactory {

  fun <T> createService(baseUrl: String, serviceClass: Class<T>): T {
    return RetrofitCreator.createService(baseUrl, serviceClass)
  }

  fun createRetrofit(baseUrl: String): c0_2 {
    return RetrofitCreator.createRetrofit(baseUrl)
  }
}
