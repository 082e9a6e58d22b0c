/*
 * Fills a ViewPager2 with a fixed number of HomeChildFragment pages, each built from its page
 * index when the pager needs it.
 */
package com.dalnotor.cadphone.page.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalnotor.cadphone.page.HomeChildFragment

class HomeFragmentAdapter(fragment: Fragment, private val count: Int) : FragmentStateAdapter(fragment) {
	override fun getItemCount(): Int = count
	
	override fun createFragment(position: Int): Fragment = HomeChildFragment.newInstance(position)
}
