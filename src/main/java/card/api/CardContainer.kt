/*
 * Implementers must be ViewGroups or override container, since its default getter casts this.
 */
package card.api

import android.view.ViewGroup

interface CardContainer {
  val container: ViewGroup
    get() = this as ViewGroup

  fun setStatusViewProvider(provider: StatusViewProvider?)

  fun setLoadCallback(loadCallback: LoadCallback)

  fun bind(vm: CardViewModel)
}
