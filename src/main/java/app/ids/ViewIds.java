/*
 * Gives int view ids stable Java names in one class that has only constants, with no methods or
 * state. The first block is 227 hex literals fixed in source, in two series, upperId and lowerId,
 * each lettered A to Z with numeric suffixes. The second block copies R.id fields one by one, so
 * those values follow whatever R.id holds. Many aliases read the same R.id field, so constants
 * with different names are often equal and cannot be told apart by value. Nothing is computed
 * here; each value is set once when the class initializes.
 */
package app.ids;

/**
 * Final and holding only static fields, it acts as a namespace; nothing here needs an instance,
 * though the implicit public constructor still allows one.
 */
public final class ViewIds {

    /**
     * Opens the unsuffixed upper series. Within every series the values rise strictly with the
     * letter, and upperIdA 0x7f090175 is one above lowerIdZ 0x7f090174, so the two unsuffixed
     * series form one unbroken ascending run with no shared value.
     */
    public static final int upperIdA = 0x7f090175;

    /**
     * Suffix 0 forms its own band, from upperIdA0 0x7f090358 up to upperIdZ0 0x7f090516, lying
     * above lowerIdZ0 0x7f090331 and below lowerIdA1 0x7f090518; the bands never overlap, which is
     * why all the literals are distinct.
     */
    public static final int upperIdA0 = 0x7f090358;

    /**
     * The suffix 1 band runs from 0x7f0905db for A up to 0x7f090703 for Z, between lowerIdZ1
     * 0x7f0905d7 and lowerIdA2 0x7f090706; a new value placed outside that gap would fall into
     * another band and could repeat one of its values.
     */
    public static final int upperIdA1 = 0x7f0905db;

    /**
     * The suffix 2 band ends at upperIdZ2 0x7f0908e9, exactly one below lowerIdA3 0x7f0908ea, so
     * there is no free value between this band and the next.
     */
    public static final int upperIdA2 = 0x7f0907db;

    /**
     * Spacing between letters is uneven: B is 0x0f (15) above A, then C through G step by exactly
     * one, 0x185 to 0x189 in the low digits.
     */
    public static final int upperIdB = 0x7f090184;

    public static final int upperIdB0 = 0x7f090359;

    public static final int upperIdB1 = 0x7f090606;

    public static final int upperIdB2 = 0x7f0907dd;

    public static final int upperIdC = 0x7f090185;

    public static final int upperIdC0 = 0x7f09035d;

    public static final int upperIdC1 = 0x7f090607;

    public static final int upperIdC2 = 0x7f0907e0;

    public static final int upperIdD = 0x7f090186;

    public static final int upperIdD0 = 0x7f090381;

    public static final int upperIdD1 = 0x7f090625;

    public static final int upperIdD2 = 0x7f0907e3;

    public static final int upperIdE = 0x7f090187;

    public static final int upperIdE0 = 0x7f090382;

    public static final int upperIdE1 = 0x7f090626;

    /**
     * E2 through J2 are consecutive, 0x7f090819 to 0x7f09081e, one value per letter.
     */
    public static final int upperIdE2 = 0x7f090819;

    public static final int upperIdF = 0x7f090188;

    public static final int upperIdF0 = 0x7f090383;

    public static final int upperIdF1 = 0x7f09062d;

    public static final int upperIdF2 = 0x7f09081a;

    public static final int upperIdG = 0x7f090189;

    public static final int upperIdG0 = 0x7f090384;

    public static final int upperIdG1 = 0x7f09062e;

    public static final int upperIdG2 = 0x7f09081b;

    /**
     * H jumps 0x15 (21) above G's 0x7f090189, so the gaps follow no letter-to-letter rule; each
     * value has to be read as written.
     */
    public static final int upperIdH = 0x7f09019e;

    public static final int upperIdH0 = 0x7f090387;

    public static final int upperIdH1 = 0x7f09062f;

    public static final int upperIdH2 = 0x7f09081c;

    public static final int upperIdI = 0x7f0901a7;

    public static final int upperIdI0 = 0x7f09038e;

    public static final int upperIdI1 = 0x7f09063a;

    public static final int upperIdI2 = 0x7f09081d;

    public static final int upperIdJ = 0x7f0901af;

    public static final int upperIdJ0 = 0x7f09038f;

    public static final int upperIdJ1 = 0x7f090641;

    public static final int upperIdJ2 = 0x7f09081e;

    /**
     * K 0x7f0901ce and L 0x7f0901cf are adjacent, as are X 0x7f0902ce and Y 0x7f0902cf further on.
     */
    public static final int upperIdK = 0x7f0901ce;

    public static final int upperIdK0 = 0x7f0903a7;

    public static final int upperIdK1 = 0x7f090643;

    public static final int upperIdK2 = 0x7f09082e;

    public static final int upperIdL = 0x7f0901cf;

