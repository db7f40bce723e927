package com.calravik.esports.ui.matches

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import org.robolectric.shadows.ShadowDialog

/** Match details opened by id, as a banner, a notification or My Matches opens it. */
fun AppTest.openDetails(matchId: Long): MatchDetailsActivity {
    val intent = Intent(app, MatchDetailsActivity::class.java).putExtra(MatchDetailsActivity.EXTRA_MATCH_ID, matchId)
    return launch<MatchDetailsActivity>(intent).also { d -> idleUntil { d.text(R.id.tvDetailTitle) != "Loading match..." } }
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The dialog shown last, once it shows. */
fun AppTest.latestDialog(): Dialog {
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

/** The child views of a list once the list has bound [count] rows. */
fun AppTest.rows(list: RecyclerView, count: Int = 1): List<View> {
    idleUntil { list.childCount >= count }
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Row [i] of a list, scrolled to as the user scrolls it. */
fun AppTest.item(list: RecyclerView, i: Int): View {
    idleUntil { list.childCount > 0 && !list.isLayoutRequested }
    list.scrollToPosition(i)
    idleUntil { list.findViewHolderForAdapterPosition(i) != null }
    return list.findViewHolderForAdapterPosition(i)!!.itemView
}

/** The user's pull: the spinner shows and the layout's listener runs. */
fun SwipeRefreshLayout.pull() {
    isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

fun MatchDetailsActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
