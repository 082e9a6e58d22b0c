/*
 * Lets layouts bind an imageUrl attribute on an ImageView; Glide loads that URL into the view.
 */
package com.dalnotor.cadphone.util

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

object BindingAdapterUtils {

	@BindingAdapter("imageUrl")
	@JvmStatic
	fun bindImageUrl(view: ImageView, imageUrl: String?) {
		Glide.with(view.context).load(imageUrl).into(view)
	}
}
