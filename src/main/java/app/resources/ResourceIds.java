/*
 * Holds int identifiers as public static final fields and nothing else: the class has no methods
 * and no instance state, so there is no call order or shared mutable data to manage. The first 299
 * fields hold numeric literals under letter-and-digit names. The rest copy ids from R.string, so
 * Android's generated R class decides their values. Readers reach each field by name, so the name
 * is the contract, not the field's position in this file. Renaming a field breaks its readers at
 * compile time, while changing its value changes what they receive.
 */
package app.resources;

/**
 * Only static fields are declared. Because no constructor is written, Java supplies a public
 * no-argument one, but an instance carries no data, so readers go through the class name. Being
 * final, the class cannot be subclassed to shadow or add ids.
 */
public final class ResourceIds {
   /**
    * Each numeric field is a constant variable, a static final int with a literal initializer, so
    * javac copies its value into every class that reads it. Editing a number here reaches a reader
    * only once that reader is recompiled too; a stale build keeps the old number.
    */
   public static final int resourceIdA = 2131821200;

   /**
    * The suffix digits form tiers, and each tier sits wholly above the one before. The plain names
    * span 2131820562 to 2131821729, the 0 tier 2131821730 to 2131822308, and the 1 tier 2131822310
    * to 2131822705. The 2 tier spans 2131822707 to 2131823073, the 3 tier 2131823074 to
    * 2131823240, and the 4 tier 2131823242 to 2131823668. So resourceIdA0, 2131821802, is above
    * every plain field.
    */
   public static final int resourceIdA0 = 2131821802;

   public static final int resourceIdA1 = 2131822546;

   public static final int resourceIdA2 = 2131823020;

   public static final int resourceIdA3 = 2131823175;

   public static final int resourceIdA4 = 2131823554;

   /**
    * Within a tier the uppercase letters run in alphabet order with growing values, and so do the
    * lowercase ones: resourceIdA 2131821200, resourceIdB 2131821201, resourceIdC 2131821210. The
    * steps are uneven (B to C jumps by 9), so no value can be worked out from its letter; each
    * must be read from its field.
    */
   public static final int resourceIdB = 2131821201;

   public static final int resourceIdB0 = 2131821803;

   public static final int resourceIdB1 = 2131822547;

   public static final int resourceIdB2 = 2131823021;

   public static final int resourceIdB3 = 2131823176;

   public static final int resourceIdB4 = 2131823555;

   public static final int resourceIdC = 2131821210;

   public static final int resourceIdC0 = 2131821804;

   public static final int resourceIdC1 = 2131822550;

   public static final int resourceIdC2 = 2131823022;

   public static final int resourceIdC3 = 2131823178;

   public static final int resourceIdC4 = 2131823620;

   public static final int resourceIdD = 2131821211;

   public static final int resourceIdD0 = 2131821805;

   public static final int resourceIdD1 = 2131822557;

   public static final int resourceIdD2 = 2131823024;

   public static final int resourceIdD3 = 2131823179;

   public static final int resourceIdD4 = 2131823630;

   public static final int resourceIdE = 2131821224;

   public static final int resourceIdE0 = 2131821806;

   public static final int resourceIdE1 = 2131822612;

   public static final int resourceIdE2 = 2131823025;

   public static final int resourceIdE3 = 2131823180;

   public static final int resourceIdE4 = 2131823632;

   public static final int resourceIdF = 2131821309;

   public static final int resourceIdF0 = 2131821807;

   public static final int resourceIdF1 = 2131822613;

   public static final int resourceIdF2 = 2131823026;

   public static final int resourceIdF3 = 2131823181;

   public static final int resourceIdF4 = 2131823633;

   public static final int resourceIdG = 2131821310;

   public static final int resourceIdG0 = 2131821808;

   public static final int resourceIdG1 = 2131822615;

   public static final int resourceIdG2 = 2131823027;

   public static final int resourceIdG3 = 2131823183;

   public static final int resourceIdG4 = 2131823635;

   public static final int resourceIdH = 2131821311;

   public static final int resourceIdH0 = 2131821809;

   public static final int resourceIdH1 = 2131822616;

   public static final int resourceIdH2 = 2131823028;

   public static final int resourceIdH3 = 2131823184;

   public static final int resourceIdH4 = 2131823639;

   public static final int resourceIdI = 2131821312;

   public static final int resourceIdI0 = 2131821810;

   public static final int resourceIdI1 = 2131822617;

   public static final int resourceIdI2 = 2131823029;

