/*
 * Draws a protractor whose vertex sits at the middle of the left edge, with a 0 to 180 degree tick
 * scale on a half ring to its right. The user can drag two handle images, which stay on a circle
 * of radius `radius` around that vertex. Each drag turns the finger position into an angle from
 * straight up with calculateAngle, then puts the handle back on the circle at that angle. On every
 * draw, dispatchDraw fills the wedge between the handles, writes the angle between them as
 * degrees, minutes and seconds, draws the scale, and only then lets the handles draw on top.
 */
package com.dalnotor.cadphone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.util.UIUtils

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 测量角度工具，根据两点计算三点之间的夹角
 */
class ProtractorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Returns this layout's own height, not its parent's; half of it is the y of the vertex.
     */
    fun getParentHeight(): Int {
        return height
    }


    private val viewContext = context

    private val linePaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private val areaPaint: Paint = Paint()
    private var bgPaint: Paint = Paint()
    private val sizePaint: Paint = Paint()
    private val sizePaintcontent: Paint = Paint()

    /**
     * Int sizes from UIUtils.dpToPx: radius is the handle track and outer scale edge, and
     * imageRadius is half the side of each square handle. They and viewContext sit above init
     * because Kotlin runs initializers in text order, and initController reads them.
     */
    val radius = UIUtils.dpToPx(context!!, 300f)
    val imageRadius = UIUtils.dpToPx(context!!, 15f)

    init {

        linePaint.strokeWidth = 4f
        linePaint.color = Color.parseColor("#000000")
        linePaint.isAntiAlias = true

        textPaint.color = Color.parseColor("#000000")
        textPaint.isAntiAlias = true

        textPaint.textSize = 36f

        areaPaint.color = Color.parseColor("#aea9e2d6")
        areaPaint.style = Paint.Style.FILL
        areaPaint.isAntiAlias = true

        sizePaint.color = Color.parseColor("#000000")
        sizePaint.isAntiAlias = true
        sizePaint.textSize = UIUtils.dpToPx(context!!, 30f).toFloat()

        sizePaintcontent.color = Color.parseColor("#5d5d60")
        sizePaintcontent.isAntiAlias = true
        sizePaintcontent.textSize = UIUtils.dpToPx(context!!, 13f).toFloat()

        bgPaint = Paint()
        bgPaint.color = Color.parseColor("#33000000")
        bgPaint.style = Paint.Style.FILL

        initController()
    }

    /**
     * 测试角度的控制点，可拖动
     */
    private lateinit var start: ImageView
    private lateinit var end: ImageView

    private fun initController() {
        start = ImageView(viewContext).apply {
            this.setImageResource(R.mipmap.ic_protractor_controller)
            // Finger offset inside the handle at ACTION_DOWN, in the handle's own coordinates;
            // each listener keeps its own pair.
            var downX = 0f
            var downY = 0f
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        // Consuming DOWN is what lets the following MOVE events reach this
                        // listener.
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val centerX = 0.0
                        val centerY = (getParentHeight() / 2).toDouble()
                        // event.x is relative to the handle, so x + event.x - downX is where the
                        // handle's left edge would be if it followed the finger; adding
                        // imageRadius gives its center.
                        val x1 = (x + (event.x - downX) + imageRadius).toDouble()
                        val y1 = (y + (event.y - downY) + imageRadius).toDouble()
                        // Angle around the vertex (0, height/2) between straight up (toward (0,0))
                        // and the finger. It has no sign and runs 0 to 180, so a finger left of
                        // the vertex is mirrored to the right side.
                        val angle = calculateAngle(0.0, 0.0, centerX, centerY, x1, y1)
                        val radAngle = Math.toRadians(angle)
                        // Puts the center back on the track in direction (sin θ, −cos θ) from the
                        // vertex; for θ = 90 the center lands at (radius, height/2).
                        val radiusDistance = radius * sin(radAngle)
                        val heightDistance = getParentHeight() / 2 - radius * cos(radAngle)

                        x = (radiusDistance).toFloat() - imageRadius
                        y = (heightDistance).toFloat() - imageRadius
                        requestLayout()
                        true
                    }

                    MotionEvent.ACTION_UP -> true

                    else -> false
                }
            }
        }

        addView(start, LayoutParams(imageRadius * 2, imageRadius * 2))

        end = ImageView(viewContext).apply {
            this.setImageResource(R.mipmap.ic_protractor_controller)
            var downX = 0f
            var downY = 0f
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Same projection onto the track as for the start handle.
                        val centerX = 0.0
                        val centerY = (getParentHeight() / 2).toDouble()
                        val x1 = (x + (event.x - downX) + imageRadius).toDouble()
                        val y1 = (y + (event.y - downY) + imageRadius).toDouble()

                        val angle = calculateAngle(0.0, 0.0, centerX, centerY, x1, y1)
                        val radAngle = Math.toRadians(angle)
                        val radiusDistance = radius * sin(radAngle)
                        val heightDistance = getParentHeight() / 2 - radius * cos(radAngle)

                        x = (radiusDistance).toFloat() - imageRadius
                        y = (heightDistance).toFloat() - imageRadius
                        requestLayout()
                        true
                    }

                    MotionEvent.ACTION_UP -> true

                    else -> false
                }
            }
        }

        addView(end, LayoutParams(imageRadius * 2, imageRadius * 2))
    }

    /**
     * Set after the first placement so that later draws, including ones after a size change, keep
     * the handle positions the user chose.
     */
    var hadInit = false
    override fun dispatchDraw(canvas: Canvas) {
        // Waits for a non-zero size, because the vertex y depends on height.
        if (width != 0 && height != 0 && !hadInit) {
            hadInit = true
            val startRadAngle = Math.toRadians(30.0)
            start.x = (radius * sin(startRadAngle) - imageRadius).toFloat()
            start.y = (getParentHeight() / 2 - radius * cos(startRadAngle) - imageRadius).toFloat()

            val endRadAngle = Math.toRadians(60.0)
            end.x = (radius * sin(endRadAngle) - imageRadius).toFloat()
            end.y = (getParentHeight() / 2 - radius * cos(endRadAngle) - imageRadius).toFloat()
        }

        // This order sets the layering: the wedge first, then the readout and scale over it, and
        // super.dispatchDraw last so the handle images sit on top.
        drawArea(canvas)
        drawtext(canvas)
        initBackground(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawtext(canvas: Canvas) {
        val angle = calculateAngle(
            (start.getX() + imageRadius).toDouble(),
            (start.getY() + imageRadius).toDouble(),
            0.0,
            (height / 2).toDouble(),
            (end.getX() + imageRadius).toDouble(),
            (end.getY() + imageRadius).toDouble()
        )
        // Splits decimal degrees into degrees, minutes (1/60 degree) and seconds (1/3600 degree),
        // each truncated. For 30.5125 this gives 30, then 0.5125/0.016666667 = 30.75 → 30, then
        // the remainder ≈ 0.0125 divided by 0.000277777 ≈ 45, so the text is "30°30'45".
        val iAngle = (angle / 1).toInt()
        val fAngle = angle % 1
        val iAngle2 = (fAngle / 0.016666667).toInt()
        val fAngle2 = (fAngle % 0.016666666)
        val iAngle3 = (fAngle2 / 0.000277777).toInt()
        val text = "$iAngle°$iAngle2'$iAngle3"

        canvas.save()
        // Rotating 90 degrees about a point near the right edge makes the readout run down the
        // right side.
        canvas.rotate(90f, width - 75f, height / 2.0f)
        val tw = sizePaint.measureText(text)
        canvas.drawText(
            text,
            (width - 200 - tw).toFloat(),
            height / 2.0f + 45,
            sizePaint
        )
        canvas.restore()
    }

    private fun drawArea(canvas: Canvas) {
        val path = Path()
        // Using the diagonal as the radius makes the arc's circle cover the whole view, so the
        // wedge reaches the edges.
        val max = sqrt(width * width * 1.0f + height * height * 1.0f)
        val rect = RectF(
            0 - max * 1.0f,
            height / 2.0f - max,
            max * 1.0f,
            height / 2.0f + max
        )

        // Subtracting 90 turns an angle from straight up into Canvas arc degrees, where 0 points
        // right and angles grow clockwise; handles at 30 and 60 give −60 and −30.
        val startAngle = calculateAngle(
            0.0,
            0.0,
            0.0,
            (height / 2).toDouble(),
            (start.getX() + imageRadius).toDouble(),
            (start.getY() + imageRadius).toDouble()
        ) - 90
        val endAngle = calculateAngle(
            0.0,
            0.0,
            0.0,
            (height / 2).toDouble(),
            (end.getX() + imageRadius).toDouble(),
            (end.getY() + imageRadius).toDouble()
        ) - 90
        // Starting at the smaller angle and sweeping the difference fills the region between the
        // handles, whichever handle is further round.
        val minAngle = startAngle.coerceAtMost(endAngle)
        val sweepAngle = Math.abs(startAngle - endAngle)

        path.addArc(rect, minAngle.toFloat(), sweepAngle.toFloat())
        // The line back to the vertex, with the fill's implicit close, turns the arc into a pie
        // wedge.
        path.lineTo(0f, height / 2.0f)

        canvas.drawPath(path, areaPaint)
    }

    /**
     * Returns the angle in degrees, 0 to 180, at (centerX, centerY) between the rays to A and to
     * B, taken as acos of the normalized dot product. Example: A (0,0), center (0,100) and B
     * (100,100) give vectors (0,−100) and (100,0), dot 0, angle 90. If A or B equals the center, a
     * magnitude is 0 and the result is NaN.
     */
    private fun calculateAngle(
        aX: Double,
        aY: Double,
        centerX: Double,
        centerY: Double,
        bX: Double,
        bY: Double
    ): Double {
        // 向量 BA 和向量 BC
        val vectorBAx = aX - centerX
        val vectorBAy = aY - centerY
        val vectorBCx = bX - centerX
        val vectorBCy = bY - centerY

        // 计算点积
        val dotProduct: Double = (vectorBAx * vectorBCx) + (vectorBAy * vectorBCy)

        // 计算向量 BA 和向量 BC 的模
        val magnitudeBA = sqrt(vectorBAx * vectorBAx + vectorBAy * vectorBAy)
        val magnitudeBC = sqrt(vectorBCx * vectorBCx + vectorBCy * vectorBCy)

        // 计算夹角的余弦值
        val cosine = dotProduct / (magnitudeBA * magnitudeBC)

        // 计算夹角的角度值
        return Math.toDegrees(acos(cosine))
    }

    private fun initBackground(canvas: Canvas) {
        canvas.save()
        val hy = height / 2.0f
        // The ticks are laid out on the upper half circle, and this 90 degree clockwise turn about
        // the vertex moves them onto the right half.
        canvas.rotate(90f, 0.0f, hy)
        // Draws 181 ticks, one per degree, measured inward from radius; every fifth is 50 px long
        // and the rest are 25 px.
        for (i in 0..180) {
            val startX = 0f + radius * cos(Math.toRadians(i.toDouble())).toFloat()
            val startY = hy - radius * sin(Math.toRadians(i.toDouble())).toFloat()
            canvas.drawLine(
                startX,
                startY,
                0f + (radius - if (i % 5 == 0) 50f else 25f) * cos(Math.toRadians(i.toDouble())).toFloat(),
                hy - (radius - if (i % 5 == 0) 50f else 25f) * sin(Math.toRadians(i.toDouble()))
                    .toFloat(),
                linePaint
            )
        }

        canvas.restore()

        val path = Path()
        var rect: RectF = RectF(
            -radius / 2.0f,
            hy - radius / 2,
            radius / 2.0f,
            hy + radius / 2
        )
        // The band is a half ring. First comes an arc of radius radius/2 from top to bottom; then
        // the rect grows by radius/2 on each side to full radius, and arcTo runs back from bottom
        // to top. Its joining line and close() form the two ends.
        path.addArc(rect, 270f, 180f)
        rect.inset(-radius / 2.0f, -radius / 2.0f)
        path.arcTo(rect, 90f, -180f)
        path.close()

        canvas.drawPath(path, bgPaint)
        val aw = textPaint.measureText("0")
        // Labels go 0 near the top end of the scale, 90 turned sideways at the right, and 180
        // turned upside down at the bottom, each set in from the arc.
        canvas.drawText("0", 0 - aw / 2, hy - radius + 100, textPaint)

        canvas.save()
        canvas.rotate(90f, radius - 75f, hy)
        canvas.drawText("90", radius - 100f, hy + 15, textPaint)
        canvas.restore()

        val cw = textPaint.measureText("180")
        canvas.save()
        canvas.rotate(180f, 0f, hy + radius - 75f)
        canvas.drawText("180", 0 - cw / 2, hy + radius - 75f, textPaint)
        canvas.restore()
    }
}
