// Stand-in for ByteDance AppLog's InitConfig (com.bytedance.applog): the settings AppLog.init takes.
package com.bytedance.applog;

public class InitConfig {
    private final String channel;
    /** Fields under their shipped names: d the report servers, f the storage name, g logging; e and h are further
     * switches the stand-in only keeps. */
    public int d;
    public boolean e;
    public String f;
    public boolean g;
    public boolean h;

    public InitConfig(String channel) {
        this.channel = channel;
    }

    public boolean isLogEnable() {
        return g;
    }
}