   public static final int resourceIdI3 = 2131823186;

   public static final int resourceIdI4 = 2131823640;

   public static final int resourceIdJ = 2131821313;

   public static final int resourceIdJ0 = 2131821811;

   public static final int resourceIdJ1 = 2131822618;

   public static final int resourceIdJ2 = 2131823030;

   public static final int resourceIdJ3 = 2131823189;

   public static final int resourceIdJ4 = 2131823641;

   public static final int resourceIdK = 2131821317;

   public static final int resourceIdK0 = 2131821812;

   public static final int resourceIdK1 = 2131822620;

   public static final int resourceIdK2 = 2131823031;

   public static final int resourceIdK3 = 2131823190;

   public static final int resourceIdK4 = 2131823666;

   public static final int resourceIdL = 2131821318;

   public static final int resourceIdL0 = 2131821813;

   public static final int resourceIdL1 = 2131822621;

   public static final int resourceIdL2 = 2131823032;

   public static final int resourceIdL3 = 2131823195;

   public static final int resourceIdL4 = 2131823667;

   public static final int resourceIdM = 2131821319;

   public static final int resourceIdM0 = 2131821815;

   public static final int resourceIdM1 = 2131822622;

   public static final int resourceIdM2 = 2131823033;

   public static final int resourceIdM3 = 2131823196;

   /**
    * resourceIdM4, 2131823668, is the largest numeric literal in the class and the last of the
    * uppercase 4 tier. The uppercase series from N onward stop at digit 3, so there are 13
    * uppercase 4-tier fields against 26 lowercase ones, and a reader naming resourceIdN4 would not
    * compile.
    */
   public static final int resourceIdM4 = 2131823668;

   public static final int resourceIdN = 2131821387;

   public static final int resourceIdN0 = 2131821816;

   public static final int resourceIdN1 = 2131822623;

   public static final int resourceIdN2 = 2131823040;

   public static final int resourceIdN3 = 2131823197;

   /**
    * resourceIdO, 2131821451, follows resourceIdN, 2131821387, with a step of 64. This is one of
    * several wide steps in the uppercase plain run: M to N is 68 and P to Q is 259.
    */
   public static final int resourceIdO = 2131821451;

   public static final int resourceIdO0 = 2131821817;

   public static final int resourceIdO1 = 2131822624;

   public static final int resourceIdO2 = 2131823041;

   public static final int resourceIdO3 = 2131823199;

   public static final int resourceIdP = 2131821458;

   public static final int resourceIdP0 = 2131821837;

   public static final int resourceIdP1 = 2131822625;

   public static final int resourceIdP2 = 2131823052;

   public static final int resourceIdP3 = 2131823200;

   public static final int resourceIdQ = 2131821717;

   public static final int resourceIdQ0 = 2131821869;

   public static final int resourceIdQ1 = 2131822636;

   public static final int resourceIdQ2 = 2131823053;

   public static final int resourceIdQ3 = 2131823202;

   public static final int resourceIdR = 2131821718;

   /**
    * resourceIdR0 jumps from resourceIdQ0's 2131821869 to 2131822299, a gap of 430. It still lies
    * below resourceIdS0, 2131822300, so the 0 tier stays in order, and no numeric literal here
    * falls inside that gap.
    */
   public static final int resourceIdR0 = 2131822299;

   public static final int resourceIdR1 = 2131822637;

   public static final int resourceIdR2 = 2131823054;

   public static final int resourceIdR3 = 2131823203;

   public static final int resourceIdS = 2131821719;

   public static final int resourceIdS0 = 2131822300;

   public static final int resourceIdS1 = 2131822685;

   public static final int resourceIdS2 = 2131823055;

   public static final int resourceIdS3 = 2131823226;

   public static final int resourceIdT = 2131821720;

   public static final int resourceIdT0 = 2131822301;

   public static final int resourceIdT1 = 2131822686;

   public static final int resourceIdT2 = 2131823060;

   public static final int resourceIdT3 = 2131823227;

   public static final int resourceIdU = 2131821721;

   public static final int resourceIdU0 = 2131822302;

   public static final int resourceIdU1 = 2131822688;

   public static final int resourceIdU2 = 2131823061;

   public static final int resourceIdU3 = 2131823228;

   public static final int resourceIdV = 2131821722;

   public static final int resourceIdV0 = 2131822304;

   public static final int resourceIdV1 = 2131822698;

   public static final int resourceIdV2 = 2131823062;

   public static final int resourceIdV3 = 2131823232;

