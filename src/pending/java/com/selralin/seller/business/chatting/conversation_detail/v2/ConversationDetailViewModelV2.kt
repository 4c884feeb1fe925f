/*
 * Holds the state of one conversation's detail screen and is the single entry point the screen
 * uses for messages, cards, translation, reporting and reopening. initViewModel hands the enter
 * params to the container first, then launches one coroutine per source: message list, cell info,
 * detail status, load status, user info and translation config. Each coroutine turns its source
 * into ConversationDetailState updates. Every send method that goes through a status check runs
 * reopenConversation first when detailStatus is not Normal, and reopenConversation switches the
 * params to a current conversation before sending. lastPullTime is shared between the load methods
 * and trackHistoryPullLoad so that one pull is timed from request to result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.AppLogger
import com.bytedance.assem.arch.store.AssemStore
import com.bytedance.assem.arch.store.assemStore
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.debounce
import com.bytedance.i18n.magellan.business.chatting.impl.R
import gallery.media.MediaViewerLauncher as IImageviewer
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.hybrid_card_container.CardManager
import com.bytedance.i18n.magellan.hybrid_card_container.CardManagerService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.IMManager
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendExtra
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.observer.MessageObserverAdapter
import app.language.LanguageManager as ILanguageManage
import com.bytedance.i18n.magellan.infra.utillib.string.StringUtils
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.i18n.magellan.strings.CommonTextUtils
import app.registry.ServiceRegistry as ServiceFinder
import com.bytedance.ies.powerlist.data.PowerItem
import com.bytedance.keva.Keva
import com.bytedance.tts.cardsdk.core.model.HybridCardInfo
import com.bytedance.tts.cardsdk.core.model.HybridCardLoadState
import com.bytedance.tts.cardsdk.core.model.HybridCardValidity
import com.bytedance.tts.pigeon.common.biz.PigeonBizType
import com.bytedance.tts.pigeon.common.read.IndexUpdateOption
import com.bytedance.tts.pigeon.container.ComponentLazy
import com.bytedance.tts.pigeon.container.PigeonComponents
import com.bytedance.tts.pigeon.model.message.MessageExtra
import com.bytedance.tts.pigeon.model.message.PigeonMessage
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.selralin.seller.business.chatting.cardsdk.IMCardSdkHelper
import com.selralin.seller.business.chatting.conversation_detail.card.ConversationCardManager
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_detail.model.item.ConversationMessage
import com.selralin.seller.business.chatting.conversation_detail.model.item.cell.SystemMessage
import com.selralin.seller.business.chatting.conversation_detail.model.item.cell.VideoMessageItem
import com.selralin.seller.business.chatting.conversation_detail.model.item.cell.converter.MessageCellConverter
import com.selralin.seller.business.chatting.conversation_detail.model.item.message.ChatMessage
import com.selralin.seller.business.chatting.conversation_detail.model.item.message.MessageAuthor
import com.selralin.seller.business.chatting.conversation_detail.translation.TranslationHelper
import com.selralin.seller.business.chatting.conversation_detail.translation.setting.TranslationAbSetting
import com.selralin.seller.business.chatting.conversation_detail.v2.cell.BottomSpaceCell
import com.selralin.seller.business.chatting.conversation_detail.v2.cell.HistoryIndexHeaderCell
import com.selralin.seller.business.chatting.conversation_detail.v2.repo.AssistTalkRepository
import com.selralin.seller.business.chatting.conversation_detail.v2.repo.CardInfoCache
import com.selralin.seller.business.chatting.conversation_detail.v2.repo.CardInfoHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.repo.CardInfoRepository
import com.selralin.seller.business.chatting.conversation_detail.v2.repo.ConversationInfoRepository
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListChangeEvent
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListRefreshEvent
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem
import com.selralin.seller.business.chatting.event.NoNeedResponseEvent
import com.selralin.seller.business.chatting.pigeon.SellerPigeonProvider
import com.selralin.seller.business.chatting.pigeon.detail.component.api.ConversationOperateComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.LogisticInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.OrderInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.UIConversationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.VideoInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.MessageComponentWrapperApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import com.selralin.seller.business.chatting.setting.repo.ChatSettingRepository
import com.selralin.seller.business.chatting.setting.repo.ChatSettingRepositoryImpl
import com.selralin.seller.business.chatting.settings.IMCardSDKAbSetting
import com.selralin.seller.business.chatting.settings.IMSetting
import pigeon.service.PigeonInfoService as IPigeonInfoService
import pigeon.service.QuickReplyService as IQuickReplyService
import com.selralin.seller.business.pigeon.service.feature.ShopCapability
import com.selralin.seller.business.pigeon.service.model.DetailStatus
import com.selralin.seller.business.pigeon.service.model.OperateResult
import com.selralin.seller.business.pigeon.service.model.OutgoingMessage
import com.selralin.seller.business.pigeon.service.model.PigeonResult
import com.selralin.seller.business.pigeon.service.model.PigeonVideoContent
import fenrevel.ScsI18NServiceClient
import im.cs.data.ShopFeature
import im.cs.data.ShowStatus
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.CanReportCustomerRespData
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.UserInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velvovel.HistoryConversationInfo

/**
 * All screen state lives in ConversationDetailState and changes only through setState or
 * setStateImmediately. The plain fields below hold working data that the reducers and tracking
 * code read back.
 */
class ConversationDetailViewModelV2 : AssemViewModel<ConversationDetailState>() {

  companion object {
    private const val TAG = "ConversationDetailViewModel"
    /**
     * Shared by every instance, so each view model takes the next number as its viewId: the first
     * gets "0", the second "1", and so on.
     */
    private val counter = AtomicInteger(0)
  }

