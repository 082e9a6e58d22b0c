/*
 * Shows a swipeable gallery of image paths taken from the KEY_IMAGE_LIST extra, opening at the
 * INDEX extra. initView builds the PhotoViewAdapter and the first "current / total" title. The
 * page callback in initEvent rewrites that title whenever another page is selected, and the back
 * arrow closes the screen.
 */
package com.dalnotor.cadphone.page

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityPreviewImageBinding
import com.dalnotor.cadphone.page.adapter.PhotoViewAdapter

class PreviewImageActivity : BaseActivity<ActivityPreviewImageBinding>() {


    private var images: ArrayList<String>? = null

    override fun getLayoutId(): Int = R.layout.activity_preview_image


    override fun initView(savedInstanceState: Bundle?) {

        images = intent.getStringArrayListExtra(
            KEY_IMAGE_LIST
        )
        // If INDEX is missing, the gallery opens at 0, the first image.
        val index = intent.getIntExtra(INDEX, 0)
        val adapter = PhotoViewAdapter(images)


        dataBinding.vpPhotos.adapter = adapter
        //指定是哪张图片，index =1，就是第二个图片
        dataBinding.vpPhotos.setCurrentItem(index)
        // Positions are zero-based, so one is added: index 1 with 5 images shows "2 / 5". If the
        // list extra is absent, images is null and the total prints as "null".
        dataBinding.tvTitle.text = StringBuilder().append(index+1).append(" / ").append(images?.size).toString()

    }

    override fun initEvent() {
        super.initEvent()

        dataBinding.vpPhotos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This uses the same format as initView, so the counter follows every swipe.
                dataBinding.tvTitle.text = StringBuilder().append(position+1).append(" / ").append(images?.size).toString()
            }
        })

        dataBinding.ivBack.setOnClickListener{
            finish()
        }
    }

    companion object {
        val KEY_IMAGE_LIST = "KEY_IMAGE_LIST"

        val INDEX = "INDEX"
    }


}