   public static final int resourceIdW = 2131821723;

   public static final int resourceIdW0 = 2131822305;

   public static final int resourceIdW1 = 2131822700;

   public static final int resourceIdW2 = 2131823066;

   public static final int resourceIdW3 = 2131823233;

   public static final int resourceIdX = 2131821727;

   public static final int resourceIdX0 = 2131822306;

   public static final int resourceIdX1 = 2131822701;

   public static final int resourceIdX2 = 2131823067;

   public static final int resourceIdX3 = 2131823234;

   public static final int resourceIdY = 2131821728;

   public static final int resourceIdY0 = 2131822307;

   public static final int resourceIdY1 = 2131822704;

   public static final int resourceIdY2 = 2131823072;

   public static final int resourceIdY3 = 2131823235;

   public static final int resourceIdZ = 2131821729;

   public static final int resourceIdZ0 = 2131822308;

   public static final int resourceIdZ1 = 2131822705;

   public static final int resourceIdZ2 = 2131823073;

   public static final int resourceIdZ3 = 2131823240;

   /**
    * The lowercase plain series sits below the uppercase one. resourceIdLowerZ, 2131821199, is
    * exactly one under resourceIdA, 2131821200, and resourceIdLowerA, 2131820562, is the smallest
    * literal in the class. Each digit tier follows the same pattern: its lowercase run comes
    * first, e.g. resourceIdLowerZ0 2131821801 and then resourceIdA0 2131821802.
    */
   public static final int resourceIdLowerA = 2131820562;

   /**
    * resourceIdLowerA0, 2131821730, is one above resourceIdZ, 2131821729, so the plain tier ends
    * exactly where the 0 tier starts and no literal lies between them.
    */
   public static final int resourceIdLowerA0 = 2131821730;

   public static final int resourceIdLowerA1 = 2131822310;

   public static final int resourceIdLowerA2 = 2131822707;

   public static final int resourceIdLowerA3 = 2131823074;

   public static final int resourceIdLowerA4 = 2131823242;

   public static final int resourceIdLowerB = 2131820563;

   public static final int resourceIdLowerB0 = 2131821731;

   public static final int resourceIdLowerB1 = 2131822311;

   public static final int resourceIdLowerB2 = 2131822729;

   public static final int resourceIdLowerB3 = 2131823076;

   public static final int resourceIdLowerB4 = 2131823265;

   public static final int resourceIdLowerC = 2131820564;

   public static final int resourceIdLowerC0 = 2131821732;

   public static final int resourceIdLowerC1 = 2131822312;

   public static final int resourceIdLowerC2 = 2131822730;

   public static final int resourceIdLowerC3 = 2131823077;

   public static final int resourceIdLowerC4 = 2131823266;

   public static final int resourceIdLowerD = 2131820566;

   public static final int resourceIdLowerD0 = 2131821736;

   public static final int resourceIdLowerD1 = 2131822313;

   public static final int resourceIdLowerD2 = 2131822748;

   public static final int resourceIdLowerD3 = 2131823087;

   public static final int resourceIdLowerD4 = 2131823271;

   public static final int resourceIdLowerE = 2131820568;

   public static final int resourceIdLowerE0 = 2131821737;

   public static final int resourceIdLowerE1 = 2131822314;

   public static final int resourceIdLowerE2 = 2131822749;

   public static final int resourceIdLowerE3 = 2131823089;

   /**
    * resourceIdLowerE4, 2131823523, sits 252 above resourceIdLowerD4, 2131823271. Apart from this
    * step, neighbours in the lowercase 4 tier are between 1 and 23 apart.
    */
   public static final int resourceIdLowerE4 = 2131823523;

   /**
    * resourceIdLowerF, 2131820594, and resourceIdLowerG, 2131821154, are 560 apart, the widest
    * step in the lowercase plain run. Consecutive letters do not mean consecutive numbers.
    */
   public static final int resourceIdLowerF = 2131820594;

   public static final int resourceIdLowerF0 = 2131821739;

   public static final int resourceIdLowerF1 = 2131822317;

   public static final int resourceIdLowerF2 = 2131822753;

   public static final int resourceIdLowerF3 = 2131823099;

   public static final int resourceIdLowerF4 = 2131823524;

   public static final int resourceIdLowerG = 2131821154;

   public static final int resourceIdLowerG0 = 2131821740;

   public static final int resourceIdLowerG1 = 2131822318;

   public static final int resourceIdLowerG2 = 2131822754;

   public static final int resourceIdLowerG3 = 2131823100;

