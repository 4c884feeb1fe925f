/*
 * Declares the HTTP endpoints the app uses to create, edit, fetch, list, activate and deactivate
 * local products, to browse and search categories, to update SKU prices and stocks and to validate
 * parcel sizes, together with the JSON bodies they post. Each method only builds a Call wrapping a
 * BaseResponse of typed data, and nothing is sent until the caller executes or enqueues that Call.
 * GET methods that take arguments pass them as query parameters. Every POST method serializes one
 * data class nested in this interface as its request body.
 */
package product

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import model.enums.PlatformType
import product.data.KeyPropertyCreation
import product.data.ProductPropertyCreation
import product.data.ProductQualificationUploadInfo
import product.data.SKU
import product.data.SalePropertyCreation
import product.data.UploadImage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.google.gson.annotations.SerializedName

interface ProductApiClient {

    // 创建新的本地商品
    @POST("/api/app/product/local/product/create")
    fun createLocalProduct(@Body createLocalProductRequest: CreateLocalProductRequest): Call<BaseResponse<CreateLocalProductData>>

    data class CreateLocalProductRequest(
        @SerializedName("product_id") val productId: String,
        @SerializedName("product_name") val productName: String,
        @SerializedName("category_id") val categoryId: String,
        @SerializedName("brand_id") val brandId: String,
        @SerializedName("model") val model: String?,
        @SerializedName("images") val images: List<UploadImage>,
        @SerializedName("qualification_code_images") val qualificationCodeImages: List<UploadImage>,
        @SerializedName("certificate_images") val certificateImages: List<UploadImage>,
        @SerializedName("video") val video: String?,
        @SerializedName("description") val description: String,
        @SerializedName("warranty_period") val warrantyPeriod: Int?,
        @SerializedName("warranty_policy") val warrantyPolicy: String?,
        @SerializedName("packing_list") val packingList: String?,
        @SerializedName("package_weight") val packageWeight: String,
        @SerializedName("package_width") val packageWidth: Int?,
        @SerializedName("package_height") val packageHeight: Int?,
        @SerializedName("package_length") val packageLength: Int?,
        @SerializedName("key_properties") val keyProperties: List<KeyPropertyCreation>,
        @SerializedName("sale_properties") val saleProperties: List<SalePropertyCreation>,
        @SerializedName("skus") val skus: List<SKU>,
        @SerializedName("qualification_info") val qualificationInfo: List<ProductQualificationUploadInfo>,
        @SerializedName("size_chart_image") val sizeChartImage: UploadImage?,
        @SerializedName("is_cod_open") val isCodOpen: Boolean?,
        @SerializedName("product_properties") val productProperties: List<ProductPropertyCreation>,
        @SerializedName("product_source") val productSource: PlatformType?,
        @SerializedName("warehouse_id") val warehouseId: String?
    )

    // 编辑本地商品
    @POST("/api/app/product/local/product/edit")
    fun editLocalProduct(@Body editLocalProductRequest: EditLocalProductRequest): Call<BaseResponse<EditLocalProductData>>

    /**
     * Body for editLocalProduct. It has the same keys and types as CreateLocalProductRequest plus
     * a required Int tab_id, so a change to a shared field in one body usually belongs in the
     * other as well. warehouse_id and product_source are declared in swapped order here, which has
     * no effect on a JSON object that is read by key.
     */
    data class EditLocalProductRequest(
        @SerializedName("product_id") val productId: String,
        @SerializedName("product_name") val productName: String,
        @SerializedName("category_id") val categoryId: String,
        @SerializedName("brand_id") val brandId: String,
        @SerializedName("model") val model: String?,
        @SerializedName("images") val images: List<UploadImage>,
        @SerializedName("qualification_code_images") val qualificationCodeImages: List<UploadImage>,
        @SerializedName("certificate_images") val certificateImages: List<UploadImage>,
        @SerializedName("video") val video: String?,
        @SerializedName("description") val description: String,
        @SerializedName("warranty_period") val warrantyPeriod: Int?,
        @SerializedName("warranty_policy") val warrantyPolicy: String?,
        @SerializedName("packing_list") val packingList: String?,
        @SerializedName("package_weight") val packageWeight: String,
        @SerializedName("package_width") val packageWidth: Int?,
        @SerializedName("package_height") val packageHeight: Int?,
        @SerializedName("package_length") val packageLength: Int?,
        @SerializedName("key_properties") val keyProperties: List<KeyPropertyCreation>,
        @SerializedName("sale_properties") val saleProperties: List<SalePropertyCreation>,
        @SerializedName("skus") val skus: List<SKU>,
        @SerializedName("tab_id") val tabId: Int,
        @SerializedName("qualification_info") val qualificationInfo: List<ProductQualificationUploadInfo>,
        @SerializedName("size_chart_image") val sizeChartImage: UploadImage?,
        @SerializedName("is_cod_open") val isCodOpen: Boolean?,
        @SerializedName("product_properties") val productProperties: List<ProductPropertyCreation>,
        @SerializedName("warehouse_id") val warehouseId: String?,
        @SerializedName("product_source") val productSource: PlatformType?
    )

