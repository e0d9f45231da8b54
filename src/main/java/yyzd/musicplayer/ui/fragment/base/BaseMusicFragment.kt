/*
 * Gives subclasses a view built from their bindingInflater and holds the binding only while that
 * view exists. Outside that window binding throws while viewBinding returns null, so code that may
 * run late, such as callbacks, reads viewBinding.
 */
package yyzd.musicplayer.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a view binding made by [bindingInflater]; [binding] (also read as
 * [viewBinding]) lives from onCreateView to onDestroyView.
 */
abstract class BaseMusicFragment<B : ViewBinding> : Fragment() {

    private var currentBinding: B? = null

    /** The view's binding; only between onCreateView and onDestroyView. */
    var binding: B
        get() = currentBinding!!
        set(value) {
            currentBinding = value
        }

    val viewBinding: B?
        get() = currentBinding

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root.
        binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed view is no longer referenced.
        currentBinding = null
    }

    fun getStringRes(resId: Int): String = getString(resId)
}
