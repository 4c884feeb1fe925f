package btmtoken;

import com.bytedance.android.bcm.api.model.BcmParams;
import com.bytedance.android.btm.api.model.PageFinder;

/**
 * What a source token for a jump out of a page is made from: the btm the jump starts at, the finder of the page it
 * starts on, and the bcm params that go with it.
 */
public class JumpSourceTokenParams {
    private String btm = "";
    private PageFinder pageFinder;
    private BcmParams bcmParams;

    public String getBtm() {
        return btm;
    }

    public void setBtm(String btm) {
        this.btm = btm;
    }

    public PageFinder getPageFinder() {
        return pageFinder;
    }

    public void setPageFinder(PageFinder pageFinder) {
        this.pageFinder = pageFinder;
    }

    public BcmParams getBcmParams() {
        return bcmParams;
    }

    public void setBcmParams(BcmParams bcmParams) {
        this.bcmParams = bcmParams;
    }
}
