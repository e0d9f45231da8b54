// Stand-in for Tencent GDT's DownAPPConfirmPolicy (com.qq.e.ads.cfg; the GDT SDK is not on Maven Central): whether
// an app download asks the user first. Handed to the mediation slot as an extra only.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
