// Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic), which generated
// these view properties from layout/activity_recommend_list.xml at build time.
// Each finds its view by id in the fragment's view, so it is read once onCreateView has returned.

package kotlinx.android.synthetic.main.activity_recommend_list

import android.support.v4.app.Fragment
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.talvario.malllib.R

val Fragment.recommendListView: SwipeRecyclerView get() = view!!.findViewById(R.id.recommendListView)
