/*
 * Holds integer view resource ids as public static final fields for other code to read; the class
 * has no methods and no state beyond these values. Every field except the last is set from an int
 * literal, which makes it a compile-time constant: the compiler copies the value into any class
 * that reads it, so a changed value here reaches that class only after it is recompiled. The names
 * fall into series by letter, with a 0 suffix, and for some lowercase letters a 1 suffix, marking
 * further series.
 */
package app.ids4;

/** Raw Android view resource ids. */
final public class ViewIds {

    /**
     * Uppercase plain series, resIdA through resIdZ: values rise with the letter, from 2131296883
     * for resIdA to 2131297501 for resIdZ. No value here or in any other series in this class
     * repeats, so all the literal constants can serve together as case labels in one switch
     * without a duplicate-label error.
     */
    public static final int resIdA = 2131296883;
    /**
     * Each uppercase letter has a 0 counterpart, and these form their own ascending run, from
     * 2131297945 for resIdA0 to 2131298324 for resIdZ0. The whole run lies above resIdZ, so the
     * name pairing by letter implies no fixed gap between a plain id and its 0 counterpart.
     */
    public static final int resIdA0 = 2131297945;
    public static final int resIdB = 2131296884;
    public static final int resIdB0 = 2131297946;
    public static final int resIdC = 2131296885;
    public static final int resIdC0 = 2131297947;
    public static final int resIdD = 2131296886;
    public static final int resIdD0 = 2131297948;
    public static final int resIdE = 2131296887;
    public static final int resIdE0 = 2131297949;
    public static final int resIdF = 2131296888;
    public static final int resIdF0 = 2131297950;
    public static final int resIdG = 2131296889;
    public static final int resIdG0 = 2131297951;
    public static final int resIdH = 2131296891;
    public static final int resIdH0 = 2131297952;
    public static final int resIdI = 2131296893;
    public static final int resIdI0 = 2131297953;
    public static final int resIdJ = 2131296894;
    public static final int resIdJ0 = 2131297954;
    public static final int resIdK = 2131296914;
    public static final int resIdK0 = 2131297955;
    public static final int resIdL = 2131297031;
    public static final int resIdL0 = 2131297956;
    public static final int resIdM = 2131297032;
    public static final int resIdM0 = 2131297957;
    public static final int resIdN = 2131297210;
    public static final int resIdN0 = 2131297974;
    public static final int resIdO = 2131297234;
    public static final int resIdO0 = 2131298035;
    public static final int resIdP = 2131297255;
    public static final int resIdP0 = 2131298234;
    public static final int resIdQ = 2131297258;
    public static final int resIdQ0 = 2131298248;
    public static final int resIdR = 2131297277;
    public static final int resIdR0 = 2131298249;
    public static final int resIdS = 2131297345;
    public static final int resIdS0 = 2131298250;
    public static final int resIdT = 2131297425;
    public static final int resIdT0 = 2131298251;
    public static final int resIdU = 2131297496;
    public static final int resIdU0 = 2131298252;
    public static final int resIdV = 2131297497;
    public static final int resIdV0 = 2131298258;
    public static final int resIdW = 2131297498;
    public static final int resIdW0 = 2131298281;
    public static final int resIdX = 2131297499;
    public static final int resIdX0 = 2131298285;
    public static final int resIdY = 2131297500;
    public static final int resIdY0 = 2131298303;
    public static final int resIdZ = 2131297501;
    public static final int resIdZ0 = 2131298324;
    /**
     * Lowercase series: letters a to k each carry three constants (plain, 0 and 1), and each of
     * the three runs rises with the letter, for example resIdLowerA1 = 2131298350 up to
     * resIdLowerK1 = 2131298711.
     */
    public static final int resIdLowerA = 2131296350;
    public static final int resIdLowerA0 = 2131297502;
    public static final int resIdLowerA1 = 2131298350;
    public static final int resIdLowerB = 2131296422;
    public static final int resIdLowerB0 = 2131297503;
    public static final int resIdLowerB1 = 2131298419;
    public static final int resIdLowerC = 2131296472;
    public static final int resIdLowerC0 = 2131297504;
    public static final int resIdLowerC1 = 2131298425;
    public static final int resIdLowerD = 2131296501;
    public static final int resIdLowerD0 = 2131297505;
    public static final int resIdLowerD1 = 2131298674;
    public static final int resIdLowerE = 2131296568;
    public static final int resIdLowerE0 = 2131297506;
    public static final int resIdLowerE1 = 2131298680;
    public static final int resIdLowerF = 2131296729;
    public static final int resIdLowerF0 = 2131297557;
    public static final int resIdLowerF1 = 2131298682;
    public static final int resIdLowerG = 2131296733;
    public static final int resIdLowerG0 = 2131297567;
    public static final int resIdLowerG1 = 2131298683;
    public static final int resIdLowerH = 2131296760;
    public static final int resIdLowerH0 = 2131297700;
    public static final int resIdLowerH1 = 2131298688;
    public static final int resIdLowerI = 2131296764;
    public static final int resIdLowerI0 = 2131297701;
    public static final int resIdLowerI1 = 2131298700;
    public static final int resIdLowerJ = 2131296831;
    public static final int resIdLowerJ0 = 2131297702;
    public static final int resIdLowerJ1 = 2131298704;
    public static final int resIdLowerK = 2131296832;
    public static final int resIdLowerK0 = 2131297704;
    public static final int resIdLowerK1 = 2131298711;
    /**
     * From l onward the lowercase letters have only a plain and a 0 constant, so no resIdLowerL1
     * through resIdLowerZ1 exists.
     */
    public static final int resIdLowerL = 2131296834;
    public static final int resIdLowerL0 = 2131297705;
    public static final int resIdLowerM = 2131296835;
    public static final int resIdLowerM0 = 2131297749;
    public static final int resIdLowerN = 2131296836;
    public static final int resIdLowerN0 = 2131297762;
    public static final int resIdLowerO = 2131296837;
    public static final int resIdLowerO0 = 2131297770;
    public static final int resIdLowerP = 2131296838;
    public static final int resIdLowerP0 = 2131297799;
    public static final int resIdLowerQ = 2131296839;
    public static final int resIdLowerQ0 = 2131297816;
    public static final int resIdLowerR = 2131296840;
    public static final int resIdLowerR0 = 2131297817;
    public static final int resIdLowerS = 2131296874;
    public static final int resIdLowerS0 = 2131297818;
    public static final int resIdLowerT = 2131296876;
    public static final int resIdLowerT0 = 2131297819;
    public static final int resIdLowerU = 2131296877;
    public static final int resIdLowerU0 = 2131297820;
    public static final int resIdLowerV = 2131296878;
    public static final int resIdLowerV0 = 2131297821;
    public static final int resIdLowerW = 2131296879;
    public static final int resIdLowerW0 = 2131297822;
    public static final int resIdLowerX = 2131296880;
    public static final int resIdLowerX0 = 2131297823;
    public static final int resIdLowerY = 2131296881;
    public static final int resIdLowerY0 = 2131297828;
    public static final int resIdLowerZ = 2131296882;
    public static final int resIdLowerZ0 = 2131297890;
    /**
     * Unlike every field above, this value is copied from resources.R.id.explore_tag rather than
     * written as a literal. It is a compile-time constant, usable as a switch case label and
     * inlined into readers, only if that source field is itself a constant expression. Otherwise
     * it is assigned when ViewIds is initialized and read at run time.
     */
    public static final int exploreTag = resources.R.id.explore_tag;
}
