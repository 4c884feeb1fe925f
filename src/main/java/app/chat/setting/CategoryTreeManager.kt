/*
 * Fetches the knowledge-base category tree for the current language and keeps a flat id-to-name
 * map for each language tag. requestCategoryTree skips tags that are already cached, calls the
 * service on the IO dispatcher, flattens the result with fillCategoryMap and stores it.
 * currentCategoryMap reads the entry for whatever tag is current when it is read, so it stays null
 * until a request for that tag has succeeded.
 */
package app.chat.setting

import android.text.TextUtils
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import executor.ExecutorDispatchers
import knowledge_base.Category
import dalrebex.KnowledgeManagerServiceClient
import dalrebex.User
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import app.language.LanguageManager as ILanguageManage
import app.registry.ServiceRegistry.get as resolveService
import network.await

object CategoryTreeManager {

  /**
   * The domain is resolved only once, when the object is first initialised.
   */
  private val knowledgeClient = ApiClientFactory.create(
    "https://" + resolveService(
      IDomainProvider::class.java,
      "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
    ).getDomain() + "/",
    KnowledgeManagerServiceClient::class.java
  )
  private val categoryCache = ConcurrentHashMap<String, MutableMap<String, String>>()
  val currentCategoryMap: Map<String, String>?
    get() {
      val currentLanguageTag = resolveService(
        ILanguageManage::class.java,
        "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
      ).getCurrentLanguageTag()
      return categoryCache[currentLanguageTag]
    }

  // Flattens the tree into leaf id -> "head/leaf" name entries
  private fun fillCategoryMap(
    headCategory: Category,
    categories: List<Category>,
    result: MutableMap<String, String>
  ) {
    if (categories.isNotEmpty()) {
      for (category in categories) {
        if (category.children.isNotEmpty()) {
          // Under an unnamed head, each branch becomes the head of its own subtree. Under a named
          // head the head is kept, so deeper levels collapse to "top/leaf". Example: an unnamed
          // root with top category A, holding leaf B (id 1) and branch C with leaf D (id 2), gives
          // 1 -> "A/B" and 2 -> "A/D".
          val parent = if (TextUtils.isEmpty(headCategory.categoryName)) category else headCategory
          fillCategoryMap(parent, category.children, result)
        } else {
          result[category.categoryId] = if (!TextUtils.isEmpty(headCategory.categoryName)) {
            "${headCategory.categoryName}/${category.categoryName}"
          } else {
            category.categoryName
          }
        }
      }
    }
  }

  suspend fun requestCategoryTree() {
    withContext(ExecutorDispatchers.ioDispatcher) {
      val currentLanguageTag = resolveService(
        ILanguageManage::class.java,
        "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
      ).getCurrentLanguageTag()
      // A tag that is already cached is never fetched again, so a stored map is not refreshed.
      if (categoryCache.containsKey(currentLanguageTag)) {
        return@withContext
      }
      val user = User(language = currentLanguageTag)
      val response =
        knowledgeClient.getCategoryTreeV2(KnowledgeManagerServiceClient.GetCategoryTreeRequest(user))
      val baseResponse = await(response)
      // A non-zero code, null data or a null category list leaves no cache entry, so the next call
      // tries again.
      if (baseResponse.code != 0) {
        return@withContext
      }
      val categoryTree = baseResponse.data ?: return@withContext
      val categoryList = categoryTree.categories
      if (categoryList != null) {
        val categoryMap = mutableMapOf<String, String>()
        fillCategoryMap(Category(), categoryList, categoryMap)
        categoryCache[currentLanguageTag] = categoryMap
      }
    }
  }
}
