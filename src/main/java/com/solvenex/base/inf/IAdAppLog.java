/*
 * A routing provider contract for logging an app event by its name.
 */
package com.solvenex.base.inf;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAdAppLog extends IProvider {
    void logEvent(String event);
}
