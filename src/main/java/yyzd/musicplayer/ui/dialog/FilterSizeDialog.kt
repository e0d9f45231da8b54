/*
 * Presents a bottom-anchored, full-width list of size-filter options taken from the
 * PlayerSettingActivity behind the owner, with the given index preselected. Confirm reads the
 * selected option's map: without a MinSize it turns the size filter off, otherwise it stores the
 * minimum under the option's Config key, sets the title button text and saves the index to the
 * Setting preference filter_size. Both paths then pass SizeFilter to owner.showMessage.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.CommonUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogFilterSizeBinding
import yyzd.musicplayer.ui.activity.AdModuleCheckRunnable
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import yyzd.musicplayer.ui.adapter.FilterSizeAdapter

class FilterSizeDialog(context: Context, val selectedIndex: Int, val owner: AdModuleCheckRunnable) : Dialog(context, R.style.TransparentDialog) {


    lateinit var viewbinding: DialogFilterSizeBinding
    var adapter: FilterSizeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewbinding = DialogFilterSizeBinding.inflate(layoutInflater,null,false)
        setContentView(viewbinding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        //设置窗口动画
        window?.setWindowAnimations(R.style.DialogAnimationFromBottomToDialog)
        // owner.getInstance() must return a PlayerSettingActivity or the cast throws.
        adapter = FilterSizeAdapter((owner.getInstance() as PlayerSettingActivity).sizeFilterOptions).apply { viewbinding.recyclerView.adapter = this }
        viewbinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The full refresh makes the rows bind again against the preselected position.
        adapter?.let {
            it.selectedPosition = selectedIndex
            it.notifyDataSetChanged()
        }
        adapter?.onItemSelectedListener = FilterSelectListener(this)


        viewbinding.cancelButton.setOnClickListener {
            dismiss()
        }
        viewbinding.confirmButton.setOnClickListener {
            dismiss()
            owner.getInstance()
            val data = adapter!!.items.data(adapter!!.selectedPosition)
            // Each option must hold a Data map; a null MinSize in it marks the option that turns
            // filtering off.
            val map = data["Data"] as Map<String,Int>
            val minSize = map["MinSize"]
            val inputText = (data["Name"] as String?)+""
            if (minSize == null) {
                SizeFilter.setBoolean("filterSize",false)
                owner.showMessage(configuration = SizeFilter)
            }
            else {
                val config = data["Config"] as String
                SizeFilter.setInt(config, minSize)
                UiUtils.setButtonText(owner.binding.titleMore, inputText)
                // Only this branch saves the selected index, so choosing the off option keeps the
                // previously saved index.
                CommonUtils.setIntPref(owner, adapter!!.selectedPosition, "Setting", "filter_size")
                SizeFilter.setBoolean("filterSize",true)
                owner.showMessage(configuration = SizeFilter)
            }
        }
    }
}
