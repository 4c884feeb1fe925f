package app.ids;

/**
 * Compile-time int constants that are inlined into every class using them, so changing a value
 * here has no effect on callers until they are rebuilt too.
 */
public final class ViewIds {

    /**
     * Each upper letter has a bare constant followed by suffixes 0 to 2, and within each letter
     * group the values rise with the suffix.
     */
    public static final int upperIdA = 0x7f090175;

    /**
     * Values are read as plain ints, so nothing checks them against other ids; a copy-paste slip
     * would go unnoticed at compile time.
     */
    public static final int upperIdA0 = 0x7f090358;

    public static final int upperIdA1 = 0x7f0905db;

    public static final int upperIdA2 = 0x7f0907db;

    /**
     * The bare constants rise from A onward too, so new entries should keep that order if the
     * numeric order is relied on.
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
     * The ordering rule holds here despite the larger jump between G and H.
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
     * The value gap widens between Q and R, but the ordering is still kept.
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
     * Last upper group; the lower groups below follow the same pattern with one more suffix.
     */
    public static final int upperIdZ = 0x7f0902d1;

    public static final int upperIdZ0 = 0x7f090516;

    public static final int upperIdZ1 = 0x7f090703;

    public static final int upperIdZ2 = 0x7f0908e9;

    /**
     * Each lower letter has a bare constant and suffixes 0 to 3 from A to S, with values rising
     * with the suffix.
     */
    public static final int lowerIdA = 0x7f090053;

    /**
     * Suffix 0 values sit above every bare lower constant shown, keeping the suffixes in separate
     * bands.
     */
    public static final int lowerIdA0 = 0x7f0902d4;

    public static final int lowerIdA1 = 0x7f090518;

    public static final int lowerIdA2 = 0x7f090706;

    public static final int lowerIdA3 = 0x7f0908ea;

    public static final int lowerIdB = 0x7f090055;

    public static final int lowerIdB0 = 0x7f0902d5;

    public static final int lowerIdB1 = 0x7f090519;

    public static final int lowerIdB2 = 0x7f090707;

    public static final int lowerIdB3 = 0x7f0908eb;

    /**
     * Rising suffix order also holds for C, where suffix 0 skips ahead of the value after B0.
     */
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

    public static final int lowerIdF0 = 0x7f09030a;

    public static final int lowerIdF1 = 0x7f09051f;

    public static final int lowerIdF2 = 0x7f09070b;

    public static final int lowerIdF3 = 0x7f09090c;

    public static final int lowerIdG = 0x7f090086;

    public static final int lowerIdG0 = 0x7f09030b;

    public static final int lowerIdG1 = 0x7f090532;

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

    public static final int lowerIdQ3 = 0x7f0909d1;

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
     * From T onward only suffixes 0 to 2 exist, so code that loops over four suffixes per letter
     * must stop at S.
     */
    public static final int lowerIdT = 0x7f090134;

    public static final int lowerIdT0 = 0x7f09032a;

    public static final int lowerIdT1 = 0x7f0905c7;

    public static final int lowerIdT2 = 0x7f090736;

    /**
     * Same three-suffix layout as T; there is no U3.
     */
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

    /**
     * The bare X value jumps ahead of W, but the order stays ascending.
     */
    public static final int lowerIdX = 0x7f090153;

    public static final int lowerIdX0 = 0x7f09032f;

    public static final int lowerIdX1 = 0x7f0905d0;

    public static final int lowerIdX2 = 0x7f09074c;

    public static final int lowerIdY = 0x7f090173;

    public static final int lowerIdY0 = 0x7f090330;

    public static final int lowerIdY1 = 0x7f0905d6;

    public static final int lowerIdY2 = 0x7f0907b0;

    /**
     * Last lower group; its suffix 2 value is the largest among the lower suffix 2 constants.
     */
    public static final int lowerIdZ = 0x7f090174;

    public static final int lowerIdZ0 = 0x7f090331;

    public static final int lowerIdZ1 = 0x7f0905d7;

    /**
     * Suffix 2 values in the lower groups stay below the lower suffix 3 values up to S.
     */
    public static final int lowerIdZ2 = 0x7f0907ba;

}
