/*
 * Keeps a single loading dialog and shows or hides it. show creates the dialog on first use and
 * adds it through a fragment transaction. The shown flag makes repeated show calls do nothing
 * until close dismisses the dialog and clears the flag. The same dialog instance is reused for
 * later shows.
 */
package com.solvenex.base.helper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvenex.base.dialog.AndroidLoadingDialog;

import java.lang.reflect.Field;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LoadingDialogHelper {
    /**
     * getInstance casts this lazy's value to LoadingDialogHelper, so the factory must produce one.
     */
    public static final Object instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(1));
    public AndroidLoadingDialog dialog;
    public boolean shown;

    public static LoadingDialogHelper getInstance() {
        return (LoadingDialogHelper) ((kotlin.Lazy) instance).getValue();
    }

    public void close() {
        if(dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        this.shown = false;
    }

    public void show(FragmentManager fm) {
        boolean flag;
        flag = shown;
        if(flag) {
            return;
        }
        if(this.dialog == null) {
            this.dialog = new AndroidLoadingDialog();
        }
        // With a null FragmentManager nothing is shown and shown stays false, so a later call can
        // still display the dialog.
        if(fm != null) {
            AndroidLoadingDialog dialog = this.dialog;
            if(dialog != null){
                try{
                    // Sets the private flags that DialogFragment.show sets, because the fragment
                    // is added directly instead. A missing or inaccessible field is only logged,
                    // and the add still goes ahead.
                    Field field = DialogFragment.class.getDeclaredField("mDismissed");
                    field.setAccessible(true);
                    field.set(dialog, Boolean.FALSE);
                }catch (NoSuchFieldException e){
                    e.printStackTrace();
                }catch (IllegalAccessException e){
                    e.printStackTrace();
                }

                try{

                    Field field = DialogFragment.class.getDeclaredField("mShownByMe");
                    field.setAccessible(true);
                    field.set(dialog, Boolean.TRUE);
                }
                catch (NoSuchFieldException e){
                    e.printStackTrace();
                }
                catch (IllegalAccessException e){
                    e.printStackTrace();
                }

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(dialog, "loadingDialog");
                // commitAllowingStateLoss lets the add go ahead even after the host's state is
                // saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            }
            shown = true;
        }
    }
}