    public static final int upperIdL0 = 0x7f0903b6;

    public static final int upperIdL1 = 0x7f09065c;

    public static final int upperIdL2 = 0x7f090857;

    public static final int upperIdM = 0x7f0901d9;

    public static final int upperIdM0 = 0x7f0903ba;

    public static final int upperIdM1 = 0x7f090664;

    public static final int upperIdM2 = 0x7f090858;

    public static final int upperIdN = 0x7f0901dd;

    public static final int upperIdN0 = 0x7f0903d8;

    public static final int upperIdN1 = 0x7f090668;

    public static final int upperIdN2 = 0x7f090862;

    public static final int upperIdO = 0x7f0901ef;

    public static final int upperIdO0 = 0x7f090412;

    public static final int upperIdO1 = 0x7f09066a;

    public static final int upperIdO2 = 0x7f090865;

    public static final int upperIdP = 0x7f0901f4;

    public static final int upperIdP0 = 0x7f090414;

    public static final int upperIdP1 = 0x7f09068c;

    public static final int upperIdP2 = 0x7f09086c;

    public static final int upperIdQ = 0x7f0901fa;

    public static final int upperIdQ0 = 0x7f090417;

    public static final int upperIdQ1 = 0x7f09068d;

    public static final int upperIdQ2 = 0x7f09086e;

    /**
     * R makes the widest step in the unsuffixed upper series: 0x7f090258 minus Q's 0x7f0901fa is
     * 0x5e, or 94.
     */
    public static final int upperIdR = 0x7f090258;

    public static final int upperIdR0 = 0x7f090431;

    public static final int upperIdR1 = 0x7f090693;

    public static final int upperIdR2 = 0x7f090873;

    public static final int upperIdS = 0x7f090269;

    public static final int upperIdS0 = 0x7f090432;

    public static final int upperIdS1 = 0x7f090694;

    public static final int upperIdS2 = 0x7f090879;

    public static final int upperIdT = 0x7f090292;

    public static final int upperIdT0 = 0x7f090433;

    public static final int upperIdT1 = 0x7f0906b9;

    public static final int upperIdT2 = 0x7f09087e;

    public static final int upperIdU = 0x7f09029b;

    public static final int upperIdU0 = 0x7f090453;

    public static final int upperIdU1 = 0x7f0906c6;

    /**
     * U2 through X2 run 0x7f090893 to 0x7f090896 with no gaps, then Y2 leaps to 0x7f0908e8.
     */
    public static final int upperIdU2 = 0x7f090893;

    public static final int upperIdV = 0x7f0902b7;

    public static final int upperIdV0 = 0x7f09047d;

    public static final int upperIdV1 = 0x7f0906d1;

    public static final int upperIdV2 = 0x7f090894;

    public static final int upperIdW = 0x7f0902cb;

    public static final int upperIdW0 = 0x7f090481;

    public static final int upperIdW1 = 0x7f0906f3;

    public static final int upperIdW2 = 0x7f090895;

    public static final int upperIdX = 0x7f0902ce;

    public static final int upperIdX0 = 0x7f090482;

    public static final int upperIdX1 = 0x7f0906f7;

    public static final int upperIdX2 = 0x7f090896;

    public static final int upperIdY = 0x7f0902cf;

    public static final int upperIdY0 = 0x7f090514;

    public static final int upperIdY1 = 0x7f090702;

    public static final int upperIdY2 = 0x7f0908e8;

    /**
     * upperIdZ 0x7f0902d1 ends the unsuffixed values; the next literal in ascending order is
     * lowerIdA0 0x7f0902d4, three above it.
     */
    public static final int upperIdZ = 0x7f0902d1;

    public static final int upperIdZ0 = 0x7f090516;

    public static final int upperIdZ1 = 0x7f090703;

    public static final int upperIdZ2 = 0x7f0908e9;

    /**
     * Opens the lower series, which holds both the smallest literal in the class, this one at
     * 0x7f090053, and the largest, lowerIdS3 at 0x7f0909d3. Read in ascending order, the bands go
     * lower, upper, lower0, upper0, lower1, upper1, lower2, upper2, lower3.
     */
    public static final int lowerIdA = 0x7f090053;

    /**
     * The lower suffix 0 band runs from 0x7f0902d4 to 0x7f090331, so it sits between upperIdZ and
     * upperIdA0.
     */
    public static final int lowerIdA0 = 0x7f0902d4;

    public static final int lowerIdA1 = 0x7f090518;

    public static final int lowerIdA2 = 0x7f090706;

    /**
     * Suffix 3 exists only in the lower series and only for letters A to S, 19 fields starting at
     * 0x7f0908ea; lowerIdT through lowerIdZ, like every upper letter, stop at suffix 2.
     */
    public static final int lowerIdA3 = 0x7f0908ea;

    public static final int lowerIdB = 0x7f090055;

