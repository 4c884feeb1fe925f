package com.bytedance.i18n.magellan.business.seller_info.impl;

/** The resources that the callers read under this name, each the R value it names. */
public final class Layouts {
    public static final int seller_info_address_card_us = R.layout.seller_info_address_card_us;
    public static final int seller_info_address_edit_card = R.layout.seller_info_address_edit_card;
    public static final int seller_info_address_edit_card_gb = R.layout.seller_info_address_edit_card_gb;
    public static final int seller_info_address_edit_card_sg = R.layout.seller_info_address_edit_card_sg;
    public static final int seller_info_address_edit_card_us = R.layout.seller_info_address_edit_card_us;
    public static final int seller_info_address_manage_fragment = R.layout.seller_info_address_manage_fragment;
}
