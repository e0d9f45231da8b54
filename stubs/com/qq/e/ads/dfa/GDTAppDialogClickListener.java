// Stand-in for Tencent GDT's GDTAppDialogClickListener (com.qq.e.ads.dfa): the button pressed in GDT's download
// compliance dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
