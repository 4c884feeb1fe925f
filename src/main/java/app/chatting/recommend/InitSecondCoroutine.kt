/*
 * Suspending callable that calls CategoryTreeManager.requestCategoryTree once per invoke and
 * returns nothing.
 */
package app.chatting.recommend

import app.chat.setting.CategoryTreeManager

class InitSecondCoroutine {
    
    suspend operator fun invoke() {
        CategoryTreeManager.requestCategoryTree()
    }
}
