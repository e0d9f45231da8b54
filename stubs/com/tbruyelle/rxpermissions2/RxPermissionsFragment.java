// Stand-in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2, JitPack only):
// the headless AndroidX fragment that permission requests are made through.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

/**
 * Requests no permissions and reports none, unlike RxPermissions' fragment, which asks the system
 * and forwards each result.
 */
public class RxPermissionsFragment extends Fragment {
    public RxPermissionsFragment() {
    }
}
