package ralbedex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import card.api.StatusViewProvider
import card.holder.CardServicesHolder
import card4.CardInfo
import card4.RenderStatus
import chat.message.HybridCardSDKMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat's card container (made by the card services' container factory, as the received card's cell makes it). */
@RunWith(RobolectricTestRunner::class)
class RalbeDexContainerTest {
    /**
     * A card whose template fails to load shows the status views' error view (the cell's retry) in its place; bound again,
     * with the chat's card template, the card loads again and shows its data instead.
     */
    @Test
    fun aCardWhoseTemplateFailsShowsTheErrorViewAndLoadsAgainWhenBoundAgain() {
        val context = RuntimeEnvironment.getApplication()
        val services = CardServicesHolder.getCardServices()!!
        val card = CardInfo(
            meta = "{}", schema = "card/product", data = """{"title":"Blue T-shirt"}""", modelID = "container-retry",
            templateUrl = HybridCardSDKMessage.getCardTemplate(),
        ).withStatus(isLocalData = true, status = RenderStatus.SUCCESS)
        val failing = card.copy(templateUrl = "ttseller://lynxview?bundle=card%2Ftemplate.js")
        val error = TextView(context).apply { text = "Retry" }
        val container = services.getConfig().createCard(context, failing)
        container.setStatusViewProvider(object : StatusViewProvider {
            override val loadingView: View? = null
            override val errorView: View = error
        })
        val model = services.getViewStore().get(failing.modelID)
        container.bind(model)

        model.bindModel(failing)
        assertEquals(listOf("Retry"), texts(container.container))

        model.bindModel(card)
        assertEquals(listOf("Blue T-shirt"), texts(container.container))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> view.text.split("\n")
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
