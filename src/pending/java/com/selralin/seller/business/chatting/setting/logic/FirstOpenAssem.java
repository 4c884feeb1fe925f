/*
 * UI assem for the chat settings screen that records, per user, that the settings were opened and
 * reports the earlier status to ChatSettingViewModel. The constructor chooses a scope and wires a
 * lazy view model from the provider functions. onCreateContent then subscribes to the state's
 * initPersonalInformationData. When a non-null response arrives, the subscriber reads the user's
 * stored status from the im_keva_repo Keva store, writes 3, logs the value and passes the value
 * read before the write to updateFirstOpenStatus.
 */
package com.selralin.seller.business.chatting.setting.logic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.view.View;

import logging.Logger2;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import app.shop.UserContextProvider;
import app.registry.ServiceRegistry;
import com.bytedance.keva.Keva;
import com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;
import kotlin.Unit;

import seller.seller_app.RealSellerGetShopAndCustomerServiceConfigResp;

import shop.ShopConfig;

/**
 * IM首次进入视图业务逻辑处理
 */
public final class FirstOpenAssem extends UIContentAssem {
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy holder for ChatSettingViewModel, created in the constructor and read only through
     * getChatSettingViewModel.
     */
    private final AssemVMLazy viewModel$delegate;

    public FirstOpenAssem() {
        KClass modelClass = Reflection.getOrCreateKotlinClass(ChatSettingViewModel.class);
        Assem assem = this;
        Function0 assemNameProvider = new AssemNameProvider(modelClass);
        Function1 identityTransform = IdentityTransform.INSTANCE;
        // Fixed to activity scope, so only the first branch runs as written: owner, store, factory
        // and assembler all come from the host activity.
        VMScope scope = VMScope.Activity.INSTANCE;
        AssemVMLazy lazy;
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            lazy = new AssemVMLazy<>(modelClass, assemNameProvider, StandaloneJediViewModelProvider.INSTANCE, new ActivityProvider(assem), new ActivityViewModelStoreProvider(assem), DefaultViewModelFactoryProvider.INSTANCE, identityTransform, new ActivityAssemblerProvider(assem), new ActivityAssemblerStateProvider(assem));
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            lazy = new AssemVMLazy<>(modelClass, assemNameProvider, FirstOpenAssemViewModelProvider.INSTANCE, new FragmentProvider(assem), new FragmentViewModelStoreProvider(assem), ViewModelFactoryProvider.INSTANCE, identityTransform, new FragmentAssemblerProvider(assem), new FragmentAssemblerStateProvider(assem));
        } else {
            // A null scope falls through to the assem branch, like VMScope.Assem. Any scope other
            // than the three known ones throws.
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            lazy = new AssemVMLazy<>(modelClass, assemNameProvider, JediViewModelProvider.INSTANCE, new AssemProvider(assem), new AssemViewModelStoreProvider(assem), new AssemViewModelFactoryProvider(assem), identityTransform, new AssemAssemblerProvider(assem), new AssemAssemblerStateProvider(assem));
        }
        this.viewModel$delegate = lazy;
    }

    /**
     * Static accessor the subscriber uses to reach the private getter.
     */
    public static final ChatSettingViewModel chatSettingViewModelOf(FirstOpenAssem assem) {
        return assem.getChatSettingViewModel();
    }

    private final ChatSettingViewModel getChatSettingViewModel() {
        // Reading the Lazy value is what makes AssemVMLazy produce the view model.
        return (ChatSettingViewModel) ((Lazy) this.viewModel$delegate).getValue();
    }

    @Override
    public void onViewCreated(View view) {
        // Only rejects a null view. All the work of this assem happens in onCreateContent.
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onCreateContent() {
        // The base content setup runs before the subscription is added.
        super.onCreateContent();

        // Marks the chat settings as opened for the current user once the shop config arrives
        final class ConfigSubscriber extends Lambda implements Function2 {
            ConfigSubscriber() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                onConfigLoaded((UIAssem) p1, (RealSellerGetShopAndCustomerServiceConfigResp) p2);
                return Unit.INSTANCE;
            }

            /**
             * Receives the assem as the receiver and the selected initPersonalInformationData
             * value.
             */
            public final void onConfigLoaded(UIAssem $this$selectSubscribe, RealSellerGetShopAndCustomerServiceConfigResp realSellerGetShopAndCustomerServiceConfigResp) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                // A null response is ignored, so the Keva key is read and written only once a
                // response exists.
                if (realSellerGetShopAndCustomerServiceConfigResp == null) {
                    return;
                }

                // The key is the current user's id plus a fixed suffix. For example, user id 42
                // gives "42_chat_setting_first_open_20400", so each user has a separate flag.
                String key = Intrinsics.stringPlus(ServiceRegistry.getService(UserContextProvider.class, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").getUserId(), "_chat_setting_first_open_20400");
                // Returns 0 when the key has never been written for this user.
                int firstOpenStatus = Keva.getRepo("im_keva_repo").getInt(key, 0);
                // Writes 3 only when the stored value differs, so later opens skip the write.
                // firstOpenStatus keeps the value read before the write, for example 0 on a user's
                // first open and 3 afterwards.
                if (firstOpenStatus != 3) {
                    Keva.getRepo("im_keva_repo").storeInt(key, 3);
                }

                ShopConfig config = realSellerGetShopAndCustomerServiceConfigResp.getShopConfig();
                // The shop config may be null; the log then prints null for the intelligent
                // customer-service flag.
                Logger2.log("FirstOpenAssem", "firstOpenStatus = " + firstOpenStatus + ", isDefaultShopIntelligentCSConfig = " + (config == null ? null : config.isDefaultShopIntelligentCSConfig()));
                // Passes the status as it was before this open, not the 3 just stored.
                FirstOpenAssem.chatSettingViewModelOf(FirstOpenAssem.this).updateFirstOpenStatus(firstOpenStatus);
            }
        }

        // Subscribes ConfigSubscriber to the state's initPersonalInformationData, which
        // PersonalInfoGetter reads. Passing getChatSettingViewModel here makes the lazy view model
        // resolve through the activity-scope providers.
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default((ViewModelSubscriber) this, (AssemViewModel) this.getChatSettingViewModel(), (KProperty1) PersonalInfoGetter.INSTANCE, null, null, (Function2) new ConfigSubscriber(), 6, null);
    }

    /**
     * Has no members; the constructor taking the marker only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