   public static final int resourceIdLowerG4 = 2131823525;

   public static final int resourceIdLowerH = 2131821155;

   public static final int resourceIdLowerH0 = 2131821748;

   public static final int resourceIdLowerH1 = 2131822319;

   public static final int resourceIdLowerH2 = 2131822755;

   public static final int resourceIdLowerH3 = 2131823120;

   public static final int resourceIdLowerH4 = 2131823526;

   public static final int resourceIdLowerI = 2131821156;

   public static final int resourceIdLowerI0 = 2131821749;

   public static final int resourceIdLowerI1 = 2131822425;

   public static final int resourceIdLowerI2 = 2131822756;

   public static final int resourceIdLowerI3 = 2131823121;

   public static final int resourceIdLowerI4 = 2131823532;

   public static final int resourceIdLowerJ = 2131821157;

   public static final int resourceIdLowerJ0 = 2131821750;

   public static final int resourceIdLowerJ1 = 2131822426;

   public static final int resourceIdLowerJ2 = 2131822757;

   public static final int resourceIdLowerJ3 = 2131823125;

   public static final int resourceIdLowerJ4 = 2131823533;

   public static final int resourceIdLowerK = 2131821158;

   public static final int resourceIdLowerK0 = 2131821751;

   public static final int resourceIdLowerK1 = 2131822427;

   public static final int resourceIdLowerK2 = 2131822758;

   public static final int resourceIdLowerK3 = 2131823128;

   public static final int resourceIdLowerK4 = 2131823534;

   public static final int resourceIdLowerL = 2131821166;

   public static final int resourceIdLowerL0 = 2131821753;

   public static final int resourceIdLowerL1 = 2131822428;

   public static final int resourceIdLowerL2 = 2131822786;

   public static final int resourceIdLowerL3 = 2131823153;

   public static final int resourceIdLowerL4 = 2131823537;

   public static final int resourceIdLowerM = 2131821168;

   public static final int resourceIdLowerM0 = 2131821755;

   public static final int resourceIdLowerM1 = 2131822429;

   public static final int resourceIdLowerM2 = 2131822802;

   public static final int resourceIdLowerM3 = 2131823154;

   public static final int resourceIdLowerM4 = 2131823538;

   public static final int resourceIdLowerN = 2131821169;

   public static final int resourceIdLowerN0 = 2131821756;

   public static final int resourceIdLowerN1 = 2131822430;

   public static final int resourceIdLowerN2 = 2131822806;

   public static final int resourceIdLowerN3 = 2131823155;

   public static final int resourceIdLowerN4 = 2131823539;

   public static final int resourceIdLowerO = 2131821171;

   public static final int resourceIdLowerO0 = 2131821765;

   public static final int resourceIdLowerO1 = 2131822431;

   public static final int resourceIdLowerO2 = 2131822809;

   public static final int resourceIdLowerO3 = 2131823156;

   public static final int resourceIdLowerO4 = 2131823540;

   public static final int resourceIdLowerP = 2131821182;

   public static final int resourceIdLowerP0 = 2131821767;

   public static final int resourceIdLowerP1 = 2131822432;

   public static final int resourceIdLowerP2 = 2131822950;

   public static final int resourceIdLowerP3 = 2131823157;

   public static final int resourceIdLowerP4 = 2131823541;

   public static final int resourceIdLowerQ = 2131821183;

   public static final int resourceIdLowerQ0 = 2131821769;

   public static final int resourceIdLowerQ1 = 2131822433;

   public static final int resourceIdLowerQ2 = 2131822983;

   public static final int resourceIdLowerQ3 = 2131823158;

   public static final int resourceIdLowerQ4 = 2131823542;

   public static final int resourceIdLowerR = 2131821189;

   public static final int resourceIdLowerR0 = 2131821770;

   public static final int resourceIdLowerR1 = 2131822435;

   public static final int resourceIdLowerR2 = 2131822984;

   public static final int resourceIdLowerR3 = 2131823159;

   public static final int resourceIdLowerR4 = 2131823543;

   public static final int resourceIdLowerS = 2131821190;

   public static final int resourceIdLowerS0 = 2131821772;

   public static final int resourceIdLowerS1 = 2131822436;

   public static final int resourceIdLowerS2 = 2131822985;

   public static final int resourceIdLowerS3 = 2131823162;

   public static final int resourceIdLowerS4 = 2131823544;

   public static final int resourceIdLowerT = 2131821191;

   public static final int resourceIdLowerT0 = 2131821793;

