package com.solralor.pay.browse

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solralor.pay.bean.Goods
import com.solralor.pay.texts
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets clock time pass frame by frame, drawing [view]'s window, so a drawer's slide ends. */
internal fun settle(view: View) {
    val root = view.rootView
    val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
    repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.draw(canvas)
    }
}

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Forgets the screens started so far (the start opens a popup notice, for one). */
internal fun drainStarted() {
    while (nextStarted() != null) Unit
}

/** The next started screen of class [T]; others started meanwhile are skipped. */
internal inline fun <reified T> started(): Intent = generateSequence { nextStarted() }
    .firstOrNull { it.component?.className == T::class.java.name } ?: throw AssertionError("${T::class.java.simpleName} not started")

/** The extra [key] of the next started screen of class [T]. */
internal inline fun <reified T> extra(key: String): Any? = started<T>().extras?.get(key)

/** Scrolls [list] to the row that shows [text] and taps that row, or its child view [childId]. */
internal fun tapRow(list: RecyclerView, text: String, childId: Int = 0) = tapAt(list, rowOf(list, text), childId)

/** The adapter position of the row of [list] that shows [text]. */
internal fun rowOf(list: RecyclerView, text: String) =
    (0 until list.adapter!!.itemCount).firstOrNull { rowAt(list, it)?.let { row -> text in texts(row) } == true } ?: throw AssertionError("no row shows $text")

/** Scrolls [list] to adapter position [pos] and taps that row, or its child view [childId]. */
internal fun tapAt(list: RecyclerView, pos: Int, childId: Int = 0) {
    val row = rowAt(list, pos)!!
    (if (childId == 0) row else row.findViewById<View>(childId)).performClick()
    idle()
}

internal fun rowAt(list: RecyclerView, pos: Int): View? {
    list.scrollToPosition(pos)
    idle()
    return list.findViewHolderForAdapterPosition(pos)?.itemView
}

/** Taps the view showing [text] under [root], or its nearest ancestor that takes taps. */
internal fun tapText(root: View, text: String) {
    var v: View = find(root, text) ?: throw AssertionError("nothing shows $text")
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    idle()
}

private fun find(v: View, text: String): View? = when (v) {
    is TextView -> v.takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** The goods a goods list screen holds, by id, in order. */
@Suppress("UNCHECKED_CAST")
internal fun goodsIds(list: RecyclerView): List<String> =
    (list.adapter as BaseQuickAdapter<Goods, *>).data.map { it.goods_id }
