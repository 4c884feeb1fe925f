/*
 * Holds flag drawable resource ids as static int constants. It uses the same fifteen suffixes, in
 * the same alphabetical order, as the region name constants in RegionRes.
 */
package app.user;

/** The country flags that the callers read under this name, each the R value it names. */
public final class ValidationEngine {
    public static final int flagBr = R.drawable.flag_br;
    public static final int flagDe = R.drawable.flag_de;
    public static final int flagEs = R.drawable.flag_es;
    public static final int flagFr = R.drawable.flag_fr;
    public static final int flagGb = R.drawable.flag_gb;
    public static final int flagId = R.drawable.flag_id;
    public static final int flagIe = R.drawable.flag_ie;
    public static final int flagIt = R.drawable.flag_it;
    public static final int flagMx = R.drawable.flag_mx;
    public static final int flagMy = R.drawable.flag_my;
    public static final int flagPh = R.drawable.flag_ph;
    public static final int flagSg = R.drawable.flag_sg;
    public static final int flagTh = R.drawable.flag_th;
    public static final int flagUs = R.drawable.flag_us;
    public static final int flagVn = R.drawable.flag_vn;

    /**
     * The private constructor keeps the class from being instantiated from outside, since it only
     * holds constants.
     */
    private ValidationEngine() {
    }
}
