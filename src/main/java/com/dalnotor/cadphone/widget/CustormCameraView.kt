/*
 * A TextureView that measures itself to a set aspect ratio, growing to cover the available space
 * and shifting its content so the overflow is split evenly on both sides. setAspectRatio stores
 * the ratio and requests a new layout, and onMeasure then applies it.
 */
package com.dalnotor.cadphone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import kotlin.math.roundToInt

class CustormCameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {
    /**
     * Zero means no ratio has been set, so measuring keeps the given size.
     */
    private var aspectRatio = 0f

    fun setAspectRatio(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        var newWidth: Int
        var newHeight: Int
        var aspectRatio = aspectRatio
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            if (width <= height) {
                // When the space is portrait, the ratio is inverted, so a 4:3 ratio becomes 0.75.
                aspectRatio = 1 / aspectRatio
            }
            val fittedHeight = width.toFloat() / aspectRatio
            // For example, 1080x1920 with ratio 0.75 gives a fittedHeight of 1440, which is short
            // of 1920, so the view measures 1440x1920 and dx is -180.
            if (fittedHeight < height) {
                newWidth = (height * aspectRatio).roundToInt()
                newHeight = height
            } else {
                newHeight = fittedHeight.roundToInt()
                newWidth = width
            }
            setMeasuredDimension(newWidth, newHeight)
            // Center the scaled preview inside the available space
            val dx = (width - newWidth) / 2f
            val dy = (height - newHeight) / 2f
            val matrix = getTransform(null)
            // The offset replaces the previous one, so repeated measure passes don't stack
            // translations and a new ratio or size is centred again.
            matrix.setTranslate(dx, dy)
            setTransform(matrix)
            postInvalidate()
        }
    }
}
