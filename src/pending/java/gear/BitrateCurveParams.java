/*
 * Holds the high-quality and lower-quality SrCurve settings, mapped from JSON keys by Gson; either
 * is null if its key is absent.
 */
package gear;

import com.google.gson.annotations.SerializedName;

public class BitrateCurveParams {
    @SerializedName("high_qlty_param")
    private SrCurve highQualityParam;

    @SerializedName("lower_qlty_curv_param")
    private SrCurve lowerQualityParam;

    public SrCurve getHighQualityParam() {
        return highQualityParam;
    }

    public SrCurve getLowerQualityParam() {
        return lowerQualityParam;
    }
}
