/*
 * Gets a Retrofit for a base URL from ServiceLocator, then asks ServiceLocator for an
 * implementation of the service interface. Every createService call requests a Retrofit again.
 */
package network2

import android.annotation.SuppressLint
import com.bytedance.retrofit2.Retrofit
import net.cyleza.ServiceLocator

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
object RetrofitCreator {

  fun <T> createService(baseUrl: String, serviceClass: Class<T>): T {
    return ServiceLocator.createService(createRetrofit(baseUrl), serviceClass)
  }

  fun createRetrofit(baseUrl: String): Retrofit = ServiceLocator.createRetrofit(baseUrl)
}
