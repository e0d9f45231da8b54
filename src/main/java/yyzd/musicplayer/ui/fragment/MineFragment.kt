/*
 * Builds the Mine page from its binding and wires each row. Four rows share MineMenuClickListener,
 * told apart by an index, while settings opens SettingActivity directly.
 */
package yyzd.musicplayer.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import yyzd.musicplayer.databinding.FragmentMineBinding
import yyzd.musicplayer.ui.activity.SettingActivity

/**
 * The Mine page: settings, player settings, feedback, the update check and About. The rows of
 * MineMenuClickListener: 0 About, 1 Feedback, 2 update check, 3 (any other) player settings.
 */
class MineFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var binding: FragmentMineBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.about.setOnClickListener(MineMenuClickListener(this, 0))
        binding.feedback.setOnClickListener(MineMenuClickListener(this, 1))
        binding.update.setOnClickListener(MineMenuClickListener(this, 2))
        binding.playerSettings.setOnClickListener(MineMenuClickListener(this, 3))
        // Settings bypasses MineMenuClickListener and starts its activity in place.
        binding.settings.setOnClickListener { startActivity(Intent(requireContext(), SettingActivity::class.java)) }
    }
}
