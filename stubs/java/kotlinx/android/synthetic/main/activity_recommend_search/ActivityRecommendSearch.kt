// Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic), which generated
// these view properties from layout/activity_recommend_search.xml at build time.
// Each finds its view by id in the activity.

package kotlinx.android.synthetic.main.activity_recommend_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.talvario.malllib.R

val Activity.searchBarContainer: LinearLayout get() = findViewById(R.id.searchBarContainer)
val Activity.recommendListView: SwipeRecyclerView get() = findViewById(R.id.recommendListView)
val Activity.edit_keyword: EditText get() = findViewById(R.id.edit_keyword)
val Activity.image_back: ImageButton get() = findViewById(R.id.image_back)
val Activity.textview_cancel: TextView get() = findViewById(R.id.textview_cancel)
