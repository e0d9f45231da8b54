// Stand-in for Tencent GDT's NativeUnifiedADData (com.qq.e.ads.nativ): one loaded unified native ad (the code only
// passes it along).
package com.qq.e.ads.nativ;

/**
 * Empty here, unlike GDT's ad data.
 */
public interface NativeUnifiedADData {
}
