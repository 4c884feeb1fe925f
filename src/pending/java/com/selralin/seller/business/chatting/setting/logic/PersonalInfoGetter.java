package com.selralin.seller.business.chatting.setting.logic;

import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import p.g.b.x_2;

/**
 * Property reference that selects the config response from ChatSettingState. FirstOpenAssem uses
 * it as the selector for its subscription.
 */
final class PersonalInfoGetter extends x_2 {
    public static final PersonalInfoGetter INSTANCE = new PersonalInfoGetter();

    @Override
    public Object a(Object receiver) {
        return ((ChatSettingState) receiver).getInitPersonalInformationData();
    }

    PersonalInfoGetter() {
        super(ChatSettingState.class, "initPersonalInformationData", "getInitPersonalInformationData()Lseller/seller_app/RealSellerGetShopAndCustomerServiceConfigResp;", 0);
    }
}
