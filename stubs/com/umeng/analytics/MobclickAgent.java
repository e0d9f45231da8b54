// Stand-in for Umeng's MobclickAgent (com.umeng.analytics). Analytics is not rebuilt: the page
// collection mode is accepted and nothing is collected.
package com.umeng.analytics;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO
    }

    /**
     * Ignores the mode, unlike Umeng, which collects page views according to it.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
