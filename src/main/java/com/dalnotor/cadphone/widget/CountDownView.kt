/*
 * A text view that works as a "get verification code" button. Calling start() runs a single
 * 30-second timer that is built once in init and reused. While the timer runs, each one-second
 * tick disables the view and shows the remaining seconds in grey. When the timer finishes, the
 * view returns to its enabled state with black text. Detaching the view from its window cancels
 * the timer.
 */
package com.dalnotor.cadphone.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalnotor.cadphone.R

class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mCountDownTimer: CountDownTimer? = null

    init {
        setupNormalState()

        mCountDownTimer = object : CountDownTimer(30 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction: a tick at 29,500 ms left shows "29s".
                setupCountDownState(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                setupNormalState()
            }
        }
    }

    private fun setupNormalState() {
        isEnabled = true
        setText(R.string.get_verification_code)
        setTextColor(ContextCompat.getColor(context, R.color.black))
    }

    private fun setupCountDownState(availableDuration: Long) {
        isEnabled = false
        text = context.getString(R.string.retry, availableDuration.toString() + "s")
        setTextColor(ContextCompat.getColor(context, R.color.color_97A1AB))
    }

    fun start() {
        mCountDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the view keeps its last countdown text and
     * disabled state.
     */
    fun stop() {
        mCountDownTimer?.cancel()
    }
}