    public static final int lowerIdB0 = 0x7f0902d5;

    public static final int lowerIdB1 = 0x7f090519;

    public static final int lowerIdB2 = 0x7f090707;

    public static final int lowerIdB3 = 0x7f0908eb;

    public static final int lowerIdC = 0x7f090056;

    public static final int lowerIdC0 = 0x7f0902d7;

    public static final int lowerIdC1 = 0x7f09051a;

    public static final int lowerIdC2 = 0x7f090708;

    public static final int lowerIdC3 = 0x7f0908f8;

    public static final int lowerIdD = 0x7f090057;

    public static final int lowerIdD0 = 0x7f0902da;

    public static final int lowerIdD1 = 0x7f09051b;

    public static final int lowerIdD2 = 0x7f090709;

    public static final int lowerIdD3 = 0x7f0908f9;

    public static final int lowerIdE = 0x7f09006b;

    public static final int lowerIdE0 = 0x7f0902e0;

    public static final int lowerIdE1 = 0x7f09051e;

    public static final int lowerIdE2 = 0x7f09070a;

    public static final int lowerIdE3 = 0x7f0908fc;

    public static final int lowerIdF = 0x7f090085;

    /**
     * F0 through P0 are eleven consecutive values, 0x7f09030a to 0x7f090314; Q0 then resumes at
     * 0x7f090317.
     */
    public static final int lowerIdF0 = 0x7f09030a;

    public static final int lowerIdF1 = 0x7f09051f;

    public static final int lowerIdF2 = 0x7f09070b;

    public static final int lowerIdF3 = 0x7f09090c;

    public static final int lowerIdG = 0x7f090086;

    public static final int lowerIdG0 = 0x7f09030b;

    public static final int lowerIdG1 = 0x7f090532;

    /**
     * G2 through M2 take seven consecutive values, 0x7f090724 to 0x7f09072a.
     */
    public static final int lowerIdG2 = 0x7f090724;

    public static final int lowerIdG3 = 0x7f090913;

    public static final int lowerIdH = 0x7f090088;

    public static final int lowerIdH0 = 0x7f09030c;

    public static final int lowerIdH1 = 0x7f09055f;

    public static final int lowerIdH2 = 0x7f090725;

    public static final int lowerIdH3 = 0x7f090914;

    public static final int lowerIdI = 0x7f090089;

    public static final int lowerIdI0 = 0x7f09030d;

    public static final int lowerIdI1 = 0x7f090560;

    public static final int lowerIdI2 = 0x7f090726;

    public static final int lowerIdI3 = 0x7f090927;

    public static final int lowerIdJ = 0x7f09008a;

    public static final int lowerIdJ0 = 0x7f09030e;

    public static final int lowerIdJ1 = 0x7f090562;

    public static final int lowerIdJ2 = 0x7f090727;

    public static final int lowerIdJ3 = 0x7f09092b;

    public static final int lowerIdK = 0x7f0900a1;

    public static final int lowerIdK0 = 0x7f09030f;

    public static final int lowerIdK1 = 0x7f090567;

    public static final int lowerIdK2 = 0x7f090728;

    public static final int lowerIdK3 = 0x7f090931;

    public static final int lowerIdL = 0x7f0900a6;

    public static final int lowerIdL0 = 0x7f090310;

    public static final int lowerIdL1 = 0x7f090568;

    public static final int lowerIdL2 = 0x7f090729;

    public static final int lowerIdL3 = 0x7f090944;

    public static final int lowerIdM = 0x7f0900c5;

    public static final int lowerIdM0 = 0x7f090311;

    public static final int lowerIdM1 = 0x7f090569;

    public static final int lowerIdM2 = 0x7f09072a;

    public static final int lowerIdM3 = 0x7f090965;

    public static final int lowerIdN = 0x7f0900d6;

    public static final int lowerIdN0 = 0x7f090312;

    public static final int lowerIdN1 = 0x7f090589;

    public static final int lowerIdN2 = 0x7f09072e;

    public static final int lowerIdN3 = 0x7f09096d;

    public static final int lowerIdO = 0x7f0900f5;

    public static final int lowerIdO0 = 0x7f090313;

    public static final int lowerIdO1 = 0x7f09058a;

    public static final int lowerIdO2 = 0x7f090730;

    public static final int lowerIdO3 = 0x7f09098f;

    public static final int lowerIdP = 0x7f090109;

    public static final int lowerIdP0 = 0x7f090314;

    public static final int lowerIdP1 = 0x7f09058b;

    public static final int lowerIdP2 = 0x7f090732;

    public static final int lowerIdP3 = 0x7f0909ac;

    public static final int lowerIdQ = 0x7f09010a;

    public static final int lowerIdQ0 = 0x7f090317;

    public static final int lowerIdQ1 = 0x7f090597;

    public static final int lowerIdQ2 = 0x7f090733;

