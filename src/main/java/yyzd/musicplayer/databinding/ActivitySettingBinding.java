/*
 * Binds layout activity_setting, keeping one field for each of its image views, linear and
 * relative layouts, SwitchCompat switches and text views, under a LinearLayout root that getRoot
 * returns. inflate builds the tree with no parent and passes it to bind. bind fetches every view
 * by id through ActivityPlayerBinding.req and passes them all by position into the constructor.
 * bind does no checking of its own, so its id list and the constructor's parameter list must stay
 * in step.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are declared in string order of their names, so linearLayout10 to linearLayout18 sit
 * between linearLayout1 and linearLayout2. Within each view type, the numbers instead follow the
 * order in which the views appear in the constructor's parameter list and in bind.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Six image views. imageView1 is the third constructor parameter, right after linearLayout1,
     * and imageView6 is the second to last, just before relativeLayout20.
     */
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    /**
     * Eighteen linear layouts. linearLayout1 is the first view after the root, both in the
     * parameter list and in bind.
     */
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout10;
    public final LinearLayout linearLayout11;
    public final LinearLayout linearLayout12;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout14;
    public final LinearLayout linearLayout15;
    public final LinearLayout linearLayout16;
    public final LinearLayout linearLayout17;
    public final LinearLayout linearLayout18;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout9;
    /**
     * Nineteen relative layouts are declared here. relativeLayout20, the last constructor
     * parameter, is declared on its own after the constructor.
     */
    public final RelativeLayout relativeLayout1;
    public final RelativeLayout relativeLayout10;
    public final RelativeLayout relativeLayout11;
    public final RelativeLayout relativeLayout12;
    public final RelativeLayout relativeLayout13;
    public final RelativeLayout relativeLayout14;
    public final RelativeLayout relativeLayout15;
    public final RelativeLayout relativeLayout16;
    public final RelativeLayout relativeLayout17;
    public final RelativeLayout relativeLayout18;
    public final RelativeLayout relativeLayout19;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout relativeLayout3;
    public final RelativeLayout relativeLayout4;
    public final RelativeLayout relativeLayout5;
    public final RelativeLayout relativeLayout6;
    public final RelativeLayout relativeLayout7;
    public final RelativeLayout relativeLayout8;
    public final RelativeLayout relativeLayout9;
    /**
     * Thirteen SwitchCompat switches. This class only stores them: it reads no state from them and
     * sets no listeners.
     */
    public final SwitchCompat switchCompat1;
    public final SwitchCompat switchCompat10;
    public final SwitchCompat switchCompat11;
    public final SwitchCompat switchCompat12;
    public final SwitchCompat switchCompat13;
    public final SwitchCompat switchCompat2;
    public final SwitchCompat switchCompat3;
    public final SwitchCompat switchCompat4;
    public final SwitchCompat switchCompat5;
    public final SwitchCompat switchCompat6;
    public final SwitchCompat switchCompat7;
    public final SwitchCompat switchCompat8;
    public final SwitchCompat switchCompat9;
    /**
     * Sixteen text views, from textView1 (seventh parameter, after linearLayout2) to textView16
     * (right after linearLayout16).
     */
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    /**
     * The view that bind received, cast to LinearLayout; getRoot returns it as well.
     */
    public final LinearLayout rootLayout;

    /**
     * Returns the stored root view itself, so adding it to a container brings every bound view
     * along with it.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Parameters follow the order in which bind fetches the views, not their type, so views of one
     * type are scattered through the list. Callers must pass every argument in exactly this order.
     * Neighbouring parameters of the same type would compile just as well if swapped, and would
     * then hold the wrong views.
     */
    public ActivitySettingBinding(LinearLayout rootLayout,
                                   LinearLayout linearLayout1,
                                   ImageView imageView1,
                                   RelativeLayout relativeLayout1,
                                   RelativeLayout relativeLayout2,
                                   LinearLayout linearLayout2,
                                   TextView textView1,
                                   RelativeLayout relativeLayout3,
                                   SwitchCompat switchCompat1,
                                   LinearLayout linearLayout3,
                                   RelativeLayout relativeLayout4,
                                   SwitchCompat switchCompat2,
                                   LinearLayout linearLayout4,
                                   RelativeLayout relativeLayout5,
                                   SwitchCompat switchCompat3,
                                   RelativeLayout relativeLayout6,
                                   RelativeLayout relativeLayout7,
                                   TextView textView2,
                                   ImageView imageView2,
                                   ImageView imageView3,
                                   TextView textView3,
                                   TextView textView4,
                                   LinearLayout linearLayout5,
                                   TextView textView5,
                                   TextView textView6,
                                   LinearLayout linearLayout6,
                                   TextView textView7,
                                   RelativeLayout relativeLayout8,
                                   SwitchCompat switchCompat4, ImageView imageView4, RelativeLayout relativeLayout9, LinearLayout linearLayout7, ImageView imageView5, RelativeLayout relativeLayout10, LinearLayout linearLayout8, RelativeLayout relativeLayout11, SwitchCompat switchCompat5, RelativeLayout relativeLayout12, SwitchCompat switchCompat6, RelativeLayout relativeLayout13, SwitchCompat switchCompat7, LinearLayout linearLayout9, LinearLayout linearLayout10, LinearLayout linearLayout11, TextView textView8, LinearLayout linearLayout12, TextView textView9, RelativeLayout relativeLayout14, SwitchCompat switchCompat8, TextView textView10, LinearLayout linearLayout13, TextView textView11, SwitchCompat switchCompat9, RelativeLayout relativeLayout15, LinearLayout linearLayout14, SwitchCompat switchCompat10, TextView textView12, TextView textView13, TextView textView14, TextView textView15, LinearLayout linearLayout15, LinearLayout linearLayout16, TextView textView16, RelativeLayout relativeLayout16, LinearLayout linearLayout17, LinearLayout linearLayout18, RelativeLayout relativeLayout17, SwitchCompat switchCompat11, RelativeLayout relativeLayout18, SwitchCompat switchCompat12, RelativeLayout relativeLayout19, SwitchCompat switchCompat13, ImageView imageView6, RelativeLayout relativeLayout20) {
        // Each parameter goes into the field of the same name, in parameter order. Every field is
        // final, so removing a view means deleting its field, parameter, assignment and bind
        // argument together, or the code no longer compiles.
        this.rootLayout = rootLayout;
        this.linearLayout1 = linearLayout1;
        this.imageView1 = imageView1;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.linearLayout2 = linearLayout2;
        this.textView1 = textView1;
        this.relativeLayout3 = relativeLayout3;
        // switchCompat1 follows relativeLayout3, as 11 of the 13 switches follow a relative
        // layout. The exceptions are switchCompat9, which follows textView11, and switchCompat10,
        // which follows linearLayout14.
        this.switchCompat1 = switchCompat1;
        this.linearLayout3 = linearLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.switchCompat2 = switchCompat2;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.switchCompat3 = switchCompat3;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.textView2 = textView2;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.linearLayout5 = linearLayout5;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.linearLayout6 = linearLayout6;
        this.textView7 = textView7;
        this.relativeLayout8 = relativeLayout8;
        this.switchCompat4 = switchCompat4;
        this.imageView4 = imageView4;
        this.relativeLayout9 = relativeLayout9;
        this.linearLayout7 = linearLayout7;
        this.imageView5 = imageView5;
        this.relativeLayout10 = relativeLayout10;
        this.linearLayout8 = linearLayout8;
        this.relativeLayout11 = relativeLayout11;
        this.switchCompat5 = switchCompat5;
        this.relativeLayout12 = relativeLayout12;
        this.switchCompat6 = switchCompat6;
        this.relativeLayout13 = relativeLayout13;
        this.switchCompat7 = switchCompat7;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.textView8 = textView8;
        this.linearLayout12 = linearLayout12;
        this.textView9 = textView9;
        this.relativeLayout14 = relativeLayout14;
        this.switchCompat8 = switchCompat8;
        this.textView10 = textView10;
        this.linearLayout13 = linearLayout13;
        this.textView11 = textView11;
        this.switchCompat9 = switchCompat9;
        this.relativeLayout15 = relativeLayout15;
        this.linearLayout14 = linearLayout14;
        this.switchCompat10 = switchCompat10;
        // textView12 to textView15 are four consecutive parameters, the longest run of one type in
        // the list. Swapping any two of them in bind still compiles and binds the wrong text
        // views.
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.textView16 = textView16;
        this.relativeLayout16 = relativeLayout16;
        this.linearLayout17 = linearLayout17;
        this.linearLayout18 = linearLayout18;
        this.relativeLayout17 = relativeLayout17;
        this.switchCompat11 = switchCompat11;
        this.relativeLayout18 = relativeLayout18;
        this.switchCompat12 = switchCompat12;
        this.relativeLayout19 = relativeLayout19;
        this.switchCompat13 = switchCompat13;
        this.imageView6 = imageView6;
        this.relativeLayout20 = relativeLayout20;
    }

    /**
     * Declared after the constructor, which Java allows. Being final, it must still be assigned
     * exactly once there, as the last assignment does.
     */
    public final RelativeLayout relativeLayout20;

    /** Inflates layout activity_setting; each view is found by the id named after its field. */
    public static ActivitySettingBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to turn them into
        // layout params, and the tree is not attached anywhere. The caller must attach getRoot
        // itself.
        View root = inflater.inflate(yyzd.musicplayer.R.layout.activity_setting, null, false);
        return bind(root);
    }

    /**
     * Expects a root view that is a LinearLayout with every setting_ id below somewhere in its
     * tree.
     */
    public static ActivitySettingBinding bind(View root) {
        // Arguments are evaluated left to right. The root cast comes first, so a root of another
        // type fails with ClassCastException before any lookup. Each req call then runs in list
        // order, from linearLayout1 to relativeLayout20, so if req throws, it does so at the
        // earliest failing id in this order.
        return new ActivitySettingBinding((LinearLayout) root,
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout1),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView1),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout1),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout2),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout2),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView1),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout3),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat1),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout3),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout4),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat2),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout4),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout5),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat3),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout6),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout7),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView2),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView2),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView3),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView3),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView4),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout5),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView5),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView6),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout6),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView7),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout8),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat4),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView4),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout9),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout7),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView5),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout10),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout8),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout11),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat5),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout12),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat6),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout13),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat7),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout9),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout10),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout11),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView8),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout12),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView9),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout14),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat8),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView10),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout13),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView11),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat9),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout15),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout14),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat10),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView12),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView13),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView14),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView15),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout15),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout16),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_textView16),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout16),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout17),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_linearLayout18),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout17),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat11),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout18),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat12),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout19),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_switchCompat13),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_imageView6),
                ActivityPlayerBinding.req(root, yyzd.musicplayer.R.id.setting_relativeLayout20));
    }
}
