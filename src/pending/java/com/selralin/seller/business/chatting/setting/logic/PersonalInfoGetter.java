/*
 * Kotlin property reference to ChatSettingState.initPersonalInformationData, the config response
 * that FirstOpenAssem selects and subscribes to. get casts its receiver, so any receiver that is
 * not a ChatSettingState throws ClassCastException.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class PersonalInfoGetter extends PropertyReference1Impl {
    public static final PersonalInfoGetter INSTANCE = new PersonalInfoGetter();

    @Override
    public Object get(Object receiver) {
        return ((ChatSettingState) receiver).getInitPersonalInformationData();
    }

    PersonalInfoGetter() {
        super(ChatSettingState.class, "initPersonalInformationData", "getInitPersonalInformationData()Lseller/seller_app/RealSellerGetShopAndCustomerServiceConfigResp;", 0);
    }
}