    /**
     * Q3, R3 and S3 take three consecutive values, 0x7f0909d1 to 0x7f0909d3.
     */
    public static final int lowerIdQ3 = 0x7f0909d1;

    /**
     * R through W in the unsuffixed lower series are six consecutive values, 0x7f090132 to
     * 0x7f090137, after a jump of 0x28 (40) from Q.
     */
    public static final int lowerIdR = 0x7f090132;

    public static final int lowerIdR0 = 0x7f090328;

    public static final int lowerIdR1 = 0x7f0905ad;

    public static final int lowerIdR2 = 0x7f090734;

    public static final int lowerIdR3 = 0x7f0909d2;

    public static final int lowerIdS = 0x7f090133;

    public static final int lowerIdS0 = 0x7f090329;

    public static final int lowerIdS1 = 0x7f0905c5;

    public static final int lowerIdS2 = 0x7f090735;

    public static final int lowerIdS3 = 0x7f0909d3;

    /**
     * From T on, each lower letter has four constants, the base plus suffixes 0 to 2, so the lower
     * series holds 19 x 5 plus 7 x 4, or 123 literals, beside 26 x 4, or 104, upper ones.
     */
    public static final int lowerIdT = 0x7f090134;

    public static final int lowerIdT0 = 0x7f09032a;

    public static final int lowerIdT1 = 0x7f0905c7;

    public static final int lowerIdT2 = 0x7f090736;

    public static final int lowerIdU = 0x7f090135;

    public static final int lowerIdU0 = 0x7f09032b;

    public static final int lowerIdU1 = 0x7f0905c8;

    public static final int lowerIdU2 = 0x7f090747;

    public static final int lowerIdV = 0x7f090136;

    public static final int lowerIdV0 = 0x7f09032c;

    public static final int lowerIdV1 = 0x7f0905cb;

    public static final int lowerIdV2 = 0x7f09074a;

    public static final int lowerIdW = 0x7f090137;

    public static final int lowerIdW0 = 0x7f09032d;

    public static final int lowerIdW1 = 0x7f0905cf;

    public static final int lowerIdW2 = 0x7f09074b;

    public static final int lowerIdX = 0x7f090153;

    public static final int lowerIdX0 = 0x7f09032f;

    public static final int lowerIdX1 = 0x7f0905d0;

    public static final int lowerIdX2 = 0x7f09074c;

    public static final int lowerIdY = 0x7f090173;

    public static final int lowerIdY0 = 0x7f090330;

    public static final int lowerIdY1 = 0x7f0905d6;

    public static final int lowerIdY2 = 0x7f0907b0;

    public static final int lowerIdZ = 0x7f090174;

    public static final int lowerIdZ0 = 0x7f090331;

    public static final int lowerIdZ1 = 0x7f0905d7;

    /**
     * lowerIdZ2 0x7f0907ba ends the lower suffix 2 band, 0x21 (33) below upperIdA2 at 0x7f0907db.
     */
    public static final int lowerIdZ2 = 0x7f0907ba;

