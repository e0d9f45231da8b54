/*
 * Holds the views of the player settings screen, which are passed in already found to a public
 * constructor. There is no inflate or bind, so the caller must look up every view and pass it in
 * parameter order, and the constructor performs no null checks. Several extra fields are aliases
 * that point at the same objects as the main fields rather than at separate views.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solvenex.base.views.SwitchButton;

/**
 * View binding of layout activity_player_setting, built by PlayerSettingActivity. The ad container
 * and the desktop-lyric switch are also held under the names their callers use, and the five
 * switches by row index (the ad-gated rows: 0 shake, 1 desktop lyric, 2 status-bar lyric, 3 force
 * sort, 4 display name).
 */
public final class ActivityPlayerSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout flContainer;
    public final RelativeLayout rlForceSort;
    public final SwitchButton sbShowDisplayname;
    public final RelativeLayout rlEqlizer;
    public final LinearLayout rlLibrarySize;
    public final RelativeLayout rlRemoveSuffix;
    public final SwitchButton sbForceSort;
    public final RelativeLayout rlShake;
    public final SwitchButton sbDesktopLyric;
    public final TextView tvDesktopLyric;
    public final LinearLayout rlLibraryFolder;
    public final RelativeLayout rlFolderwhitelist;
    public final SwitchButton sbShake;
    public final RelativeLayout rlShock;
    public final SwitchButton sbStatusbarLyric;

    public final FrameLayout adContainer;
    public final SwitchButton switchDesktopLyric;
    public final SwitchButton firstSwitch;
    public final SwitchButton secondSwitch;
    public final SwitchButton thirdSwitch;
    public final SwitchButton fourthSwitch;
    public final SwitchButton fifthSwitch;

    /**
     * Sixteen parameters of similar types: RelativeLayout or SwitchButton arguments swapped by
     * position still compile, so match each argument to its name.
     */
    public ActivityPlayerSettingBinding(ConstraintLayout rootView, FrameLayout flContainer, RelativeLayout rlForceSort,
            SwitchButton sbShowDisplayname, RelativeLayout rlEqlizer, LinearLayout rlLibrarySize,
            RelativeLayout rlRemoveSuffix, SwitchButton sbForceSort, RelativeLayout rlShake,
            SwitchButton sbDesktopLyric, TextView tvDesktopLyric, LinearLayout rlLibraryFolder,
            RelativeLayout rlFolderwhitelist, SwitchButton sbShake, RelativeLayout rlShock,
            SwitchButton sbStatusbarLyric) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.rlForceSort = rlForceSort;
        this.sbShowDisplayname = sbShowDisplayname;
        this.rlEqlizer = rlEqlizer;
        this.rlLibrarySize = rlLibrarySize;
        this.rlRemoveSuffix = rlRemoveSuffix;
        this.sbForceSort = sbForceSort;
        this.rlShake = rlShake;
        this.sbDesktopLyric = sbDesktopLyric;
        this.tvDesktopLyric = tvDesktopLyric;
        this.rlLibraryFolder = rlLibraryFolder;
        this.rlFolderwhitelist = rlFolderwhitelist;
        this.sbShake = sbShake;
        this.rlShock = rlShock;
        this.sbStatusbarLyric = sbStatusbarLyric;
        // Aliases: adContainer is flContainer and switchDesktopLyric is sbDesktopLyric, so a
        // listener set through either name replaces one set through the other.
        this.adContainer = flContainer;
        this.switchDesktopLyric = sbDesktopLyric;
        // Index order as assigned: first is desktop lyric, second shake, third status-bar lyric,
        // fourth force sort and fifth display name.
        this.firstSwitch = sbDesktopLyric;
        this.secondSwitch = sbShake;
        this.thirdSwitch = sbStatusbarLyric;
        this.fourthSwitch = sbForceSort;
        this.fifthSwitch = sbShowDisplayname;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
