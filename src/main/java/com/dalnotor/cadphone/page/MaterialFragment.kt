/*
 * Shows one pager page per MaterialType and links a tab strip to the pager, so each tab title and
 * its page share the same position.
 */
package com.dalnotor.cadphone.page

import com.google.android.material.tabs.TabLayoutMediator
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.data.MaterialType
import com.dalnotor.cadphone.databinding.FragmentMaterialBinding
import com.dalnotor.cadphone.page.adapter.MaterialFragmentAdapter

/**
 * App材料区域
 */
class MaterialFragment : BaseFragment<FragmentMaterialBinding>() {

    /**
     * Built once in the enum's declared order. The pager adapter and the tab labels both index
     * this one list, so their positions always match.
     */
    private val tabTitles: List<MaterialType> = MaterialType.values().toList()

    override fun getLayoutId(): Int = R.layout.fragment_material

    override fun initView() {
        dataBinding.vpMaterial.adapter = MaterialFragmentAdapter(this, tabTitles)
        // attach() has to come after the adapter is set, because the mediator builds its tabs from
        // the adapter's page count. Each tab's text is the type field of the entry at its
        // position.
        TabLayoutMediator(
            dataBinding.tabLayout, dataBinding.vpMaterial
        ) { tab, position -> tab.text = tabTitles[position].type }.attach()
    }
}
