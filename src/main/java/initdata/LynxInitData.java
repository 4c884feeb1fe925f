package initdata;

import com.zenlafen.tasm.TemplateData;

/** The data a host hands a Lynx page to be first rendered with (over the page's other init data). */
public class LynxInitData {
    private final TemplateData templateData;

    public LynxInitData(TemplateData templateData) {
        this.templateData = templateData;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }
}
