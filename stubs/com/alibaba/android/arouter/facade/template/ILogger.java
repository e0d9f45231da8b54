// Stand-in for arouter-api's ILogger: the router's logger interface (the project implements it).
package com.alibaba.android.arouter.facade.template;

public interface ILogger {
    void showLog(boolean isShowLog);

    void showStackTrace(boolean isShowStackTrace);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable e);

    void monitor(String message);

    boolean isMonitorMode();

    String getDefaultTag();
}