   public static final int resourceIdLowerT1 = 2131822437;

   public static final int resourceIdLowerT2 = 2131822986;

   public static final int resourceIdLowerT3 = 2131823163;

   public static final int resourceIdLowerT4 = 2131823546;

   public static final int resourceIdLowerU = 2131821192;

   public static final int resourceIdLowerU0 = 2131821794;

   public static final int resourceIdLowerU1 = 2131822438;

   public static final int resourceIdLowerU2 = 2131822991;

   public static final int resourceIdLowerU3 = 2131823164;

   public static final int resourceIdLowerU4 = 2131823547;

   public static final int resourceIdLowerV = 2131821193;

   public static final int resourceIdLowerV0 = 2131821796;

   public static final int resourceIdLowerV1 = 2131822439;

   public static final int resourceIdLowerV2 = 2131822999;

   public static final int resourceIdLowerV3 = 2131823166;

   public static final int resourceIdLowerV4 = 2131823548;

   public static final int resourceIdLowerW = 2131821194;

   public static final int resourceIdLowerW0 = 2131821797;

   public static final int resourceIdLowerW1 = 2131822440;

   public static final int resourceIdLowerW2 = 2131823006;

   public static final int resourceIdLowerW3 = 2131823167;

   public static final int resourceIdLowerW4 = 2131823549;

   public static final int resourceIdLowerX = 2131821197;

   public static final int resourceIdLowerX0 = 2131821798;

   public static final int resourceIdLowerX1 = 2131822441;

   public static final int resourceIdLowerX2 = 2131823007;

   public static final int resourceIdLowerX3 = 2131823168;

   public static final int resourceIdLowerX4 = 2131823550;

   public static final int resourceIdLowerY = 2131821198;

   public static final int resourceIdLowerY0 = 2131821800;

   public static final int resourceIdLowerY1 = 2131822442;

   public static final int resourceIdLowerY2 = 2131823013;

   public static final int resourceIdLowerY3 = 2131823169;

   public static final int resourceIdLowerY4 = 2131823551;

   public static final int resourceIdLowerZ = 2131821199;

   public static final int resourceIdLowerZ0 = 2131821801;

   public static final int resourceIdLowerZ1 = 2131822443;

   public static final int resourceIdLowerZ2 = 2131823014;

   public static final int resourceIdLowerZ3 = 2131823170;

   /**
    * resourceIdLowerZ4, 2131823552, closes the lowercase 4 tier. The uppercase 4 tier begins at
    * resourceIdA4, 2131823554, so no literal in this class holds 2131823553.
    */
   public static final int resourceIdLowerZ4 = 2131823552;

   /**
    * From here on, each field copies an id from R.string instead of holding a literal. If the
    * matching R field is itself a constant, the value is inlined into readers as with the literals
    * above; if not, it is read when this class initializes. A resource missing from R is a compile
    * error in this class, before any reader is built.
    */
   public static final int logout_failed = R.string.logout_failed;

   /**
    * The compliance toast has a title and a content, and they are separate resources, so changing
    * the wording of one leaves the other as it is.
    */
   public static final int compliance_toast_title = R.string.compliance_toast_title;

   public static final int compliance_toast_content = R.string.compliance_toast_content;

   // The legal texts and link labels that ui.legal.LegalTextBuilder reads.

   public static final int privacyPolicyLink = R.string.legal_privacy_policy_link;

   /**
    * The link fields come in variants marked by a name prefix (us, id, latam, agreement, toko).
    * Each variant points at its own resource, so editing the wording under one prefix leaves the
    * unprefixed field, such as privacyPolicyLink, unchanged.
    */
   public static final int termsOfServiceLink = R.string.legal_terms_of_service_link;

   public static final int tt4bTermsLink = R.string.legal_tt4b_terms_link;

   public static final int tt4bPrivacyLink = R.string.legal_tt4b_privacy_link;

   public static final int stripePolicyLink = R.string.legal_stripe_policy_link;

   public static final int adsTt4bLink = R.string.legal_ads_tt4b_link;

   public static final int adsPaymentLink = R.string.legal_ads_payment_link;

   public static final int usPrivacyPolicyLink = R.string.legal_us_privacy_policy_link;

   public static final int usTermsOfServiceLink = R.string.legal_us_terms_of_service_link;

   public static final int usTt4bTermsLink = R.string.legal_us_tt4b_terms_link;

   public static final int agreementTtsTermsLink = R.string.legal_agreement_tts_terms_link;

