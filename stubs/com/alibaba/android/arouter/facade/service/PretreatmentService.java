// Stand-in for arouter-api's PretreatmentService: a provider that may stop a navigation before it starts.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface PretreatmentService extends IProvider {
    /** Returns false to stop the navigation. */
    boolean onPretreatment(Context context, Postcard postcard);
}
