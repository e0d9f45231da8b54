/*
 * A routing provider contract for showing the privacy agreement from an AppCompatActivity.
 */
package com.solvenex.base.inf;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

// 隐私协议
public interface IPrivacyAgreement extends IProvider {
    void showAgreement(AppCompatActivity activity);
}
