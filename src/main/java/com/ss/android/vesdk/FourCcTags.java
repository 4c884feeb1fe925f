/*
 * Builds integer four-character tags. packTag puts three ASCII characters in the top three bytes
 * and a number in the low byte, and negatedTag negates that result. The constants are grouped by
 * their three-letter prefix. The EEI and ERA groups are negative and every other group is
 * positive. The static initialisers call the private helpers when the class loads.
 */
package com.ss.android.vesdk;

/**
 * four cc定义
 *
 */
public class FourCcTags {
    /**
     * For example, 'M' is 0x4D, 'E' is 0x45, 'O' is 0x4F and 163 is 0xA3, so MEO_163 is
     * 0x4D454FA3; the order of declarations inside a group does not change any value.
     */
    public static final int MEO_163 = packTag('M', 'E', 'O', 163);
    public static final int MEO_164 = packTag('M', 'E', 'O', 164);
    public static final int MEO_166 = packTag('M', 'E', 'O', 166);
    public static final int MEO_167 = packTag('M', 'E', 'O', 167);
    public static final int MEO_172 = packTag('M', 'E', 'O', 172);
    public static final int MEO_174 = packTag('M', 'E', 'O', 174);
    public static final int MEO_175 = packTag('M', 'E', 'O', 175);
    public static final int MEO_182 = packTag('M', 'E', 'O', 182);
    public static final int MEO_183 = packTag('M', 'E', 'O', 183);
    public static final int MEO_184 = packTag('M', 'E', 'O', 184);
    public static final int MEO_187 = packTag('M', 'E', 'O', 187);
    public static final int MEO_185 = packTag('M', 'E', 'O', 185);

    /**
     * IRT_1 packs 0x49, 0x52, 0x54 and 1 into 0x49525401; each later IRT constant differs from it
     * only in the low byte.
     */
    public static final int IRT_1 = packTag('I', 'R', 'T', 1);
    public static final int IRT_2 = packTag('I', 'R', 'T', 2);
    public static final int IRT_3 = packTag('I', 'R', 'T', 3);
    public static final int IRT_5 = packTag('I', 'R', 'T', 5);
    public static final int IRT_6 = packTag('I', 'R', 'T', 6);
    public static final int IRT_9 = packTag('I', 'R', 'T', 9);
    public static final int IRT_10 = packTag('I', 'R', 'T', 10);
    public static final int IRT_11 = packTag('I', 'R', 'T', 11);
    public static final int IRT_12 = packTag('I', 'R', 'T', 12);
    public static final int IRT_13 = packTag('I', 'R', 'T', 13);
    public static final int IRT_14 = packTag('I', 'R', 'T', 14);
    public static final int IRT_15 = packTag('I', 'R', 'T', 15);
    public static final int IRT_16 = packTag('I', 'R', 'T', 16);
    public static final int IRT_17 = packTag('I', 'R', 'T', 17);
    public static final int IRT_18 = packTag('I', 'R', 'T', 18);
    public static final int IRT_19 = packTag('I', 'R', 'T', 19);
    public static final int IRT_20 = packTag('I', 'R', 'T', 20);
    public static final int IRT_21 = packTag('I', 'R', 'T', 21);
    public static final int IRT_22 = packTag('I', 'R', 'T', 22);
    public static final int IRT_23 = packTag('I', 'R', 'T', 23);
    public static final int IRT_24 = packTag('I', 'R', 'T', 24);
    public static final int IRT_25 = packTag('I', 'R', 'T', 25);
    public static final int IRT_26 = packTag('I', 'R', 'T', 26);
    public static final int IRT_27 = packTag('I', 'R', 'T', 27);
    public static final int IRT_28 = packTag('I', 'R', 'T', 28);

    public static final int MEO_190 = packTag('M', 'E', 'O', 190);
    public static final int MEO_191 = packTag('M', 'E', 'O', 191);
    public static final int MEO_222 = packTag('M', 'E', 'O', 222);
    public static final int IRT_29 = packTag('I', 'R', 'T', 29);
    public static final int IRT_31 = packTag('I', 'R', 'T', 31);
    public static final int IRT_32 = packTag('I', 'R', 'T', 32);
    public static final int IRT_37 = packTag('I', 'R', 'T', 37);
    public static final int IRT_38 = packTag('I', 'R', 'T', 38);
    public static final int IRT_39 = packTag('I', 'R', 'T', 39);