    // 获取各个标签页的商品数量
    @GET("/api/app/product/tab/count/get")
    fun getProductTabCount(): Call<BaseResponse<GetProductTabCountData>>

    // 批量上架商品
    @POST("/api/app/product/products/activate")
    fun mActivateProducts(@Body mActivateProductsRequest: MActivateProductsRequest): Call<BaseResponse<MActivateProductsData>>

    /**
     * Bulk activation sends the product ids together with a required tab_id, which the
     * deactivation body below does not carry. For two ids, the body is an object with an Int
     * tab_id and a two-element product_ids array.
     */
    data class MActivateProductsRequest(
        @SerializedName("tab_id") val tabId: Int,
        @SerializedName("product_ids") val productIds: List<String>
    )

    // 批量下架商品
    @POST("/api/app/product/products/deactivate")
    fun mDeactivateProducts(@Body mDeactivateProductsRequest: MDeactivateProductsRequest): Call<BaseResponse<MDeactivateProductsData>>

    /**
     * Serializes to a JSON object with a single product_ids array, for example
     * {"product_ids":["a","b"]} for two ids, and {"product_ids":[]} when the list is empty.
     */
    data class MDeactivateProductsRequest(
        @SerializedName("product_ids") val productIds: List<String>
    )

    // 预加载商品所有类目
    @GET("/api/app/product/product_creation/preload_all_categories")
    fun preloadAllCategories(): Call<BaseResponse<Any>>

    // 获取本地商品
    @GET("/api/app/product/local/product/get")
    fun getLocalProduct(@Query("product_id") productId: String): Call<BaseResponse<GetLocalProductData>>

    // 根据类目ID获取绑定信息
    @GET("/api/app/product/category/bind_info/get")
    fun getCategoryBindInfo(@Query("category_id") categoryId: String): Call<BaseResponse<GetCategoryBindInfoData>>

    // 获取子级类目列表
    @GET("/api/app/product/child_categories/list")
    fun listChildCategories(@Query("category_id") categoryId: String): Call<BaseResponse<ListChildCategoriesData>>

    // 搜索Web类目
    @GET("/api/app/product/web/categories/search")
    fun searchWebCategories(
        @Query("key_word") keyWord: String,
        @Query("size") size: Int?,
        @Query("cursor") cursor: Int?
    ): Call<BaseResponse<SearchCategoriesData>>

    // 预加载商品创建信息
    @GET("/api/app/product/product_creation/preload")
    fun preloadProductCreation(): Call<BaseResponse<PreloadProductCreationData>>

    // 更新商品SKU的价格和库存
    @POST("/api/app/product/sku/price/stocks/update")
    fun updateSKUPriceStocks(@Body updateSKUPriceStocksRequest: UpdateSKUPriceStocksRequest): Call<BaseResponse<Any>>

    /**
     * Body for updateSKUPriceStocks, posting a list of PriceStocksEditData entries for one
     * productId. tabId is nullable, unlike the required tab_id of the edit and activation bodies,
     * so callers without a tab can pass null. The endpoint's response is typed as
     * BaseResponse<Any>, so callers can inspect only the envelope and not a typed payload.
     */
    data class UpdateSKUPriceStocksRequest(
        @SerializedName("product_id") val productId: String,
        @SerializedName("price_stocks_edit_data") val priceStocksEditData: List<PriceStocksEditData>,
        @SerializedName("tab_id") val tabId: Int?
    )

    // 获取Web本地商品列表
    @GET("/api/app/product/web/local/products/list")
    fun listWebLocalProducts(
        @Query("tab_id") tabId: Int,
        @Query("page_size") pageSize: Int,
        @Query("cursor") cursor: String?,
        @Query("product_source") productSource: Int?
    ): Call<BaseResponse<ListWebLocalProductsData>>

    // 获取本地商品SKU列表
    @GET("/api/app/product/local/product/skus/list")
    fun listLocalProductSKUs(
        @Query("tab_id") tabId: Int,
        @Query("product_id") productId: String
    ): Call<BaseResponse<SKU>>

    // 获取商品审核详情
    @GET("/api/app/product/audit/product/get")
    fun getAuditProduct(
        @Query("product_id") productId: String
    ): Call<BaseResponse<GetAuditProductData>>

    // 校验商品包裹信息
    @POST("/api/app/product/parcel/check")
    fun checkProductParcel(@Body checkProductParcelRequest: CheckProductParcelRequest): Call<BaseResponse<CheckProductParcelReason>>

    /**
     * Body for checkProductParcel, reusing the key names and types of the package and warehouse
     * fields from the create and edit bodies. The weight travels as text, while width, height and
     * length are whole numbers or null. The server answers with a CheckProductParcelReason inside
     * the usual BaseResponse envelope.
     */
    data class CheckProductParcelRequest(
        @SerializedName("package_weight") val packageWeight: String,
        @SerializedName("package_width") val packageWidth: Int?,
        @SerializedName("package_height") val packageHeight: Int?,
        @SerializedName("package_length") val packageLength: Int?,
        @SerializedName("warehouse_id") val warehouseId: String?
    )
}
