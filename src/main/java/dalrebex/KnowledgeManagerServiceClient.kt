/*
 * Declares a POST endpoint that sends a category-tree request as the JSON body and returns a call
 * wrapping a CategoryTree.
 */
package dalrebex

import base.Base
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import knowledge_base.CategoryTree
import com.google.gson.annotations.SerializedName

interface KnowledgeManagerServiceClient {

    @POST("/tts/v1/kb/category/get")
    fun getCategoryTreeV2(@Body getCategoryTreeRequest: GetCategoryTreeRequest): Call<BaseResponse<CategoryTree>>

    /**
     * Both fields default to null, so either may be left out of the body.
     */
    data class GetCategoryTreeRequest(
        @SerializedName("user") val user: User? = null,
        @SerializedName("Base") val dalrebex_Base: Base? = null,
    )
}
