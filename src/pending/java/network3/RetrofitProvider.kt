/*
 * Builds a Retrofit instance for a given base URL with the shared executor, interceptor, converter
 * and call adapter, and picks the HTTP client factory by a flag.
 */
package network3

import client.CallAdapterFactory
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.mime.TypedConverterFactory
import executor.ExecutorProvider
import interceptor.InterceptorFactory
import privacy.PrivacyApiHooks
import codepoint.CodePointInfo

object RetrofitProvider {

    /**
     * 获取通用实例
     *
     * @return Retrofit
     */
    fun createRetrofit(baseUrl:String,isUseOkHttp: Boolean): Retrofit {

        // The builder is passed unbuilt to PrivacyApiHooks.buildRetrofit together with a
        // CodePointInfo, so that call produces the instance. A true flag selects
        // OkHttpClientFactory, and false selects HttpUrlConnectionFactory.
        return PrivacyApiHooks.buildRetrofit(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .httpExecutor(ExecutorProvider.get())
                .addInterceptor(InterceptorFactory.create())
                .addConverterFactory(TypedConverterFactory())
                .addCallAdapterFactory(CallAdapterFactory())
                .client(if (isUseOkHttp) OkHttpClientFactory() else HttpUrlConnectionFactory()),
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNY/5YvWla6T/3ebr9FfsTWPSytLIGQqvopaavmHhK6U2ck7331merwQBhsk+E45c=", null)
        )
    }

}
