package com.bytedance.i18n.magellan.business.seller_info.impl;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIds {
    public static final int address_card = R.id.address_card;
    public static final int address_field = R.id.address_field;
    public static final int area_field = R.id.area_field;
    public static final int card_icon = R.id.card_icon;
    public static final int card_label_text = R.id.status_text;
    public static final int city_field = R.id.city_field;
    public static final int city_text = R.id.city_text;
    public static final int container_layout = R.id.container_layout;
    public static final int default_address_card = R.id.default_address_card;
    public static final int detail_field = R.id.detail_field;
    public static final int district_text = R.id.district_text;
    public static final int name_field = R.id.name_field;
    public static final int name_text = R.id.name_text;
    public static final int nav_bar = R.id.nav_bar;
    public static final int page_icon = R.id.page_icon;
    public static final int phone_field = R.id.phone_field;
    public static final int phone_text = R.id.phone_text;
    public static final int postcode_field = R.id.postcode_field;
    public static final int postcode_text = R.id.postcode_text;
    public static final int state_view = R.id.state_view;
    public static final int status_text = R.id.status_text;
    public static final int title_text = R.id.title_text;
}
