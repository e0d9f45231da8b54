// Stand-in for ByteDance AppLog's InitConfig (com.bytedance.applog): the settings AppLog.init takes.
package com.bytedance.applog;

public class InitConfig {
    private final String channel;
    private int uriConfig;
    private boolean logEnable;

    public InitConfig(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }
}
