/*
 * Builds one MaterialChildFragment page per MaterialType; page position is the list index, so the
 * list order sets the page order and its size sets the page count.
 */
package com.dalnotor.cadphone.page.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalnotor.cadphone.data.MaterialType
import com.dalnotor.cadphone.page.MaterialChildFragment

/**
 * 素材
 */
class MaterialFragmentAdapter(fragment: Fragment, private val materialTypeList: List<MaterialType>) : FragmentStateAdapter(fragment) {
	override fun getItemCount(): Int = materialTypeList.size

	override fun createFragment(position: Int): Fragment = MaterialChildFragment.newInstance(materialTypeList[position])
}
