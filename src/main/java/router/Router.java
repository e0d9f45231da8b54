/*
 * Holds one static logger, built when the class loads; the private constructor keeps the class
 * from being instantiated.
 */
package router;

import com.alibaba.android.arouter.facade.template.ILogger;

import app.jaldemex.AppLinkHandler;

/**
 * The router's shared logger (tag "ARouter::" by default).
 */
public final class Router {
    public static final ILogger logger = new AppLinkHandler(3);

    private Router() {
    }
}
