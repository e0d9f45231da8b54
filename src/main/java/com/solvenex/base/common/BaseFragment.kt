/*
 * Fragment base that fixes the view lifecycle so subclasses only build and set up their view:
 * onCreateView returns createContentView, and onViewCreated then calls initViews.
 */
package com.solvenex.base.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment() {

    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Inflater, container and saved state are ignored, so the subclass must build its view without
     * them.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView()
    }

    abstract fun createContentView():View

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()



}
