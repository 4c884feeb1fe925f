/*
 * Holds one int constant. The long literal lies within int range, so the cast keeps its value, and
 * as a constant expression it is copied into the classes that read it.
 */
package app.res2;

public final class ResIdHolderA {
    
    public static final int resId = (int) +2131298132L;
}
