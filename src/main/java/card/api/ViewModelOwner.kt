/*
 * Gives access to a view model store and a card container factory.
 */
package card.api

/**
 * 卡片vm提供者
 */
interface ViewModelOwner {
  fun getViewModelStore(): ViewModelStore2

  fun getFactory(): CardContainerFactory
}
