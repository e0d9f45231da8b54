package yyzd.musicplayer.ui.fragment.base

import androidx.fragment.app.Fragment

/** Base of the player's plain fragments (they build their own view in onCreateView). */
open class BaseFragment : Fragment()