    public static final int IRT_48 = packTag('I', 'R', 'T', 48);
    public static final int IRT_49 = packTag('I', 'R', 'T', 49);
    public static final int IRT_50 = packTag('I', 'R', 'T', 50);
    public static final int IRT_59 = packTag('I', 'R', 'T', 59);
    public static final int IRT_60 = packTag('I', 'R', 'T', 60);
    public static final int IRT_61 = packTag('I', 'R', 'T', 61);
    public static final int IRT_62 = packTag('I', 'R', 'T', 62);
    public static final int IRT_63 = packTag('I', 'R', 'T', 63);
    /**
     * It takes the same arguments as IRT_63, so both constants hold one value: code that compares
     * tags cannot tell them apart, and one switch cannot use both as case labels.
     */
    public static final int IRT_63_ALT = packTag('I', 'R', 'T', 63);
    public static final int IRT_64 = packTag('I', 'R', 'T', 64);
    public static final int IRT_65 = packTag('I', 'R', 'T', 65);
    public static final int IRT_66 = packTag('I', 'R', 'T', 66);
    public static final int IRT_67 = packTag('I', 'R', 'T', 67);
    public static final int IRT_68 = packTag('I', 'R', 'T', 68);
    
    /**
     * IAC_1 is 0x49414301 and EAC_1 is 0x45414301, so with the same number the two groups differ
     * only in the first byte.
     */
    public static final int IAC_1 = packTag('I', 'A', 'C', 1);
    public static final int IAC_2 = packTag('I', 'A', 'C', 2);
    public static final int IAC_3 = packTag('I', 'A', 'C', 3);
    public static final int IAC_4 = packTag('I', 'A', 'C', 4);
    public static final int IAC_5 = packTag('I', 'A', 'C', 5);
    public static final int IAC_6 = packTag('I', 'A', 'C', 6);
    public static final int IAC_16 = packTag('I', 'A', 'C', 16);
    public static final int EAC_1 = packTag('E', 'A', 'C', 1);
    public static final int EAC_2 = packTag('E', 'A', 'C', 2);
    public static final int EAC_3 = packTag('E', 'A', 'C', 3);

    public static final int MEO_218 = packTag('M', 'E', 'O', 218);
    public static final int MEO_221 = packTag('M', 'E', 'O', 221);

    /**
     * This one is negated: EEI_1 is -(0x45454901), a negative int, so it cannot equal any of the
     * positive tags in this class.
     */
    public static final int EEI_1 = negatedTag('E', 'E', 'I', 1);

    /**
     * ERA_1 is -(0x45524101), and the whole ERA group is negative like EEI_1.
     */
    public static final int ERA_1 = negatedTag('E', 'R', 'A', 1);
    public static final int ERA_2 = negatedTag('E', 'R', 'A', 2);
    public static final int ERA_3 = negatedTag('E', 'R', 'A', 3);
    public static final int ERA_16 = negatedTag('E', 'R', 'A', 16);
    public static final int ERA_17 = negatedTag('E', 'R', 'A', 17);
    public static final int ERA_18 = negatedTag('E', 'R', 'A', 18);

    /**
     * MAR_83 packs 'M', 'A', 'R' and 83 (0x53) into 0x4D415253.
     */
    public static final int MAR_83 = packTag('M', 'A', 'R', 83);
    public static final int MAR_84 = packTag('M', 'A', 'R', 84);



    /**
     * For the calls in this class packTag returns a positive int, so multiplying by -1 cannot
     * overflow and gives a negative value.
     */
    private static int negatedTag(char first, char second, char third, int forth) {
        return -1 * packTag(first, second, third, forth);
    }


    /**
     * Each character's code goes into its own byte: first into bits 24–31, second into 16–23 and
     * third into 8–15, and forth is ORed into bits 0–7. forth must stay within 0–255, as every
     * call here does, because a larger value would spill into the third character's bits.
     * Uppercase ASCII codes are below 0x80, so the sign bit stays clear and the result is
     * positive.
     */
    private static int packTag(char first, char second, char third, int forth) {
        return ((int) first << 24) | ((int) second << 16) | ((int) third << 8) | forth;
    }

}
