/*
 * Shows one material category in a two-column grid, taking the category from the fragment
 * arguments that newInstance sets. Items come from HomeViewModel, which is scoped to the activity,
 * so every child fragment reads from the same instance. A click on an item sends a logged-out user
 * to login. A VIP or free-trial user gets the template screen, and any other user gets the payment
 * page.
 */
package com.dalnotor.cadphone.page

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.data.MaterialType
import com.dalnotor.cadphone.data.viewmodel.HomeViewModel
import com.dalnotor.cadphone.databinding.FragmentMaterialChildBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.MaterialAdapter
import com.dalnotor.cadphone.util.isFreeTrial
import timber.log.Timber

class MaterialChildFragment : BaseFragment<FragmentMaterialChildBinding>() {
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private var materialType: MaterialType = MaterialType.ALl
    private lateinit var materialAdapter: MaterialAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_material_child
    }

    override fun initView() {
        // Falls back to ALl when the argument is missing or is not a MaterialType, for example
        // when the fragment was built without newInstance.
        materialType = (arguments?.getSerializable(KEY_TYPE) as? MaterialType) ?: MaterialType.ALl
        // The adapter gets its own mutable copy of the view model's list.
        val list = homeViewModel.getMaterialByType(materialType).toMutableList()
        Timber.d(list.toString())
        materialAdapter = MaterialAdapter(list)
        dataBinding.rvMaterial.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 2)
            rv.adapter = materialAdapter

            // A space decoration with side, first and last dividers puts a 15dp gap around every
            // cell, grid edges included.
            val dividerItemDecoration = DividerDecoration.builder(rv.context)
                .asSpace()
                .size(15, TypedValue.COMPLEX_UNIT_DIP)
                .showSideDividers()
                .showFirstDivider()
                .showLastDivider()
                .build()
            //添加Divider
            dividerItemDecoration.addTo(rv)
        }


    }

    override fun initEvent() {
        // materialAdapter is lateinit and assigned in initView, so this must run after initView or
        // it throws.
        materialAdapter.setOnItemClickListener { _, _, position ->
            if (!UserManager.isLogin()) {
                //未登录
                Router.launchLoginPage(requireContext())
            } else if (UserManager.isVip() || isFreeTrial()) {
                val item = materialAdapter.getItem(position)

                val templateData = TemplateData(
                    fileUrl = "https://materials.example/material/${item.fileName}",
                    pdfUrl = "https://materials.example/material/${item.pdfName}",
                    fromType = TemplateFromType.FROM_MATERIAL
                )
                // Runs for every opened item, including those opened by VIP users, before the
                // template screen starts.
                homeViewModel.updateFreeTrialNum()
                startActivity(Intent(context,TemplateActivity::class.java).apply {
                    putExtra("key_template_data", templateData)
                })
            } else {
                Router.launchPaymentPage(requireContext())
            }
        }
    }

    companion object {
        private const val KEY_TYPE = "key_type"
        fun newInstance(type: MaterialType): MaterialChildFragment {
            Timber.d("type:${type.type}")
            // Storing the type in arguments lets it survive fragment recreation, where a
            // constructor field would be lost.
            return MaterialChildFragment().apply { arguments = Bundle().apply { putSerializable(KEY_TYPE, type) } }
        }
    }
}