   public static final int agreementTt4bTermsLink = R.string.legal_agreement_tt4b_terms_link;

   public static final int agreementTtsPrivacyLink = R.string.legal_agreement_tts_privacy_link;

   public static final int agreementBusinessLink = R.string.legal_agreement_business_link;

   public static final int agreementAdsLink = R.string.legal_agreement_ads_link;

   public static final int agreementStripeAccountLink = R.string.legal_agreement_stripe_account_link;

   public static final int agreementStripePrivacyLink = R.string.legal_agreement_stripe_privacy_link;

   public static final int agreementAffiliateTermsLink = R.string.legal_agreement_affiliate_terms_link;

   public static final int latamTtsTermsLink = R.string.legal_latam_tts_terms_link;

   public static final int latamTt4bTermsLink = R.string.legal_latam_tt4b_terms_link;

   public static final int latamTtsPrivacyLink = R.string.legal_latam_tts_privacy_link;

   public static final int latamAffiliateProgramLink = R.string.legal_latam_affiliate_program_link;

   public static final int termsTosLink = R.string.legal_terms_tos_link;

   public static final int idPrivacyPolicyLink = R.string.legal_id_privacy_policy_link;

   public static final int idTermsOfServiceLink = R.string.legal_id_terms_of_service_link;

   public static final int tokoTermsLink = R.string.legal_toko_terms_link;

   public static final int tokoPrivacyLink = R.string.legal_toko_privacy_link;

   /**
    * From idTermsText down to adsPaymentText, the fields name whole texts rather than link labels.
    * Like the links, they split by prefix, with idLegalText and usLegalText beside the unprefixed
    * legalText, each a resource of its own.
    */
   public static final int idTermsText = R.string.legal_id_terms_text;

   public static final int termsText = R.string.legal_terms_text;

   public static final int usLegalText = R.string.legal_us_legal_text;

   public static final int idLegalText = R.string.legal_id_legal_text;

   public static final int legalText = R.string.legal_legal_text;

   public static final int stripeText = R.string.legal_stripe_text;

   public static final int adsText = R.string.legal_ads_text;

   public static final int adsPaymentText = R.string.legal_ads_payment_text;

   // The welcome pages' region line (the text their layout listeners compare with the first line).
   public static final int registerWelcomeTitle = R.string.register_select_region;

   /**
    * registerRegionTitle takes its id from twacc_current_country, and registerWelcomeTitle from
    * register_select_region. Neither field name matches its resource name, so search by the
    * resource name to find the field.
    */
   public static final int registerRegionTitle = R.string.twacc_current_country;

   // The hint under the register welcome page's policy checkbox (RegisterWelcomePolicyText).
   public static final int policyHint = R.string.legal_policy_hint;

   // The code-verify page's resend line: the countdown ("%s" is the seconds left) and the resend link.
   public static final int RESEND_COUNTDOWN = R.string.account_verify_resend_countdown;

   /**
    * RESEND_CODE and RESEND_COUNTDOWN read account_verify_resend_code and
    * account_verify_resend_countdown. These are different resources from resend_code and
    * resend_countdown_format, which resendCode and resendCountdownFormat read further down.
    * Changing one pair's text does not change the other pair's.
    */
   public static final int RESEND_CODE = R.string.account_verify_resend_code;

   /**
    * There are seven value-and-label pairs, first through seventh. Each value and its label are
    * separate strings, so an option's value and label can drift apart unless both resources are
    * edited together.
    */
   public static final int firstOptionValue = R.string.first_option_value;
   public static final int firstOptionLabel = R.string.first_option_label;
   public static final int secondOptionValue = R.string.second_option_value;
   public static final int secondOptionLabel = R.string.second_option_label;
   public static final int thirdOptionValue = R.string.third_option_value;
   public static final int thirdOptionLabel = R.string.third_option_label;
   public static final int fourthOptionValue = R.string.fourth_option_value;
   public static final int fourthOptionLabel = R.string.fourth_option_label;
   public static final int fifthOptionValue = R.string.fifth_option_value;
   public static final int fifthOptionLabel = R.string.fifth_option_label;
   public static final int sixthOptionValue = R.string.sixth_option_value;
   public static final int sixthOptionLabel = R.string.sixth_option_label;
   public static final int seventhOptionValue = R.string.seventh_option_value;
   public static final int seventhOptionLabel = R.string.seventh_option_label;

   public static final int learnMoreLink = R.string.learn_more_link;
   public static final int learnMoreMessage = R.string.learn_more_message;

