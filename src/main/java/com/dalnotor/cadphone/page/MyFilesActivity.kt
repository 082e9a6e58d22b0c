/*
 * Shows the user's files in a ViewPager2 with four titled tabs and narrows them by the text typed
 * into the search box. The view model holds both the file list and the filter. The activity
 * observes both, and when either one changes it gives the adapter viewModel.filterList(), so the
 * pages always show the current list through the current filter. Each edit of the input and each
 * tap on the search button send the full text to notifyFilter, while Enter only hides the
 * keyboard.
 */
package com.dalnotor.cadphone.page

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.data.viewmodel.MyFilesViewModel
import com.dalnotor.cadphone.databinding.ActivityMyFilesBinding
import com.dalnotor.cadphone.page.adapter.MyFilesChildAdapter

class MyFilesActivity : BaseActivity<ActivityMyFilesBinding>() {

    private val viewModel: MyFilesViewModel by viewModels()


    override fun getLayoutId(): Int = R.layout.activity_my_files


    override fun initView(savedInstanceState: Bundle?) {

        val adapter = MyFilesChildAdapter(viewModel, this)

        dataBinding.vpFiles.adapter = adapter
        val tabLayout = dataBinding.tabLayout
        // Titles are looked up by page position in TAB_TITLES, so a position past its fourth entry
        // would throw IndexOutOfBoundsException.
        TabLayoutMediator(tabLayout, dataBinding.vpFiles) { tab, position ->
            tab.text = TAB_TITLES[position]
        }.attach()

        // A filter change runs filterList again over the list already loaded.
        viewModel.filter.observe(this) {
            adapter.setList(viewModel.filterList())
        }

        // A new file list is shown through the current filter.
        viewModel.myFilesList.observe(this) {
            adapter.setList(viewModel.filterList())
        }
    }

    override fun initEvent() {
        dataBinding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The whole current text is sent after every edit, so the filter tracks each
            // keystroke, including an empty string once the box is cleared.
            override fun afterTextChanged(s: Editable?) {
                viewModel.notifyFilter(dataBinding.input.text.toString())
            }

        })


        // The action is not checked, so this runs for both key down and key up. Returning false
        // leaves the event unconsumed, so the EditText's default Enter handling still runs.
        dataBinding.input.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                //取消键盘
                val inputMethodManager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    if (currentFocus != null) currentFocus!!.windowToken else null,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }

            return@setOnKeyListener false
        }

        dataBinding.search.setOnClickListener {
            viewModel.notifyFilter(dataBinding.input.text.toString())
        }
    }

    /**
     * This is an instance property, so it is set at construction and is ready before the
     * mediator's lambda first reads it.
     */
    private val TAB_TITLES: List<String> = listOf("图纸", "PDF", "PNG", "打卡")

    companion object {
        const val TAG = "MyFilesActivity"
    }
}
