/*
 * A title bar that inflates layout_title into this ConstraintLayout and configures it from XML
 * attributes: title text, back-arrow visibility, background colour and an optional right icon. The
 * child views are looked up lazily, and the first lookup happens inside initAttrs. That is why
 * inflation must run before initAttrs in init. The public methods change the title and back-arrow
 * visibility at runtime and forward clicks on the back arrow and right icon to Kotlin lambdas.
 */
package com.dalnotor.cadphone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnotor.cadphone.R

class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvTitle by lazy { rootView.findViewById<TextView>(R.id.tvTitle) }
    private val ivBack by lazy { rootView.findViewById<ImageView>(R.id.ivBack) }
    private val rightIcon by lazy { rootView.findViewById<ImageView>(R.id.rightIcon) }

    init {
        View.inflate(context, R.layout.layout_title, this)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Indices refer to the attributes of R.styleable.TitleView
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
        val title = array.getString(R.styleable.TitleView_title)
        tvTitle.text = title
        val canReturn = array.getBoolean(R.styleable.TitleView_canReturn, false)
        ivBack.visibility = if (canReturn) View.VISIBLE else View.GONE
        // If the attribute is absent, the default -1 is used, so a background colour is set on
        // every construction.
        val color = array.getColor(R.styleable.TitleView_title_background, -1)
        findViewById<ConstraintLayout>(R.id.title_layout).setBackgroundColor(color)

        // getResourceId returns the default 0 when no icon is given, which takes the branch that
        // hides the icon.
        val resId = array.getResourceId(R.styleable.TitleView_rightIcon, 0)
        if (resId > 0) {
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageResource(resId)
        } else {
            rightIcon.visibility = View.GONE
        }

        // Every attribute read must come before recycle, because the TypedArray cannot be used
        // after it is returned to the pool.
        array.recycle()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setCanReturn(canReturn: Boolean) {
        ivBack.visibility = if (canReturn) View.VISIBLE else View.GONE
    }

    /**
     * Each call replaces the earlier listener on the back arrow, so only the most recent lambda
     * runs.
     */
    fun setOnBackClickListener(click: () -> Unit) {
        ivBack.setOnClickListener {
            click()
        }
    }

    fun setOnRightIconClickListener(click: () -> Unit) {
        rightIcon.setOnClickListener {
            click()
        }
    }
}