   // The verify-PIN sheet: its title, error line and the ban alert's texts and buttons.
   public static final int verify_pin_title = R.string.verify_pin_title;
   /**
    * Five ban strings differ by name only in their duration wording: permanent, short, minutes,
    * one hour and hours. Whether any of them takes a format argument is decided by the string
    * resource, not here.
    */
   public static final int verify_pin_default_error = R.string.verify_pin_default_error;
   public static final int verify_pin_ban_permanent = R.string.verify_pin_ban_permanent;
   public static final int verify_pin_ban_short = R.string.verify_pin_ban_short;
   public static final int verify_pin_ban_minutes = R.string.verify_pin_ban_minutes;
   public static final int verify_pin_ban_one_hour = R.string.verify_pin_ban_one_hour;
   public static final int verify_pin_ban_hours = R.string.verify_pin_ban_hours;
   public static final int verify_pin_ban_dismiss = R.string.verify_pin_ban_dismiss;
   public static final int verify_pin_ban_reset = R.string.verify_pin_ban_reset;
   /**
    * pinSceneEmptyTip reads set_pin_scene_empty_tip, so the field name drops the set_ prefix that
    * the resource name carries. The four setPinDialog fields below keep the resource name in camel
    * case: title, content, confirm and cancel.
    */
   public static final int pinSceneEmptyTip = R.string.set_pin_scene_empty_tip;
   public static final int setPinDialogTitle = R.string.set_pin_dialog_title;
   public static final int setPinDialogContent = R.string.set_pin_dialog_content;
   public static final int setPinDialogConfirm = R.string.set_pin_dialog_confirm;
   public static final int setPinDialogCancel = R.string.set_pin_dialog_cancel;

