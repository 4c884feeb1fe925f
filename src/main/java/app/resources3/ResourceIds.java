package app.resources3;

/**
 * Integer resource identifiers. Each value must match the identifier the resource table assigns to
 * the matching entry; changing a number here without changing that table points the name at a
 * different resource or at none. The names follow letter order within each group, but the numbers
 * only follow that order within each run of upper or lower names, not across the whole class.
 */
public final class ResourceIds {
    /**
     * Upper names with no suffix run from 2131296769 up to 2131297372 and sit above the lower
     * names with no suffix.
     */
    public static final int resUpperA = 2131296769;
    public static final int resUpperB = 2131296822;
    public static final int resUpperC = 2131296914;
    public static final int resUpperD = 2131296983;
    public static final int resUpperE = 2131296985;
    public static final int resUpperF = 2131296986;
    public static final int resUpperG = 2131296992;
    public static final int resUpperH = 2131297020;
    public static final int resUpperI = 2131297126;
    public static final int resUpperJ = 2131297143;
    public static final int resUpperK = 2131297186;
    public static final int resUpperL = 2131297201;
    public static final int resUpperM = 2131297210;
    public static final int resUpperN = 2131297253;
    public static final int resUpperO = 2131297261;
    public static final int resUpperP = 2131297263;
    public static final int resUpperQ = 2131297299;
    public static final int resUpperR = 2131297304;
    public static final int resUpperS = 2131297325;
    public static final int resUpperT = 2131297366;
    public static final int resUpperU = 2131297367;
    public static final int resUpperV = 2131297368;
    public static final int resUpperW = 2131297369;
    public static final int resUpperX = 2131297370;
    public static final int resUpperY = 2131297371;
    public static final int resUpperZ = 2131297372;
    /**
     * Lower names with no suffix run from 2131296304 to 2131296768, just below resUpperA.
     */
    public static final int resLowerA = 2131296304;
    public static final int resLowerB = 2131296346;
    public static final int resLowerC = 2131296348;
    public static final int resLowerD = 2131296363;
    public static final int resLowerE = 2131296364;
    public static final int resLowerF = 2131296401;
    public static final int resLowerG = 2131296489;
    public static final int resLowerH = 2131296587;
    public static final int resLowerI = 2131296594;
    public static final int resLowerJ = 2131296669;
    public static final int resLowerK = 2131296671;
    public static final int resLowerL = 2131296682;
    public static final int resLowerM = 2131296683;
    public static final int resLowerN = 2131296720;
    public static final int resLowerO = 2131296721;
    public static final int resLowerP = 2131296722;
    public static final int resLowerQ = 2131296723;
    public static final int resLowerR = 2131296724;
    public static final int resLowerS = 2131296725;
    public static final int resLowerT = 2131296729;
    public static final int resLowerU = 2131296733;
    public static final int resLowerV = 2131296734;
    public static final int resLowerW = 2131296735;
    public static final int resLowerX = 2131296737;
    public static final int resLowerY = 2131296763;
    public static final int resLowerZ = 2131296768;
    
    /**
     * Upper names with suffix 0 run from 2131297693 to 2131297963.
     */
    public static final int resUpperA0 = 2131297693;
    public static final int resUpperB0 = 2131297694;
    public static final int resUpperC0 = 2131297695;
    public static final int resUpperD0 = 2131297735;
    public static final int resUpperE0 = 2131297740;
    public static final int resUpperF0 = 2131297741;
    public static final int resUpperG0 = 2131297742;
    public static final int resUpperH0 = 2131297781;
    public static final int resUpperI0 = 2131297782;
    public static final int resUpperJ0 = 2131297783;
    public static final int resUpperK0 = 2131297784;
    public static final int resUpperL0 = 2131297786;
    public static final int resUpperM0 = 2131297787;
    public static final int resUpperN0 = 2131297799;
    public static final int resUpperO0 = 2131297831;
    public static final int resUpperP0 = 2131297832;
    public static final int resUpperQ0 = 2131297833;
    public static final int resUpperR0 = 2131297834;
    public static final int resUpperS0 = 2131297835;
    public static final int resUpperT0 = 2131297836;
    public static final int resUpperU0 = 2131297849;
    public static final int resUpperV0 = 2131297851;
    public static final int resUpperW0 = 2131297865;
    public static final int resUpperX0 = 2131297936;
    public static final int resUpperY0 = 2131297937;
    public static final int resUpperZ0 = 2131297963;
    /**
     * Lower names with suffix 0 run from 2131297373, one past resUpperZ, to 2131297692, one below
     * resUpperA0.
     */
    public static final int resLowerA0 = 2131297373;
    public static final int resLowerB0 = 2131297374;
    public static final int resLowerC0 = 2131297375;
    public static final int resLowerD0 = 2131297376;
    public static final int resLowerE0 = 2131297377;
    public static final int resLowerF0 = 2131297381;
    public static final int resLowerG0 = 2131297397;
    public static final int resLowerH0 = 2131297421;
    public static final int resLowerI0 = 2131297422;
    public static final int resLowerJ0 = 2131297423;
    public static final int resLowerK0 = 2131297424;
    public static final int resLowerL0 = 2131297435;
    public static final int resLowerM0 = 2131297436;
    public static final int resLowerN0 = 2131297516;
    public static final int resLowerO0 = 2131297559;
    public static final int resLowerP0 = 2131297605;
    public static final int resLowerQ0 = 2131297606;
    public static final int resLowerR0 = 2131297607;
    public static final int resLowerS0 = 2131297608;
    public static final int resLowerT0 = 2131297635;
    public static final int resLowerU0 = 2131297636;
    public static final int resLowerV0 = 2131297642;
    public static final int resLowerW0 = 2131297647;
    public static final int resLowerX0 = 2131297648;
    public static final int resLowerY0 = 2131297650;
    public static final int resLowerZ0 = 2131297692;
    
