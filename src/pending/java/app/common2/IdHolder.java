/*
 * Keeps three ids in static fields shared across the process. Each setter ignores a value for
 * which l_2.c returns true and any value equal to the current id. A setter never stores null, and
 * mainId has no getter here.
 */
package app.common2;

import com.bytedance.common.utility.l_2;

public class IdHolder {
    private static String mainId;
    private static String subId;
    private static String extraId;

    public static String getSubId() {
        return subId;
    }

    public static String getExtraId() {
        return extraId;
    }

    public static void setSubId(String subId) {
        if (l_2.c(subId) || subId.equals(IdHolder.subId)){
            return;
        }

        IdHolder.subId = subId;
    }

    public static void setExtraId(String extraId) {
        if (l_2.c(extraId) || extraId.equals(IdHolder.extraId)) {
            return;
        }

        IdHolder.extraId = extraId;
    }

    public static void setMainId(String mainId) {
        if (l_2.c(mainId) || mainId.equals(IdHolder.mainId)) {
            return;
        }

        IdHolder.mainId = mainId;
    }
}
