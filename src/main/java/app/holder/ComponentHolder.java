/*
 * Eagerly built AppLinkHandler(0) in a public, reassignable static field.
 */
package app.holder;

import app.jaldemex.AppLinkHandler;

/** Holds the shared app-link handler of the download code. */
public final class ComponentHolder {
    public static AppLinkHandler appLinkHandler = new AppLinkHandler(0);
}
