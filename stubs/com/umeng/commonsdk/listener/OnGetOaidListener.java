// Stand-in for Umeng's OnGetOaidListener (com.umeng.commonsdk): receives the device OAID.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