  /**
   * Built on first access by DetailContainerInitializer. enterParams reads from it, and
   * initEnterParams and updateParams write to it.
   */
  private val containerData: SellerConversationDetailContainer by lazy(DetailContainerInitializer)
  /**
   * Each component delegate below is resolved on first use from the same Pigeon instance returned
   * by SellerPigeonProvider.
   */
  internal val uiConversationComponent: UIConversationComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), UIConversationComponentApi::class)
  internal val translationComponent: TranslationComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), TranslationComponentApi::class)
  private val conversationOperateComponent: ConversationOperateComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), ConversationOperateComponentApi::class)
  internal val messageComponent: MessageComponentWrapperApi by ComponentLazy(SellerPigeonProvider.getPigeon(), MessageComponentWrapperApi::class)
  private val productInfoComponent: ProductInfoComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), ProductInfoComponentApi::class)
  internal val cellInfoCacheComponent: CellInfoCacheComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), CellInfoCacheComponentApi::class)
  internal val videoInfoComponent: VideoInfoComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), VideoInfoComponentApi::class)
  private val orderInfoComponent: OrderInfoComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), OrderInfoComponentApi::class)
  private val logisticInfoComponent: LogisticInfoComponentApi by ComponentLazy(SellerPigeonProvider.getPigeon(), LogisticInfoComponentApi::class)

  /**
   * Set when the view model is created and reset by retryConversation.
   */
  var pageStartTime: Long = System.currentTimeMillis()
    private set
  val seenIds: HashSet<String> = HashSet()
  /**
   * -1 means no pull is being timed. loadOlderMsg and loadNewerMsg set it, and
   * trackHistoryPullLoad puts it back to -1 once it has reported a duration.
   */
  private var lastPullTime: Long = -1L
  /**
   * Taken from the shared counter, so it differs between view models in the same process.
   */
  val viewId: String = counter.getAndIncrement().toString()
  val pigeonInfoFlow: MutableStateFlow<UserInfo?> = MutableStateFlow(null)
  internal val pigeonInfoService: IQuickReplyService =
    ServiceFinder.get(IQuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")
  val keva: Keva = Keva.getRepo("im_keva_repo")
  /**
   * Each store is scoped to this view model. stateStore1 serves card info, stateStore2 serves
   * assist talk and stateStore3 serves server conversation info.
   */
  internal val settingsProvider: AssemStore<ChatSettingRepository> by assemStore(this, ChatSettingRepositoryImpl::class)
  internal val stateStore1: AssemStore<CardInfoRepository> by assemStore(this, CardInfoRepositoryFactory)
  private val stateStore2: AssemStore<AssistTalkRepository> by assemStore(this, AssistTalkRepositoryFactory)
  internal val stateStore3: AssemStore<ConversationInfoRepository> by assemStore(this, ConversationInfoRepositoryFactory)
  val recommendConditionManager: RecommendConditionManager = RecommendConditionManager()
  val cardManager: ConversationCardManager = ConversationCardManager()
  /**
   * Registered in initViewModel and again in updateParams. New messages go to
   * recommendConditionManager, and pull results are reported with type 0 for older and 1 for
   * newer, matching the request events.
   */
  private val messageObserver: MessageObserverAdapter = object : MessageObserverAdapter() {
    override fun onGetMessage(list: List<PigeonMessage>?, i1: Int, extra: MessageExtra) {
      AppLogger.i(TAG, "commonMessageObserver onGetMessage")
      recommendConditionManager.onGetMessages(list)
    }

    override fun onLoadOlderResult(list: List<PigeonMessage>?, success: Boolean) {
      super.onLoadOlderResult(list, success)
      trackHistoryPullLoad(list, success, 0)
    }

    override fun onLoadNewerResult(list: List<PigeonMessage>?, success: Boolean) {
      super.onLoadNewerResult(list, success)
      trackHistoryPullLoad(list, success, 1)
    }
  }
  /**
   * When false, onInputText returns at once. Only enableInputAssist changes it.
   */
  private var initialFlag = true

  /**
   * Volatile because it is read after a suspended request in requestAssistTalk. Disabling input
   * while that request is in flight still drops the result.
   */
  @Volatile
  var inputEnabled: Boolean = true

  /**
   * Holds only the job for the latest input text. The next input or clearInputRecommend cancels
   * it.
   */
  private var translationJob: Job? = null
  var hybridCardManager: CardManager? = null
    private set
  /**
   * Created on the first non-immediate checkShowScrollTip call and reused afterwards, so every
   * later call shares one debounce window.
   */
  private var scrollTipDebouncer: (() -> Unit)? = null
  /**
   * Makes the search-entry check in checkAndSwitchToNormalConversation run at most once per view
   * model.
   */
  private var reportCheckDone = false
  /**
   * The last list passed to renderList, null until the first render. Card updates re-render from
   * it without fetching again.
   */
  internal var conversationList: List<MessageAuthor>? = null
  /**
   * True from the start of a reopen until trackReopenFailed or trackReopenFinish. onCleared reads
   * it to report a reopen that never ended.
   */
  private var reopening: Boolean = false
  /**
   * Read with SystemClock.elapsedRealtime so the reported span does not jump when the wall clock
   * changes.
   */
  private var reopenStartTime: Long = 0L
  /**
   * Anchor for the unread count in updateScrollTip. Only received messages created after it are
   * counted.
   */
  var currentMessage: MessageAuthor? = null
  /**
   * Stays 0 unless needIndex() is true and the conversation has a last message.
   */
  var initialMessageIndex: Long = 0L
  var previousPage: String? = null
    private set

  override fun defaultState(): ConversationDetailState {
    return ConversationDetailState.create()
  }

  val enterParams: ConversationDetailEnterParams
    get() = containerData.enterParams

  val uiConversation: ConversationListItem?
    get() = uiConversationComponent.uiConversation

  /**
   * Current tab example: a pull succeeds, lastPullTime is set, hasMore is true and the page is
   * empty. Nothing is sent and lastPullTime is kept, so the next non-empty page reports the whole
   * wait. A success with no pull being timed sends nothing on this tab. The history tab sends
   * status 1 on every success and adds duration only when a pull was timed. Failures send status 0
   * on both tabs.
   */
  internal fun trackHistoryPullLoad(list: List<PigeonMessage>?, success: Boolean, type: Int) {
    val builder = EventBuilder("rd_im_history_list_pull_load")
      .param("tab_name", tabName())
      .param("message_cnt", list?.size ?: 0)
      .param("type", type)

    if (tabName() == "current") {
      // A missing conversation counts as hasMore false, so the first successful page is reported
      // at once.
      val conversation = IMManager.imClient().conversationModule().conversationStore().getConversation(enterParams.conversationId)
      val hasMore = conversation?.hasMore ?: false
      // While more messages are pending, wait for a non-empty page before reporting the duration
      if (success && lastPullTime > 0L && (!hasMore || list?.size != 0)) {
        builder.param("status", 1).param("duration", System.currentTimeMillis() - lastPullTime).send()
        lastPullTime = -1L
      } else if (!success) {
        builder.param("status", 0).send()
      }
    } else if (success) {
      builder.param("status", 1)
      if (lastPullTime > 0L) {
        builder.param("duration", System.currentTimeMillis() - lastPullTime)
        lastPullTime = -1L
      }
      builder.send()
    } else {
      builder.param("status", 0).send()
    }
  }

  /**
   * The when is exhaustive over the two enter-param types, so it always returns "history" or
   * "current".
   */
  private fun tabName(): String {
    return when (val params = enterParams) {
      is ConversationDetailEnterParams.HistoryConversationEnterParams -> "history"
      is ConversationDetailEnterParams.CurrentConversationEnterParams -> "current"
    }
  }

  /**
   * When the user is logged in and the conversation exists, the block runs inline. Otherwise it is
   * handed to EnsureLoginAnConvNotNull in a main-dispatcher coroutine, so it runs after this call
   * returns.
   */
  private fun ensureLoginAndConversation(intent: Intent?, block: () -> Unit) {
    val loginApi = PigeonComponents.find(SellerPigeonProvider.getPigeon(), PigeonIMLoginStateComponentApi::class)
    val isLoggedIn = loginApi?.pigeonLoginFlow()?.value == true
    if (isLoggedIn && uiConversationComponent.uiConversation != null) {
      block()
    } else {
      assemScope().launch(AppDispatchers.main(), block = EnsureLoginAnConvNotNull(intent, this, block))
    }
  }

  /**
   * The order matters. The params must reach the container before anything reads enterParams, and
   * the list and server-info work waits for login and the conversation. Each data source below
   * then gets its own coroutine so that a slow source does not hold up the others.
   */
  fun initViewModel(prevPageName: String, enterParams: ConversationDetailEnterParams, intent: Intent?) {
    containerData.initEnterParams(enterParams)
    previousPage = prevPageName
    recommendConditionManager.init(this, intent?.getStringExtra("orderId"))
    ensureLoginAndConversation(intent) {
      messageComponent.initMessageList()
      var index = 0L
      // Example: needIndex() is true and the last message has index 57, so initialMessageIndex
      // becomes 57. With no last message it stays 0.
      if (needIndex()) {
        val lastMessage = uiConversation?.lastMessage
        if (lastMessage != null) {
          index = lastMessage.index
        }
      }
      initialMessageIndex = index
      fetchServerConversationInfo()
    }
    // One-shot read of the info map. Later changes arrive through the userInfoMapFlow collector
    // below.
    assemScope().launch(AppDispatchers.main()) {
      val infoMap = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .fetchPigeonInfo()
      setState(ConversationDetailViewModelV2TClosure(infoMap))
    }
    // Reads the online status once from the flow's current value. Later status changes are not
    // collected here.
    assemScope().launch(AppDispatchers.main()) {
      val status = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .onlineStatusFlow().value
      setState(ConversationDetailViewModelV2UClosure(status))
    }
    assemScope().launch(AppDispatchers.main()) {
      ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .userInfoMapFlow()
        .collect(PigeonInfoCollector(this@ConversationDetailViewModelV2))
    }
    assemScope().launch(AppDispatchers.main()) {
      messageComponent.messageListFlow().collect(MessageListCollector(this@ConversationDetailViewModelV2))
    }
    assemScope().launch(AppDispatchers.main()) {
      cellInfoCacheComponent.cellInfoFlow().collect(CellInfoCollector(this@ConversationDetailViewModelV2))
    }
    assemScope().launch(AppDispatchers.main()) {
      // stateIn suspends until the first status arrives. Because the result is a StateFlow, a
      // status equal to the current one is not delivered again.
      messageComponent.detailStatusFlow().stateIn(viewModelScope)
        .collect(DetailStatusCollector(this@ConversationDetailViewModelV2))
    }
    assemScope().launch(AppDispatchers.main()) {
      messageComponent.loadOlderStatusFlow().stateIn(viewModelScope)
        .collect(LoadOlderStatusCollector(this@ConversationDetailViewModelV2))
    }
    assemScope().launch(AppDispatchers.main()) {
      messageComponent.loadNewerStatusFlow().stateIn(viewModelScope)
        .collect(LoadNewerStatusCollector(this@ConversationDetailViewModelV2))
    }
    // Quick replies for the default group load on the IO dispatcher, away from the main thread.
    assemScope().launch(AppDispatchers.io()) {
      pigeonInfoService.fetchQuickReplies(pigeonInfoService.getDefaultGroup())
    }
    // Checked once at init, so turning the setting on later does not start the config collector
    // for this screen.
    if (TranslationAbSetting.isEnabled()) {
      assemScope().launch(AppDispatchers.main()) {
        translationComponent.configFlow.collect(ConversationDetailCollector(this@ConversationDetailViewModelV2))
      }
    }
    messageComponent.setCommonMessageObserver(messageObserver)
    val owner: LifecycleOwner = this
    // Removes the NO_NEED nav item only when the event's short id matches this screen's
    // conversation. It does nothing when the item is not shown.
    val onNoNeedResponse: (NoNeedResponseEvent) -> Unit = { event ->
      currentState().navState?.items?.get(NavItemType.NO_NEED)?.let { item ->
        if (currentState().conversationShortId == event.conversationShortId) {
          updateNavItem(false, item)
        }
      }
    }
    // The view model is the lifecycle owner here. Events are delivered only while it is at least
    // STARTED, and they run on Main.immediate.
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
      owner,
      NoNeedResponseEvent::class.java.name,
      Lifecycle.State.STARTED,
      Dispatchers.Main.immediate,
      false,
      onNoNeedResponse
    )
  }

  /**
   * Reports only when the shop has the ROBOT capability and the conversation carries a non-empty
   * robot session id.
   */
  internal fun reportFocusSession() {
    if (ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .shopFeatures().contains(ShopCapability.ROBOT.value)
    ) {
      val sessionId = uiConversation?.robotSessionId
      if (!sessionId.isNullOrEmpty()) {
        assemScope().launch {
          settingsProvider.get().reportFocusSession(sessionId, 1)
        }
      }
    }
  }

  internal fun fetchServerConversationInfo() {
    // The report nav item applies to current conversations and to history ones not entered from
    // "unassign". It is only ever added here, never removed.
    val showReportUser = enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams ||
      (enterParams is ConversationDetailEnterParams.HistoryConversationEnterParams &&
        (enterParams as ConversationDetailEnterParams.HistoryConversationEnterParams).enterFrom != "unassign")
    val reportEnabled = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
      .isFeatureOn(ShopFeature.USER_REPORT_CUSTOMER_ENABLE)
    if (showReportUser && reportEnabled) {
      updateNavItem(true, NavItem(NavItemType.REPORT_USER))
    }
    // Everything below needs a current conversation. For example, a history entry from "search"
    // with the feature on gets the report item and then returns here.
    if (enterParams !is ConversationDetailEnterParams.CurrentConversationEnterParams) {
      return
    }
    // Without a customer uid nothing is fetched, and neither conversation info nor the NO_NEED
    // item is set.
    uiConversation?.customerUid?.let { customerUid ->
      assemScope().launch(AppDispatchers.main()) {
        val data = stateStore3.get().getConversationInfo(
          CustomerServiceAPI4bClient.GetConversationInfoRequest(customerUid, withExtraInfo = true)
        )
        if (data != null) {
          setState(SetConversationInfo(data))
          // The NO_NEED item needs both the shop feature and a Show status from the server.
          if (ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
              .shopFeatures().contains(ShopFeature.NO_RESPONSE_NEEDED.value) &&
            data.noNeedResponseStatus == ShowStatus.Show
          ) {
            updateNavItem(true, NavItem(NavItemType.NO_NEED))
          }
        }
      }
    }
  }

  /**
   * Unlike needIndex, this is true only for history entries, which is why the header cell and
   * unread counting check it.
   */
  fun needIndexInHistory(): Boolean {
    val params = enterParams
    return params is ConversationDetailEnterParams.HistoryConversationEnterParams && params.needIndex
  }

  fun needIndex(): Boolean {
    val params = enterParams
    val historyNeedIndex = params is ConversationDetailEnterParams.HistoryConversationEnterParams && params.needIndex
    val currentNeedIndex = params is ConversationDetailEnterParams.CurrentConversationEnterParams && params.needIndex
    return historyNeedIndex || currentNeedIndex
  }

  fun currentConversationShortId(): String? = currentState().conversationShortId

  /**
   * Returns "" when there is no customer uid, and falls back to the uid itself when no nickname is
   * known.
   */
  fun customerDisplayName(): String {
    var name = ""
    val customerUid = uiConversation?.customerUid
    if (customerUid != null) {
      val info = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .getUserInfo(customerUid)
      name = info?.nickname ?: customerUid
    }
    return name
  }

  fun customerUserInfo(): UserInfo? = uiConversation?.customerUid?.let {
    ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
      .getUserInfo(it)
  }

  fun getSellerId(): String =
    ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
      .currentSellerId()

  fun currentMessages(): List<MessageAuthor> = conversationList ?: emptyList()

  /**
   * Example: with assist enabled and input allowed, typing "hi" feeds the recommender, cancels the
   * previous job and starts a new one on the background dispatcher. Empty text still feeds the
   * recommender but starts no job.
   */
  fun onInputText(text: String) {
    if (!initialFlag) return
    if (!inputEnabled) return
    AppLogger.i(TAG, "onInputText")
    recommendConditionManager.onInputText(text)
    if (!TextUtils.isEmpty(text)) {
      translationJob?.cancel()
      translationJob = assemScope().launch(AppDispatchers.background(), block = InputTextCoroutine(text, this))
    }
  }

  fun enableInputAssist(flag: Boolean) {
    initialFlag = flag
  }

  /**
   * The request is made first and the result is dropped if input was disabled meanwhile. An empty
   * result clears any assist talk already shown.
   */
  suspend fun requestAssistTalk(request: ScsI18NServiceClient.AssistTalkRequest) {
    val list = stateStore2.get().requestAssistTalk(request)
    if (!inputEnabled) {
      AppLogger.i(TAG, "requestAssistTalk can not request")
      return
    }
    if (list.isNotEmpty()) {
      setState(ShowAssistTalk(list, request))
    } else {
      clearAssistTalk()
    }
  }

  /**
   * Starts from the state's existing map when there is one, otherwise from a new LinkedHashMap, so
   * items keep the order they were first added in. Keying by type means adding the same type twice
   * replaces the item. setStateImmediately applies the change without queueing.
   */
  fun updateNavItem(show: Boolean, nvaItem: NavItem) {
    var map = currentState().navState?.items
    if (map == null) {
      map = LinkedHashMap()
    }
    if (show) {
      map[nvaItem.type] = nvaItem
    } else {
      map.remove(nvaItem.type)
    }
    setStateImmediately(StateUpdater(map))
  }

  fun selectNavItem(navItem: NavItem) {
    setState(SelectNavItem(navItem))
  }

  fun updatePanelState(panelState: PanelState) {
    setState(SetPanelState(panelState))
  }

  suspend fun reportAssistTalk(request: ScsI18NServiceClient.AssistTalkFeedbackRequest) {
    stateStore2.get().reportAssistTalk(request)
  }

  /**
   * Updates state only when there is something to clear, so repeated calls cause no extra state
   * change.
   */
  fun clearAssistTalk() {
    withState {
      if (it.assistTalk.items.isNotEmpty()) {
        setState(ClearAssistTalk)
      }
    }
  }

  /**
   * The pending input job is cancelled before the state check, so it stops even when nothing is
   * shown yet.
   */
  fun clearInputRecommend() {
    translationJob?.cancel()
    withState {
      if (it.assistTalk.items.isNotEmpty() || it.quickRecommend.items.isNotEmpty()) {
        setState(ClearInputRecommend)
      }
    }
  }

  /**
   * The default item has empty ids, so cell conversion can run before the conversation is known.
   */
  fun uiConversationOrDefault(): ConversationListItem =
    uiConversation ?: ConversationListItem("", "", MessageAuthor(), 0L, true, PigeonBizType.getDefault())

  /**
   * Example: the tapped URL is third among the image URLs, so the viewer opens at index 2. A URL
   * not in the list gives indexOf -1, which the max turns into 0.
   */
  fun openImageViewer(currentPos: ConversationMessage, activity: Activity?) {
    if (activity == null) return
    val urls = currentState().items
      ?.filterIsInstance<ConversationMessage>()
      ?.map { it.imageContent.url }
      ?.toList()
    val list = urls ?: emptyList()
    val index = Math.max(list.indexOf(currentPos.imageContent.url), 0)
    ServiceFinder.get(IImageviewer::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer")
      .openImageViewer(activity, list, null, index, true, false)
  }

  /**
   * The list is built on the background dispatcher from videos with a non-empty URL. The tapped
   * item's position in that filtered list becomes the start index, which stays 0 when the item is
   * not found.
   */
  fun openVideoPlay(currentPos: VideoMessageItem, activity: Activity?) {
    if (activity == null) return
    assemScope().launch(AppDispatchers.background()) {
      val selectedIndex = AtomicReference<Int?>(0)
      val videoItems = currentState().items
        ?.filter { it is VideoMessageItem && !TextUtils.isEmpty(it.videoContent.videoUrl) }
        ?.toList()
      val videos = videoItems?.mapIndexed { index, item ->
        val videoItem = item as VideoMessageItem
        if (currentPos == videoItem) {
          selectedIndex.set(index)
        }
        // When no fetched info exists, or the upload status is "1", the message's own content is
        // used. That case also sets the last MediaBean flag to false.
        var videoInfo: PigeonVideoContent? = videoInfoComponent.getVideoInfo(videoItem.message.serverId.toString())
        if (videoInfo == null || videoItem.videoContent.uploadStatus == "1") {
          videoInfo = videoItem.videoContent
        }
        // Example: format "mov" gives "video/mov", and an empty format gives "video/mp4".
        val mimeType = if (!TextUtils.isEmpty(videoInfo.format)) "video/" + videoInfo.format else "video/mp4"
        // The duration is multiplied by 1000, so 12 becomes 12000.
        MediaBean.Video(
          -1L,
          Uri.parse(videoInfo.videoUrl),
          videoInfo.width,
          videoInfo.height,
          mimeType,
          videoInfo.size,
          1000L * videoInfo.duration,
          videoInfo.uploadStatus != "1"
        )
      }
      val mediaList = videos ?: emptyList()
      // The player is opened on the main dispatcher
      withContext(AppDispatchers.main(), ConversationDetailViewModelV2AgClosure(activity, mediaList, selectedIndex))
    }
  }

  fun fetchProductInfo(productId: String) {
    productInfoComponent.fetchProductInfo(productId)
    AppLogger.i(TAG, "fetch product info $productId")
  }

  fun fetchOrderInfo(orderId: String) {
    orderInfoComponent.fetchOrderInfo(orderId)
    AppLogger.i(TAG, "fetch order info $orderId")
  }

  fun fetchLogisticInfo(orderId: String, fulfillmentType: String) {
    logisticInfoComponent.fetchLogisticInfo(orderId, fulfillmentType)
    AppLogger.i(TAG, "fetch logistics info $orderId")
  }

  /**
   * Ignores ids of zero or less. The list is re-rendered from conversationList only when the
   * repository returns true, and only once a list has been rendered.
   */
  fun fetchCardInfo(cardId: Long, meta: String, data: String) {
    if (cardId > 0L) {
      assemScope().launch(AppDispatchers.main()) {
        if (stateStore1.get().fetchCardInfo(cardId, meta, data)) {
          conversationList?.let { renderList(it) }
        }
      }
      AppLogger.i(TAG, "fetch card info $cardId")
    }
  }

  /**
   * Ignores template ids of zero or less. The fetch runs in FetchHybridCardInfo on the main
   * dispatcher.
   */
  fun fetchHybridCardInfo(conversationId: String, templateId: Long, meta: String, data: String, bool: Boolean) {
    if (templateId > 0L) {
      assemScope().launch(
        AppDispatchers.main(),
        block = FetchHybridCardInfo(bool, conversationId, templateId, meta, data, this)
      )
      AppLogger.i(TAG, "fetch hybrid card info $templateId")
    }
  }

  /**
   * Skipped when the template id is not positive or the message has no card info.
   */
  fun updateHybridCardInfo(templateId: Long, msg: SystemMessage) {
    if (templateId > 0L && msg.cardInfo != null) {
      assemScope().launch(AppDispatchers.main(), block = UpdateHybridCardInfoBlock(msg, templateId, this))
    }
  }

  /**
   * Puts a LOADING copy and an INVALID validity into the card SDK caches for this message, then
   * re-renders. The re-render happens even when there is no card context.
   */
  fun updateHybridCardInfo(msgId: Long, hybridCardInfo: HybridCardInfo?) {
    if (msgId > 0L && hybridCardInfo != null) {
      assemScope().launch(AppDispatchers.main()) {
        IMCardSdkHelper.getCardContext()?.let { cardContext ->
          val loadingInfo = hybridCardInfo.copy(loadState = HybridCardLoadState.LOADING)
          cardContext.cardInfoCache().put(msgId, loadingInfo)
          cardContext.validityCache().put(msgId, HybridCardValidity.INVALID)
        }
        conversationList?.let { renderList(it) }
      }
    }
  }

  /**
   * The setting picks the card SDK or the hybrid card manager. In the hybrid case, every
   * configured template URL is preloaded.
   */
  fun initCardManager() {
    if (IMCardSDKAbSetting.getSetting().enable) {
      IMCardSdkHelper.init()
    } else {
      hybridCardManager = ServiceFinder.get(CardManagerService::class.java, "com/bytedance/i18n/magellan/hybrid_card_container/CardManagerService")
        .getCardManager("im_card_biz")
      for (templateUrl in IMSetting.getSetting().cardTemplates.values) {
        hybridCardManager?.getPreloader()?.preload(templateUrl)
      }
    }
  }

  fun fetchVideoInfo(msgId: String, conversationId: String, vid: String, isOuIdLibra: Boolean) {
    videoInfoComponent.fetchVideoInfo(msgId, conversationId, vid, isOuIdLibra)
    AppLogger.i(TAG, "fetch video info $vid")
  }

  /**
   * The block is built first so that the same send can run directly or after a reopen.
   * reopenConversation runs it only when the reopen succeeds. The log line below runs at once,
   * before the coroutine sends anything.
   */
  fun sendMessage(message: PigeonMessage) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendMessageBlockCoroutine(this@ConversationDetailViewModelV2, message)
      // A closed conversation has to be reopened before sending
      if (!isConversationNormal()) {
        reopenConversation(SendMessageWrapperCoroutine(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "send raw msg $message")
  }

  /**
   * Unlike the text and raw sends, this path has no status check and no reopen. It casts the
   * message component to the sender API.
   */
  fun sendImageMessage(message: PigeonMessage) {
    viewModelScope.launch(AppDispatchers.main()) {
      (messageComponent as PigeonMessageSenderComponentApi).sendMessage(message)
    }
    AppLogger.i(TAG, "send raw msg $message")
  }

  /**
   * The send runs in SendVideoMessageBlock, and nothing here checks the conversation status.
   */
  fun sendVideoMessage(message: PigeonMessage) {
    viewModelScope.launch(AppDispatchers.main(), block = SendVideoMessageBlock(message, this))
    AppLogger.i(TAG, "send raw msg $message")
  }

  /**
   * Same reopen-then-send pattern as the raw-message overload, applied to one outgoing message.
   */
  fun sendMessage(message: OutgoingMessage) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SecondSendMessageBlock(this@ConversationDetailViewModelV2, message)
      if (!isConversationNormal()) {
        reopenConversation(SecondSendMessageWrapper(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "send msg $message")
  }

  /**
   * The whole list is sent by one block, so a needed reopen happens once for all messages.
   */
  fun sendMessages(messageList: List<OutgoingMessage>) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendMessagesBlockCoroutine(messageList, this@ConversationDetailViewModelV2)
      if (!isConversationNormal()) {
        reopenConversation(SendMessagesWrapperCoroutine(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "send msgList $messageList")
  }

  /**
   * Same pattern. silentSend and extra are passed unchanged to SendTextMessageBlock.
   */
  fun sendTextMessage(content: String, silentSend: Boolean = false, extra: SendExtra? = null) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendTextMessageBlock(this@ConversationDetailViewModelV2, content, extra, silentSend)
      if (!isConversationNormal()) {
        reopenConversation(SendTextMessageWrapper(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "send msg $content")
  }

  fun sendTextAndExtraMessage(action: String?, content: String?, links: List<OutgoingMessage>?, extend: SendExtra?) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendTextAndExtraMessageBlock(action, content, this@ConversationDetailViewModelV2, extend, links)
      if (!isConversationNormal()) {
        reopenConversation(SendTextAndExtraMessageWrapper(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "send msg $action")
  }

  /**
   * The delete goes straight to the sender API, with no status check.
   */
  fun deleteMessage(message: PigeonMessage) {
    viewModelScope.launch(AppDispatchers.main()) {
      (messageComponent as PigeonMessageSenderComponentApi).deleteMessage(message)
    }
    AppLogger.i(TAG, "delete msg ${message.uuid}")
  }

  fun sendOrderMessage(orderId: String) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendOrderMessageBlockCoroutine(this@ConversationDetailViewModelV2, orderId)
      if (!isConversationNormal()) {
        reopenConversation(SendOrderMessageWrapperCoroutine(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "sendOrderMessage() send msg $orderId")
  }

  fun sendProductMessage(productId: String) {
    viewModelScope.launch(AppDispatchers.main()) {
      val block = SendProductMessageBlock(this@ConversationDetailViewModelV2, productId)
      if (!isConversationNormal()) {
        reopenConversation(SendProductMessageWrapper(block))
        return@launch
      }
      block()
    }
    AppLogger.i(TAG, "sendProductMessage() send msg $productId")
  }

  /**
   * The card message goes through the message component without a status check. Its second
   * argument is null.
   */
  fun sendCardMessage(message: PigeonMessage) {
    viewModelScope.launch(AppDispatchers.main()) {
      messageComponent.sendCardMessage(message, null)
    }
    AppLogger.i(TAG, "send card msg $message")
  }

  fun sendCardMessage(cardSubType: String, cardParams: String, cardId: String? = null) {
    viewModelScope.launch(
      AppDispatchers.main(),
      block = SendCardMessageCoroutine(cardSubType, cardParams, this, cardId)
    )
    AppLogger.i(TAG, "sendCardMessage() send msg $cardSubType, cardParams = $cardParams")
  }

  /**
   * Timing starts before the request event and the load, so the reported duration covers the whole
   * pull. Type 0 means older here and in messageObserver.
   */
  fun loadOlderMsg() {
    lastPullTime = System.currentTimeMillis()
    EventBuilder("rd_im_history_list_pull_load").param("tab_name", tabName()).param("type", 0).send()
    viewModelScope.launch(AppDispatchers.main()) {
      messageComponent.loadOlderMessages()
    }
    AppLogger.i(TAG, "load older msg ${uiConversation?.conversationId}")
  }

  /**
   * Type 1 means newer. It shares lastPullTime with loadOlderMsg, so starting one pull restarts
   * timing for any pull already running.
   */
  fun loadNewerMsg() {
    lastPullTime = System.currentTimeMillis()
    EventBuilder("rd_im_history_list_pull_load").param("tab_name", tabName()).param("type", 1).send()
    viewModelScope.launch(AppDispatchers.main()) {
      messageComponent.loadNewerMessages()
    }
    AppLogger.i(TAG, "load newer msg ${uiConversation?.conversationId}")
  }

  /**
   * With no conversation, the store is queried with "".
   */
  fun getDraft(): String? {
    val conversationStore = IMManager.imClient().conversationModule().conversationStore()
    val conversationId = uiConversation?.conversationId ?: ""
    return conversationStore.getConversation(conversationId)?.draftContent
  }

  fun saveDraft(context: String) {
    conversationOperateComponent.saveDraft(context)
  }

  /**
   * Releases whichever card path initCardManager chose, based on the same setting.
   */
  fun releaseCardCache() {
    if (IMCardSDKAbSetting.getSetting().enable) {
      IMCardSdkHelper.release()
    } else {
      CardInfoCache.reset(ConcurrentHashMap<String, CardInfoHolder.Item>())
    }
  }

  /**
   * Reloads the list and restarts the page timer, without refetching server info.
   */
  fun retryConversation() {
    messageComponent.initMessageList()
    pageStartTime = System.currentTimeMillis()
    AppLogger.i(TAG, "retry_conversation ${uiConversation?.conversationId}")
  }

  suspend fun closeConversation(): OperateResult {
    AppLogger.i(TAG, "close_conversation ${uiConversation?.conversationId}")
    return conversationOperateComponent.closeConversation()
  }

  /**
   * Passes "" when the state has no short id yet.
   */
  suspend fun setNoNeedResponse(): OperateResult {
    AppLogger.i(TAG, "setNoNeedResponse ${uiConversation?.conversationId}")
    return conversationOperateComponent.setNoNeedResponse(currentConversationShortId() ?: "", enterParams.conversationId)
  }

  /**
   * Runs once. When input becomes ready, tryRecommend is called with the rendered list (empty if
   * none yet) and the update time, which is 0 without a conversation. renderList makes the same
   * call on its first render.
   */
  fun onInputStateSuccess() {
    val manager = recommendConditionManager
    if (!manager.inputStateReady) {
      manager.inputStateReady = true
      AppLogger.i("RecommendConditionManager", "inputStateSuccess")
      val list = conversationList ?: emptyList()
      manager.tryRecommend(list, uiConversation?.updateTime ?: 0L)
    }
  }

  /**
   * Cells are laid out with an optional history header at 0, then the converted messages, then a
   * bottom space cell. The copy keeps the existing newMessageTip.
   */
  internal fun renderList(list: List<MessageAuthor>) {
    conversationList = list
    setState {
      val cells = MessageCellConverter.convert(uiConversationOrDefault(), list).toMutableList()
      cells.add(BottomSpaceCell())
      if (needIndexInHistory()) {
        cells.add(0, HistoryIndexHeaderCell())
      }
      copy(items = cells, newMessageTip = newMessageTip)
    }
    val manager = recommendConditionManager
    if (!manager.listRendered) {
      manager.listRendered = true
      AppLogger.i("RecommendConditionManager", "renderList data size = ${list.size}")
      manager.tryRecommend(list, uiConversation?.updateTime ?: 0L)
    }
  }

  /**
   * now=true updates at once. Otherwise all calls go through one debounced action made on the
   * first call. That action keeps the requireLastPosition passed on that first call.
   */
  fun checkShowScrollTip(now: Boolean, requireLastPosition: () -> Int) {
    if (now) {
      updateScrollTip(requireLastPosition)
      return
    }
    val debounced = scrollTipDebouncer
    if (debounced != null) {
      debounced.invoke()
      return
    }
    val newDebounced = debounce(action = { updateScrollTip(requireLastPosition) })
    scrollTipDebouncer = newDebounced
    newDebounced?.invoke()
  }

  /**
   * Example: last position 15, anchor created at 100, received messages created at 120 and 130, so
   * the tip shows 2. A null anchor becomes Long.MAX_VALUE and gives 0, and so do history entries
   * that need an index. A position of 10 or less hides the tip.
   */
  internal fun updateScrollTip(requireLastPosition: () -> Int) {
    if (requireLastPosition() > 10) {
      setState {
        var unreadCount = 0
        if (!needIndexInHistory()) {
          val anchorTime = currentMessage?.createdAt ?: Long.MAX_VALUE
          conversationList?.forEach { message ->
            if (message.isReceived && message.createdAt > anchorTime) {
              unreadCount++
            }
          }
        }
        copy(newMessageTip = NewMessageTip(true, unreadCount))
      }
    } else {
      setState(HideScrollTip)
    }
  }

  /**
   * Only DetailStatus.Normal counts as normal. Every other status makes the checked send methods
   * reopen first.
   */
  internal fun isConversationNormal(): Boolean {
    return currentState().detailStatus is DetailStatus.Normal
  }

  /**
   * The previous status is kept so a failed reopen can restore it, and the reopening state is set
   * before the server call.
   */
  internal suspend fun reopenConversation(block: suspend () -> Unit) {
    val previousStatus = currentState().detailStatus
    setState(SetReopening)
    reopenStartTime = SystemClock.elapsedRealtime()
    EventBuilder("rd_im_conversation_reopen_begin").put("conversation_id", uiConversation?.conversationId).send()
    reopening = true

    val result = conversationOperateComponent.reopenConversation()
    // A PigeonError shows the server message, or a generic text when it has none, then restores
    // the status and tracks the failure. Any other non-success result returns with no toast or
    // restore.
    if (result !is PigeonResult.PigeonSuccess) {
      if (result is PigeonResult.PigeonError) {
        val defaultText = ServiceFinder.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
          .getContext().getString(R.string.something_gone_wrong_try_again_common)
        ToastUtils.show(StringUtils.orDefault(result.message, defaultText))
        setState(RestoreDetailStatus(previousStatus))
        trackReopenFailed(result)
      }
      return
    }
    // The loading coroutine runs in lifecycleScope while ensureCurrentConversation suspends, and
    // is cancelled afterwards if it is still running.
    val loadingJob = lifecycleScope.launch(block = ReopenLoadingCoroutine(this))
    val conversation = uiConversationComponent.ensureCurrentConversation()
    runCatching {
      if (loadingJob.isActive) {
        loadingJob.cancel()
      }
    }
    // The params are switched before the send block runs, so the send targets the reopened current
    // conversation. Info and the message list are reloaded afterwards.
    updateParams(ConversationDetailEnterParams.CurrentConversationEnterParams(conversation.conversationId))
    trackReopenFinish()
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
      .postEvent(ConversationListRefreshEvent::class.java.name, ConversationListRefreshEvent, 0L)
    block()
    fetchServerConversationInfo()
    messageComponent.initMessageList()
  }

  /**
   * Sets the reopening state first, then stops if there is no conversation. A history conversation
   * with a numeric maxIndex has its read index moved to it; a value that does not parse is
   * skipped.
   */
  suspend fun reopenConversationInAssign() {
    setState(SetReopeningInAssign)
    val conversation = uiConversation ?: return
    val extraInfo = conversation.extraInfo
    if (extraInfo is HistoryConversationInfo && extraInfo.maxIndex.isNotEmpty()) {
      extraInfo.maxIndex.toLongOrNull()?.let { index ->
        IMManager.imClient().conversationModule().conversationUpdater()
          .updateReadIndex(0, conversation.conversationId, index, IndexUpdateOption.Scene.getDefault(), null)
      }
    }
    val currentConversation = uiConversationComponent.ensureCurrentConversation()
    AppLogger.i(TAG, "reopenConversationInAssign updateParams")
    updateParams(ConversationDetailEnterParams.CurrentConversationEnterParams(currentConversation.conversationId))
    fetchServerConversationInfo()
    messageComponent.initMessageList()
  }

  /**
   * Only applies to history entries from "search", and only once. When a current conversation
   * exists, the screen switches to it. Otherwise, if reload is wanted and an index is needed, it
   * re-enters history with needIndex false and clears the unread anchor.
   */
  fun checkAndSwitchToNormalConversation(shouldReload: Boolean = true) {
    val historyParams = enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams
    if (historyParams?.enterFrom == "search") {
      if (reportCheckDone) return
      reportCheckDone = true
      assemScope().launch(AppDispatchers.main()) {
        val currentConversation = IMManager.conversationListManager().certainCurrentConversation(enterParams.conversationId)
        if (currentConversation != null) {
          updateParams(ConversationDetailEnterParams.CurrentConversationEnterParams(currentConversation.conversationId))
          fetchServerConversationInfo()
          messageComponent.initMessageList()
        } else if (shouldReload && needIndexInHistory()) {
          val currentParams = enterParams
          if (currentParams is ConversationDetailEnterParams.HistoryConversationEnterParams) {
            currentMessage = null
            updateParams(
              ConversationDetailEnterParams.HistoryConversationEnterParams(
                currentParams.conversation,
                currentParams.enterFrom,
                false
              )
            )
            messageComponent.initMessageList()
          }
        }
      }
    }
  }

  /**
   * Returns null without a customer uid, and getReportReasons treats that the same as a failed
   * check.
   */
  internal suspend fun checkCanReportCustomer(): CanReportCustomerRespData? {
    val customerUid = uiConversation?.customerUid ?: return null
    return ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
      .canReportCustomer(customerUid)
  }

  /**
   * Old reasons are reset first. Code 1 or 2 shows a toast and sets null reasons, and code 2's
   * toast includes maxCount. Any other non-zero code sets null with no toast. result() is called
   * on every path.
   */
  fun getReportReasons(result: () -> Unit) {
    assemScope().launch(AppDispatchers.main()) {
      setStateImmediately(ResetReportReasons)
      val reportData = checkCanReportCustomer()
      if (reportData == null) {
        ToastUtils.show(CommonTextUtils.somethingWentWrong())
        result()
        return@launch
      }
      val code = reportData.code
      val reasons = if (code != ReportResultCode.SUCCESS.value) {
        if (code == ReportResultCode.REPEAT.value) {
          ToastUtils.show(CommonTextUtils.reportRepeated())
        } else if (code == ReportResultCode.MAX.value) {
          ToastUtils.show(CommonTextUtils.reportReachedLimit(count = reportData.maxCount.toString()))
        }
        null
      } else {
        val language = ServiceFinder.get(ILanguageManage::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")
          .getCurrentLanguage()
        val response = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
          .fetchReportReasons(language)
        val list = response?.reasons
        if (list.isNullOrEmpty()) {
          ToastUtils.show(CommonTextUtils.somethingWentWrong())
        }
        list
      }
      setState(SetReportReasons(reasons))
      result()
    }
  }

  /**
   * result() is called on every path. A null response shows the generic error, and an unknown code
   * shows no toast.
   */
  fun reportCustomer(reportReasonKey: String, reason2: String?, attachments: List<Attachment>, result: () -> Unit) {
    assemScope().launch(AppDispatchers.main()) {
      val conversation = uiConversation
      if (conversation == null) {
        result()
        return@launch
      }
      val customerUid = conversation.customerUid
      if (customerUid == null) {
        result()
        return@launch
      }
      val submitResult = ServiceFinder.get(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        .submitCustomerReport(customerUid, reportReasonKey, reason2, attachments)
      if (submitResult == null) {
        ToastUtils.show(CommonTextUtils.somethingWentWrong())
      } else {
        when (submitResult.code) {
          ReportResultCode.SUCCESS.value -> ToastUtils.show(CommonTextUtils.reportSuccess())
          ReportResultCode.REPEAT.value -> ToastUtils.show(CommonTextUtils.reportRepeated())
          ReportResultCode.MAX.value ->
            ToastUtils.show(CommonTextUtils.reportReachedLimit(count = submitResult.maxCount.toString()))
        }
      }
      result()
    }
  }

  /**
   * Only ChatMessage items that report canTranslate are sent, and other item types are skipped.
   */
  fun translateMessages(messages: List<PowerItem>) {
    val messageIds = messages.mapNotNull { item ->
      if (item is ChatMessage && item.canTranslate()) item.message.messageId else null
    }
    translationComponent.translateMessages(messageIds)
  }

  fun isAutoTranslateEnabled(): Boolean = translationComponent.configFlow.value.autoTranslate

  fun onTranslationConfigChangedByUser() {
    translationComponent.onConfigChangedByUser()
  }

  /**
   * Translates only when both the config's autoTranslate flag and the setting are on.
   */
  fun autoTranslateIfNeeded(checked: String?, tgtLang: String?) {
    if (translationComponent.configFlow.value.autoTranslate && TranslationAbSetting.isEnabled()) {
      TranslationHelper.autoTranslate(translationComponent, checked, tgtLang)
    }
  }

  fun switchTranslationVisibility(messageId: String) {
    translationComponent.switchTranslationVisibility(messageId)
  }

  /**
   * The observer is registered again after the container switches params. The change event then
   * tells the list screen about the new params.
   */
  internal fun updateParams(value: ConversationDetailEnterParams) {
    containerData.updateParams(value)
    messageComponent.setCommonMessageObserver(messageObserver)
    val event = ConversationListChangeEvent(value)
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
      .postEvent(ConversationListChangeEvent::class.java.name, event, 0L)
  }

  /**
   * Clears reopening, so onCleared does not report this reopen a second time.
   */
  private fun trackReopenFailed(error: PigeonResult.PigeonError<*>) {
    reopening = false
    EventBuilder("rd_im_conversation_reopen_end")
      .put("status", "failed")
      .put("message", error.message)
      .put("code", error.code)
      .put("span", SystemClock.elapsedRealtime() - reopenStartTime)
      .put("conversation_id", uiConversation?.conversationId)
      .send()
  }

  private fun trackReopenFinish() {
    reopening = false
    EventBuilder("rd_im_conversation_reopen_end")
      .put("status", "finish")
      .put("span", SystemClock.elapsedRealtime() - reopenStartTime)
      .put("conversation_id", uiConversation?.conversationId)
      .send()
  }

  /**
   * Reports status "reopening" only when the view model is cleared in the middle of a reopen.
   */
  override fun onCleared() {
    super.onCleared()
    if (reopening) {
      EventBuilder("rd_im_conversation_reopen_end")
        .put("status", "reopening")
        .put("span", SystemClock.elapsedRealtime() - reopenStartTime)
        .put("conversation_id", uiConversation?.conversationId)
        .send()
    }
  }

  /**
   * These values are compared with the code field of report responses. SUCCESS is 0, REPEAT is 1
   * and MAX is 2.
   */
  enum class ReportResultCode(val value: Int) {
    SUCCESS(0),
    REPEAT(1),
    MAX(2);
  }
}