    /**
     * Several error strings sit side by side here and below: clientErrorMessage,
     * defaultErrorMessage, phoneErrorMessage and authErrorMessage. Together with
     * verify_pin_default_error above, each is its own resource, so changing one generic message
     * does not change the others.
     */
    public static final int clientErrorMessage = R.string.client_error_message;
    public static final int defaultErrorMessage = R.string.default_error_message;
    public static final int dialogConfirmText = R.string.dialog_confirm_text;
    /**
     * The 2sv fields pair titles with contents: login2svTitle with login2svContent, and
     * resetPassword2svTitle with resetPassword2svContent. The reset flow has two more contents,
     * split by email and phone, and no title of their own.
     */
    public static final int login2svContent = R.string.login2sv_content;
    public static final int login2svTitle = R.string.login2sv_title;
    public static final int phoneErrorMessage = R.string.phone_error_message;
    public static final int resetPassword2svContent = R.string.reset_password2sv_content;
    public static final int resetPassword2svTitle = R.string.reset_password2sv_title;
    public static final int resetPasswordEmail2svContent = R.string.reset_password_email2sv_content;
    public static final int resetPasswordPhone2svContent = R.string.reset_password_phone2sv_content;
    /**
     * The four simplePassword fields (action, dismiss, message, title) are declared in
     * alphabetical order. Declaration order has no effect on any value, because no field in this
     * class reads another, so regrouping them changes nothing at run time.
     */
    public static final int simplePasswordAction = R.string.simple_password_action;
    public static final int simplePasswordDismiss = R.string.simple_password_dismiss;
    public static final int simplePasswordMessage = R.string.simple_password_message;
    public static final int simplePasswordTitle = R.string.simple_password_title;
    public static final int finishMigrationTitle = R.string.finish_migration_title;
    public static final int tiktokName = R.string.tiktok_name;
    public static final int tokopediaName = R.string.tokopedia_name;
    public static final int backToHomeButton = R.string.back_to_home_button;
    public static final int bindingErrorToast = R.string.binding_error_toast;
    /**
     * The mismatch strings split by kind: businessMismatchTopText, entityMismatchDesc,
     * identityMismatchSubDesc, nibMismatchDesc and nibMismatchTopText. The hint comes as three
     * separate strings (mismatchHintPrefix, mismatchHintEmphasis, mismatchHintBody) rather than
     * one.
     */
    public static final int businessMismatchTopText = R.string.business_mismatch_top_text;
    public static final int entityMismatchDesc = R.string.entity_mismatch_desc;
    public static final int errorPageTitle = R.string.error_page_title;
    public static final int identityMismatchSubDesc = R.string.identity_mismatch_sub_desc;
    public static final int mismatchHintBody = R.string.mismatch_hint_body;
    public static final int mismatchHintEmphasis = R.string.mismatch_hint_emphasis;
    public static final int mismatchHintPrefix = R.string.mismatch_hint_prefix;
    public static final int nibMismatchDesc = R.string.nib_mismatch_desc;
    public static final int nibMismatchTopText = R.string.nib_mismatch_top_text;
    /**
     * The noKyc strings come as a trio of top text, description and sub-description. They use the
     * same Desc and SubDesc naming as the mismatch and novation fields around them.
     */
    public static final int noKycDesc = R.string.no_kyc_desc;
    public static final int noKycSubDesc = R.string.no_kyc_sub_desc;
    public static final int noKycTopText = R.string.no_kyc_top_text;
    /**
     * Each novation state (not submitted, pending, rejected) has its own description. Pending and
     * rejected add a sub-description, and only the not-submitted state has a button label.
     */
    public static final int novationNotSubmittedButton = R.string.novation_not_submitted_button;
    public static final int novationNotSubmittedDesc = R.string.novation_not_submitted_desc;
    public static final int novationPendingDesc = R.string.novation_pending_desc;
    public static final int novationPendingSubDesc = R.string.novation_pending_sub_desc;
    public static final int novationRejectedDesc = R.string.novation_rejected_desc;
    public static final int novationRejectedSubDesc = R.string.novation_rejected_sub_desc;
    public static final int unlinkButton = R.string.unlink_button;
    public static final int regionNotSupportedToast = R.string.region_not_supported_toast;
    public static final int authErrorMessage = R.string.auth_error_message;
    /**
     * actionButtonText reads agreement_sign_up_text, so the field and resource names differ;
     * search by the resource name to find this field.
     */
    public static final int actionButtonText = R.string.agreement_sign_up_text;
    /**
     * These two names differ from RESEND_CODE and RESEND_COUNTDOWN mostly by case. A reader that
     * picks the wrong one by autocomplete gets another resource, so check which R.string name the
     * chosen field reads.
     */
    public static final int resendCode = R.string.resend_code;
    public static final int resendCountdownFormat = R.string.resend_countdown_format;
    /**
     * From here to the end, each twofa field name equals, snake case included, the resource name
     * it reads after R.string., so a search by either name finds both.
     */
    public static final int twofa_authorization_removed_error = R.string.twofa_authorization_removed_error;
    public static final int twofa_authorization_removed_toast = R.string.twofa_authorization_removed_toast;
    public static final int twofa_authorized_confirm_desc = R.string.twofa_authorized_confirm_desc;
    public static final int twofa_cancel = R.string.twofa_cancel;
    public static final int twofa_confirm = R.string.twofa_confirm;
    public static final int twofa_confirm_btn = R.string.twofa_confirm_btn;
    public static final int twofa_email = R.string.twofa_email;
    public static final int twofa_empty = R.string.twofa_empty;
    public static final int twofa_failed_to_start = R.string.twofa_failed_to_start;
    public static final int twofa_fetch_info_err_msg = R.string.twofa_fetch_info_err_msg;
    /**
     * The three method labels (authenticator, email, sms) are separate resources, each with its
     * own field.
     */
    public static final int twofa_method_authenticator = R.string.twofa_method_authenticator;
    public static final int twofa_method_email = R.string.twofa_method_email;
    public static final int twofa_method_sms = R.string.twofa_method_sms;
    public static final int twofa_password = R.string.twofa_password;
    public static final int twofa_phone_number = R.string.twofa_phone_number;
    public static final int twofa_started = R.string.twofa_started;
    public static final int twofa_stop_failed = R.string.twofa_stop_failed;
    public static final int twofa_stop_success = R.string.twofa_stop_success;
    /**
     * The switch-block strings are separate texts: any_invalid, missing and got_it each have a
     * field of their own.
     */
    public static final int twofa_switch_block_any_invalid = R.string.twofa_switch_block_any_invalid;
    public static final int twofa_switch_block_got_it = R.string.twofa_switch_block_got_it;
    public static final int twofa_switch_block_missing = R.string.twofa_switch_block_missing;
    public static final int twofa_tip_tippop_title = R.string.twofa_tip_tippop_title;
    public static final int twofa_title_v2 = R.string.twofa_title_v2;
    public static final int twofa_unverify_authorized_click = R.string.twofa_unverify_authorized_click;
    /**
     * This is the last field in the class. A new id can go anywhere in it, because no field here
     * reads another, so declaration order does not change any value.
     */
    public static final int twofa_unverify_authorized_click_negative = R.string.twofa_unverify_authorized_click_negative;
}
