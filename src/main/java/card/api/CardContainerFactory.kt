/*
 * Creates card containers from a model and preloads templates by URL.
 */
package card.api

import android.content.Context

interface CardContainerFactory {
  /**
   * 创建card
   */
  fun createCard(context: Context, cardModel: CardModel): CardContainer

  /**
   * 创建前的预加载
   */
  fun preloadTemplate(templateUrl: String)
}