    /**
     * Upper names with suffix 1 run from 2131298348 to 2131298613.
     */
    public static final int resUpperA1 = 2131298348;
    public static final int resUpperB1 = 2131298350;
    public static final int resUpperC1 = 2131298375;
    public static final int resUpperD1 = 2131298399;
    public static final int resUpperE1 = 2131298400;
    public static final int resUpperF1 = 2131298403;
    public static final int resUpperG1 = 2131298404;
    public static final int resUpperH1 = 2131298419;
    public static final int resUpperI1 = 2131298425;
    public static final int resUpperJ1 = 2131298434;
    public static final int resUpperK1 = 2131298471;
    public static final int resUpperL1 = 2131298472;
    public static final int resUpperM1 = 2131298473;
    public static final int resUpperN1 = 2131298513;
    public static final int resUpperO1 = 2131298514;
    public static final int resUpperP1 = 2131298515;
    public static final int resUpperQ1 = 2131298516;
    public static final int resUpperR1 = 2131298517;
    public static final int resUpperS1 = 2131298518;
    public static final int resUpperT1 = 2131298519;
    public static final int resUpperU1 = 2131298520;
    public static final int resUpperV1 = 2131298521;
    public static final int resUpperW1 = 2131298522;
    public static final int resUpperX1 = 2131298523;
    public static final int resUpperY1 = 2131298564;
    public static final int resUpperZ1 = 2131298613;
    /**
     * Lower names with suffix 1 start at 2131297964, one past resUpperZ0, and end at 2131298347,
     * one below resUpperA1.
     */
    public static final int resLowerA1 = 2131297964;
    public static final int resLowerB1 = 2131297965;
    public static final int resLowerC1 = 2131297966;
    public static final int resLowerD1 = 2131297967;
    public static final int resLowerE1 = 2131297968;
    public static final int resLowerF1 = 2131297969;
    public static final int resLowerG1 = 2131297970;
    public static final int resLowerH1 = 2131297977;
    public static final int resLowerI1 = 2131298014;
    public static final int resLowerJ1 = 2131298064;
    public static final int resLowerK1 = 2131298079;
    public static final int resLowerL1 = 2131298095;
    public static final int resLowerM1 = 2131298097;
    public static final int resLowerN1 = 2131298224;
    public static final int resLowerO1 = 2131298263;
    public static final int resLowerP1 = 2131298265;
    public static final int resLowerQ1 = 2131298294;
    public static final int resLowerR1 = 2131298295;
    public static final int resLowerS1 = 2131298296;
    public static final int resLowerT1 = 2131298297;
    public static final int resLowerU1 = 2131298298;
    public static final int resLowerV1 = 2131298305;
    public static final int resLowerW1 = 2131298306;
    public static final int resLowerX1 = 2131298307;
    public static final int resLowerY1 = 2131298315;
    public static final int resLowerZ1 = 2131298347;
    
    /**
     * This last group has upper names only up to E; its values run from 2131298663 to 2131298735.
     */
    public static final int resUpperA2 = 2131298663;
    public static final int resUpperB2 = 2131298665;
    public static final int resUpperC2 = 2131298666;
    public static final int resUpperD2 = 2131298724;
    public static final int resUpperE2 = 2131298735;
    /**
     * Lower names with suffix 2 start at 2131298614, one past resUpperZ1, and end at 2131298660.
     */
    public static final int resLowerA2 = 2131298614;
    public static final int resLowerB2 = 2131298615;
    public static final int resLowerC2 = 2131298616;
    public static final int resLowerD2 = 2131298620;
    public static final int resLowerE2 = 2131298621;
    public static final int resLowerF2 = 2131298622;
    public static final int resLowerG2 = 2131298623;
    public static final int resLowerH2 = 2131298624;
    public static final int resLowerI2 = 2131298625;
    public static final int resLowerJ2 = 2131298626;
    public static final int resLowerK2 = 2131298637;
    public static final int resLowerL2 = 2131298638;
    public static final int resLowerM2 = 2131298639;
    public static final int resLowerN2 = 2131298640;
    public static final int resLowerO2 = 2131298643;
    public static final int resLowerP2 = 2131298648;
    public static final int resLowerQ2 = 2131298649;
    public static final int resLowerR2 = 2131298650;
    public static final int resLowerS2 = 2131298651;
    public static final int resLowerT2 = 2131298652;
    public static final int resLowerU2 = 2131298653;
    public static final int resLowerV2 = 2131298654;
    public static final int resLowerW2 = 2131298655;
    public static final int resLowerX2 = 2131298658;
    public static final int resLowerY2 = 2131298659;
    public static final int resLowerZ2 = 2131298660;
}