    /**
     * Aliases start here: each constant below reads an R.id field instead of a literal. R.id.list
     * alone backs six of them, aboutList, language_list, list, providerList, regionList and
     * timeZoneList, which are therefore all equal.
     */
    public static final int aboutList = R.id.list;
    public static final int actionBarContainer = R.id.action_bar_container;
    public static final int actionButton = R.id.action_button;
    public static final int addressCell = R.id.address_cell;
    public static final int addressInfoCard = R.id.address_info_card;
    public static final int addressTypeCard = R.id.address_type_card;
    /**
     * areaField, geos and tvRegion all read R.id.geos and are equal; neither areaField nor
     * tvRegion names the field it reads.
     */
    public static final int areaField = R.id.geos;
    /**
     * bottomButton reads the same R.id.action_button as actionButton, so the two are equal despite
     * their different names.
     */
    public static final int bottomButton = R.id.action_button;
    public static final int btnSubmit = R.id.btn_submit;
    public static final int businessInfoFragment = R.id.business_info_fragment;
    /**
     * R.id.title_text backs five constants, cardTitleText, guidanceTitle, headerText,
     * providerTitle and shopTitleText; R.id.title and R.id.title_view are different fields with
     * their own groups below.
     */
    public static final int cardTitleText = R.id.title_text;
    public static final int cellContent = R.id.content;
    /**
     * R.id.icon backs nine constants here, from cellIcon to taxInfoIcon; it is not R.id.icon_view,
     * which the constants named icon and iconView read together with chat_push_icon.
     */
    public static final int cellIcon = R.id.icon;
    public static final int cellSubtitle = R.id.cell_subtitle;
    public static final int chat_push_body = R.id.body_view;
    public static final int chat_push_container = R.id.relative_container;
    public static final int chat_push_content = R.id.content_layout;
    /**
     * chat_push_divider, divider, dynamicDivider and holiday_divider all read R.id.divider and are
     * equal.
     */
    public static final int chat_push_divider = R.id.divider;
    public static final int chat_push_footer = R.id.footer_view;
    public static final int chat_push_icon = R.id.icon_view;
    public static final int chat_push_primary_switch = R.id.primary_switch;
    public static final int chat_push_secondary_switch = R.id.secondary_switch;
    /**
     * The chat_push_ and holiday_ families share fields: both subtitle constants read
     * R.id.subtitle_view and both title constants read R.id.title_view.
     */
    public static final int chat_push_subtitle = R.id.subtitle_view;
    public static final int chat_push_title = R.id.title_view;
    /**
     * confirmButton, recommendConfirmButton and shopNameConfirmButton all read
     * R.id.confirm_button.
     */
    public static final int confirmButton = R.id.confirm_button;
    public static final int content1 = R.id.content1;
    public static final int contentContainer = R.id.content_container;
    /**
     * contentLayout reads R.id.header; the content fields are R.id.content (cellContent),
     * R.id.content_layout (chat_push_content) and R.id.content_view (contentView), all other
     * fields than this one.
     */
    public static final int contentLayout = R.id.header;
    public static final int contentView = R.id.content_view;
    public static final int deliveryArrow1 = R.id.arrow1;
    public static final int deliveryArrow2 = R.id.arrow2;
    public static final int deliveryArrow3 = R.id.arrow3;
    /**
     * deliveryContainer, deliverySellerContainer and holiday_container all read R.id.container, so
     * the delivery and holiday containers share one id.
     */
    public static final int deliveryContainer = R.id.container;
    /**
     * deliveryGroup, language_group and platformGroup share R.id.group.
     */
    public static final int deliveryGroup = R.id.group;
    public static final int deliveryPlatformSection = R.id.platform_section_view;
    public static final int deliveryRow1 = R.id.row1;
    public static final int deliveryRow2 = R.id.row2;
    public static final int deliveryRow3 = R.id.row3;
    public static final int deliverySellerContainer = R.id.container;
    public static final int deliverySellerFirstTag = R.id.first_tag;
    /**
     * Shares R.id.form_group with form_group.
     */
    public static final int deliverySellerFormGroup = R.id.form_group;
    /**
     * deliverySellerHint, shopHintText and shopNameHintText read R.id.hint_text; the constant
     * named hint_text reads a different field, R.id.hint_view.
     */
    public static final int deliverySellerHint = R.id.hint_text;
    public static final int deliverySellerIcon = R.id.icon;
    public static final int deliverySellerLabel = R.id.label_text;
    public static final int deliverySellerSecondTag = R.id.second_tag;
    public static final int deliverySellerSection = R.id.seller_section_view;
    public static final int deliverySellerTrailingIcon = R.id.trailing_icon;
    public static final int deliverySellerValue = R.id.value_text;
    /**
     * Five constants read R.id.title: deliveryTitle, platformTitle, recommendTitle, timeZoneTitle
     * and title.
     */
    public static final int deliveryTitle = R.id.title;
    /**
     * detail, etDetail and thirdEditField all read R.id.detail.
     */
    public static final int detail = R.id.detail;
    public static final int divider = R.id.divider;
    /**
     * The dynamic names do not follow their fields: dynamicAction reads R.id.logout, dynamicFooter
     * reads R.id.setting_version_value and dynamicTitle reads R.id.setting_version_label.
     */
    public static final int dynamicAction = R.id.logout;
    public static final int dynamicDivider = R.id.divider;
    public static final int dynamicFooter = R.id.setting_version_value;
    public static final int dynamicList = R.id.setting_dynamic_list;
    public static final int dynamicTitle = R.id.setting_version_label;
    public static final int emptyState = R.id.empty_state;
    /**
     * R.id.state_view is read by eight constants: errorStateView, exceptionStateView,
     * holidayStateView, providerStateView, shopStateView, stateView, state_view and
     * timeZoneStateView.
     */
    public static final int errorStateView = R.id.state_view;
    public static final int etDetail = R.id.detail;
    /**
     * etPhone, mobile and phoneField read R.id.mobile; phoneInput reads R.id.phone_input, a
     * different field.
     */
    public static final int etPhone = R.id.mobile;
    /**
     * etUsername, firstEditField and shopName all read R.id.shop_name; shopNameInput reads
     * R.id.name_input instead.
     */
    public static final int etUsername = R.id.shop_name;
    public static final int exceptionStateView = R.id.state_view;
    public static final int firstAddressCard = R.id.first_card;
    public static final int firstButton = R.id.first_button;
    /**
     * The numbered edit fields read fields whose names don't match theirs: first reads shop_name,
     * second post_code, third detail and fourth unit_floor; sgEditField reads
     * R.id.second_edit_field, not the field secondEditField reads.
     */
    public static final int firstEditField = R.id.shop_name;
    public static final int firstItem = R.id.first_item;
    /**
     * footer and shopLogoFooter share R.id.footer; footer_layout and the constants that read
     * footer_text use other fields.
     */
    public static final int footer = R.id.footer;
    public static final int footer_layout = R.id.footer_layout;
    public static final int form_group = R.id.form_group;
    public static final int fourthEditField = R.id.unit_floor;
    public static final int fragAddAddressContentView = R.id.frag_add_address_content_view;
    /**
     * Camel-case and snake-case twins such as fragmentContainer and fragment_container, navBar and
     * nav_bar, scrollView and scroll_view, stateView and state_view each read one shared field.
     */
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int fragment_container = R.id.fragment_container;
    public static final int geos = R.id.geos;
    public static final int guidanceDescription = R.id.description_text;
    /**
     * guidanceFirstButton reads R.id.first_button_text, not R.id.first_button, which firstButton
     * reads.
     */
    public static final int guidanceFirstButton = R.id.first_button_text;
    public static final int guidanceSecondButton = R.id.second_button_text;
    public static final int guidanceTitle = R.id.title_text;
    public static final int headerText = R.id.title_text;
    /**
     * hint and taxInfoHint share R.id.hint.
     */
    public static final int hint = R.id.hint;
    public static final int hint_text = R.id.hint_view;
    public static final int holidayBottomLayout = R.id.bottom_layout;
    public static final int holidayStateView = R.id.state_view;
    public static final int holiday_container = R.id.container;
    public static final int holiday_description = R.id.description_view;
    public static final int holiday_detail = R.id.detail_view;
    public static final int holiday_divider = R.id.divider;
    public static final int holiday_subtitle = R.id.subtitle_view;
    /**
     * holiday_switch reads R.id.toggle, while push_item_switch reads R.id.switch_view and the
     * chat_push switches read their own primary and secondary fields.
     */
    public static final int holiday_switch = R.id.toggle;
    /**
     * holiday_tag, platformItemTag and platformTag share R.id.tag.
     */
    public static final int holiday_tag = R.id.tag;
    public static final int holiday_title = R.id.title_view;
    public static final int icon = R.id.icon_view;
    public static final int iconView = R.id.icon_view;
    public static final int inputFieldTitle = R.id.input_field_title;
    public static final int itemLayout1 = R.id.item_layout1;
    public static final int itemLayout2 = R.id.item_layout2;
    public static final int itemLayout3 = R.id.item_layout3;
    public static final int ivEdit = R.id.iv_edit;
    /**
     * label and taxInfoLabel share R.id.label; deliverySellerLabel reads R.id.label_text.
     */
    public static final int label = R.id.label;
    /**
     * language_button and timeZoneButton share R.id.button.
     */
    public static final int language_button = R.id.button;
    public static final int language_end_icon = R.id.end_icon;
    public static final int language_group = R.id.group;
    public static final int language_list = R.id.list;
    public static final int language_start_icon = R.id.start_icon;
    /**
     * language_text, protocol_text and push_item_text all read R.id.text_view, while
     * platformItemText and regionItemText share R.id.text.
     */
    public static final int language_text = R.id.text_view;
    public static final int layoutInfoCollections = R.id.layout_info_collections;
    public static final int layoutUserInfo = R.id.layout_user_info;
    public static final int leadingIcon = R.id.leading_icon;
    public static final int list = R.id.list;
    public static final int listContainer = R.id.list_container;
    public static final int llPcInfoAvatarLayout = R.id.ll_pc_info_avatar_layout;
    public static final int mobile = R.id.mobile;
    /**
     * navBar, nav_bar, recommendNavBar and shopNavBar all read R.id.nav_bar.
     */
    public static final int navBar = R.id.nav_bar;
    public static final int nav_bar = R.id.nav_bar;
    public static final int newLayout1 = R.id.new_layout1;
    public static final int newLayout2 = R.id.new_layout2;
    public static final int newText1 = R.id.new_text1;
    public static final int newText2 = R.id.new_text2;
    /**
     * notificationTipsBar and tipsBar share R.id.tips_bar; tipsText reads a separate field.
     */
    public static final int notificationTipsBar = R.id.tips_bar;
    public static final int pageActionButton = R.id.page_action_button;
    public static final int pageContainer = R.id.page_container;
    public static final int permissionContentItems2 = R.id.permission_content_items2;
    public static final int permissionContentUsers2 = R.id.permission_content_users2;
    public static final int permissionContentUsers3 = R.id.permission_content_users3;
    public static final int permissionContentUsers4 = R.id.permission_content_users4;
    public static final int permissionContentUsers5 = R.id.permission_content_users5;
    public static final int permissionIssueContentInfo2 = R.id.permission_issue_content_info2;
    public static final int permissionIssueTitleText = R.id.permission_issue_title_text;
    public static final int permissionPeople2 = R.id.permission_people2;
    public static final int permissionPeopleText2 = R.id.permission_people_text2;
    public static final int permissionTextContent2 = R.id.permission_text_content2;
    public static final int phoneField = R.id.mobile;
    public static final int phoneInput = R.id.phone_input;
    public static final int phoneMessageText = R.id.message_text;
    public static final int phoneSubmitButton = R.id.submit_button;
    public static final int platformGroup = R.id.group;
    public static final int platformIcon = R.id.icon;
    public static final int platformItemIcon = R.id.icon;
    public static final int platformItemTag = R.id.tag;
    public static final int platformItemText = R.id.text;
    public static final int platformTag = R.id.tag;
    public static final int platformTitle = R.id.title;
    public static final int postCode = R.id.post_code;
    /**
     * protocol_icon reads R.id.second_icon_view, and it is the only constant that reads that
     * field.
     */
    public static final int protocol_icon = R.id.second_icon_view;
    public static final int protocol_text = R.id.text_view;
    /**
     * providerContent reads R.id.constraint_container and providerFrame reads R.id.frame; the name
     * does not echo the field.
     */
    public static final int providerContent = R.id.constraint_container;
    public static final int providerFrame = R.id.frame;
    public static final int providerIcon = R.id.icon;
    public static final int providerList = R.id.list;
    public static final int providerListContainer = R.id.provider_list_container;
    public static final int providerStateView = R.id.state_view;
    /**
     * providerSubtitle and shopSubtitleText share R.id.subtitle_text, a field apart from
     * R.id.subtitle and R.id.subtitle_view.
     */
    public static final int providerSubtitle = R.id.subtitle_text;
    public static final int providerTitle = R.id.title_text;
    public static final int push_item_switch = R.id.switch_view;
    public static final int push_item_text = R.id.text_view;
    public static final int recommendConfirmButton = R.id.confirm_button;
    /**
     * recommendLayout and regionListLayout share R.id.layout.
     */
    public static final int recommendLayout = R.id.layout;
    public static final int recommendNavBar = R.id.nav_bar;
    public static final int recommendTitle = R.id.title;
    public static final int regionItemIcon = R.id.icon;
    public static final int regionItemText = R.id.text;
    public static final int regionList = R.id.list;
    public static final int regionListLayout = R.id.layout;
    /**
     * regionListScrollView, scrollView and scroll_view all read R.id.scroll_view;
     * shopScrollContainer reads R.id.scroll_container instead.
     */
    public static final int regionListScrollView = R.id.scroll_view;
    public static final int regionSideBar = R.id.side_bar;
    public static final int scrollView = R.id.scroll_view;
    public static final int scroll_view = R.id.scroll_view;
    public static final int seInputPrimary = R.id.se_input_primary;
    public static final int secondAddressCard = R.id.second_card;
    public static final int secondButton = R.id.second_button;
    public static final int secondEditField = R.id.post_code;
    public static final int secondItem = R.id.second_item;
    public static final int secondSelectItem = R.id.second_select_item;
    public static final int selectIcon = R.id.icon;
    public static final int selectImage = R.id.icon;
    public static final int selectItem = R.id.select_item;
    public static final int sgEditField = R.id.second_edit_field;
    public static final int shopActionTextTwo = R.id.action_text_two;
    public static final int shopAvatarImage = R.id.avatar_image;
    public static final int shopBannerLayout = R.id.banner_layout;
    public static final int shopCaptionText = R.id.caption_text;
    public static final int shopCaptionTextTwo = R.id.caption_text_two;
    /**
     * shopFooterText and shopNameFooterText share R.id.footer_text.
     */
    public static final int shopFooterText = R.id.footer_text;
    public static final int shopGroupOne = R.id.group_one;
    public static final int shopGroupTwo = R.id.group_two;
    public static final int shopHintText = R.id.hint_text;
    /**
     * The shopIcon constants, One to Five, are listed alphabetically by spelled number (Five,
     * Four, One, Three, Two), and each reads its own matching field.
     */
    public static final int shopIconFive = R.id.icon_five;
    public static final int shopIconFour = R.id.icon_four;
    public static final int shopIconOne = R.id.icon_one;
    public static final int shopIconThree = R.id.icon_three;
    public static final int shopIconTwo = R.id.icon_two;
    /**
     * All twenty shopLabel constants, one to twenty, follow the same alphabetical order, so
     * shopLabelEight comes first and shopLabelTwo last; each reads its own R.id.label_ field.
     */
    public static final int shopLabelEight = R.id.label_eight;
    public static final int shopLabelEighteen = R.id.label_eighteen;
    public static final int shopLabelEleven = R.id.label_eleven;
    public static final int shopLabelFifteen = R.id.label_fifteen;
    public static final int shopLabelFive = R.id.label_five;
    public static final int shopLabelFour = R.id.label_four;
    public static final int shopLabelFourteen = R.id.label_fourteen;
    public static final int shopLabelNine = R.id.label_nine;
    public static final int shopLabelNineteen = R.id.label_nineteen;
    public static final int shopLabelOne = R.id.label_one;
    public static final int shopLabelSeven = R.id.label_seven;
    public static final int shopLabelSeventeen = R.id.label_seventeen;
    public static final int shopLabelSix = R.id.label_six;
    public static final int shopLabelSixteen = R.id.label_sixteen;
    public static final int shopLabelTen = R.id.label_ten;
    public static final int shopLabelThirteen = R.id.label_thirteen;
    public static final int shopLabelThree = R.id.label_three;
    public static final int shopLabelTwelve = R.id.label_twelve;
    public static final int shopLabelTwenty = R.id.label_twenty;
    public static final int shopLabelTwo = R.id.label_two;
    public static final int shopLogo = R.id.logo;
    public static final int shopLogoFooter = R.id.footer;
    public static final int shopLogoSection = R.id.section;
    public static final int shopName = R.id.shop_name;
    public static final int shopNameConfirmButton = R.id.confirm_button;
    public static final int shopNameFooterText = R.id.footer_text;
    public static final int shopNameHintText = R.id.hint_text;
    public static final int shopNameInput = R.id.name_input;
    public static final int shopNavBar = R.id.nav_bar;
    public static final int shopNoteText = R.id.note_text;
    public static final int shopSaveButton = R.id.save_button;
    public static final int shopScrollContainer = R.id.scroll_container;
    /**
     * shopSectionOne to shopSectionFour each read their own field; shopLogoSection reads the plain
     * R.id.section.
     */
    public static final int shopSectionFour = R.id.section_four;
    public static final int shopSectionOne = R.id.section_one;
    public static final int shopSectionThree = R.id.section_three;
    public static final int shopSectionTwo = R.id.section_two;
    public static final int shopStateView = R.id.state_view;
    public static final int shopSubtitleText = R.id.subtitle_text;
    public static final int shopTitleText = R.id.title_text;
    public static final int slotContainer = R.id.slot_container;
    public static final int stateView = R.id.state_view;
    public static final int state_view = R.id.state_view;
    public static final int swDefaultAddress = R.id.sw_default_address;
    public static final int taxInfo = R.id.tax_info;
    public static final int taxInfoHint = R.id.hint;
    public static final int taxInfoIcon = R.id.icon;
    public static final int taxInfoLabel = R.id.label;
    public static final int taxInfoSubtitle = R.id.subtitle;
    /**
     * taxInfoValue reads R.id.value, not R.id.value_text, which deliverySellerValue reads.
     */
    public static final int taxInfoValue = R.id.value;
    /**
     * text1 to text4 each read their own numbered field, all distinct fields from R.id.text.
     */
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int text3 = R.id.text3;
    public static final int text4 = R.id.text4;
    public static final int thirdEditField = R.id.detail;
    public static final int timeZoneButton = R.id.button;
    public static final int timeZoneList = R.id.list;
    public static final int timeZoneStateView = R.id.state_view;
    public static final int timeZoneTitle = R.id.title;
    public static final int tipsBar = R.id.tips_bar;
    public static final int tipsText = R.id.tips_text;
    public static final int title = R.id.title;
    public static final int trailingIcon = R.id.trailing_icon;
    /**
     * tvAddress1 to tvAddress3 and tvAddressExtra read four separate fields.
     */
    public static final int tvAddress1 = R.id.tv_address1;
    public static final int tvAddress2 = R.id.tv_address2;
    public static final int tvAddress3 = R.id.tv_address3;
    public static final int tvAddressExtra = R.id.tv_address_extra;
    public static final int tvContact = R.id.tv_contact;
    public static final int tvInputDesc = R.id.tv_input_desc;
    public static final int tvName = R.id.tv_name;
    /**
     * tvPrimary reads R.id.et_error, and no other constant here reads that field.
     */
    public static final int tvPrimary = R.id.et_error;
    public static final int tvRegion = R.id.geos;
    public static final int tvTitle = R.id.tv_title;
    /**
     * unitFloor equals fourthEditField, since both read R.id.unit_floor.
     */
    public static final int unitFloor = R.id.unit_floor;
    /**
     * valueText reads R.id.subtitle, the same field as taxInfoSubtitle, so it equals that constant
     * rather than deliverySellerValue or taxInfoValue.
     */
    public static final int valueText = R.id.subtitle;
    /**
     * viewContent and viewContentWrap read two different fields, R.id.view_content and
     * R.id.view_content_wrap.
     */
    public static final int viewContent = R.id.view_content;
    public static final int viewContentWrap = R.id.view_content_wrap;
    /**
     * viewTopTip ends the aliases; no other constant here reads R.id.view_top_tip.
     */
    public static final int viewTopTip = R.id.view_top_tip;
}
