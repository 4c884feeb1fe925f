package gear;

/**
 * There are no setters or constructor here, so either getter may return null.
 */
public class BitrateCurveParams {
    @r01.c_2("high_qlty_param")
    private SrCurve highQualityParam;

    @r01.c_2("lower_qlty_curv_param")
    private SrCurve lowerQualityParam;

    public SrCurve getHighQualityParam() {
        return highQualityParam;
    }

    public SrCurve getLowerQualityParam() {
        return lowerQualityParam;
    }
}
