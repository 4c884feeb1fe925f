/*
 * Holds string resource ids as static int constants: three continent group names, then one region
 * name for each two-letter suffix. Callers read each id through the field named after its
 * resource.
 */
package app.user;

/** The resources that the callers read under this name, each the R value it names. */
public final class RegionRes {
    /**
     * Group names come first, then the region names in alphabetical order of suffix. Each field's
     * suffix matches the resource name's suffix.
     */
    public static final int groupNameAmerica = R.string.group_name_america;
    public static final int groupNameAsia = R.string.group_name_asia;
    public static final int groupNameEurope = R.string.group_name_europe;
    /**
     * Fifteen region suffixes follow, the same set that the flag constants in ValidationEngine
     * use. A new region needs a field here and a matching string resource.
     */
    public static final int regionNameBr = R.string.region_name_br;
    public static final int regionNameDe = R.string.region_name_de;
    public static final int regionNameEs = R.string.region_name_es;
    public static final int regionNameFr = R.string.region_name_fr;
    public static final int regionNameGb = R.string.region_name_gb;
    public static final int regionNameId = R.string.region_name_id;
    public static final int regionNameIe = R.string.region_name_ie;
    public static final int regionNameIt = R.string.region_name_it;
    public static final int regionNameMx = R.string.region_name_mx;
    public static final int regionNameMy = R.string.region_name_my;
    public static final int regionNamePh = R.string.region_name_ph;
    public static final int regionNameSg = R.string.region_name_sg;
    public static final int regionNameTh = R.string.region_name_th;
    public static final int regionNameUs = R.string.region_name_us;
    public static final int regionNameVn = R.string.region_name_vn;
}
