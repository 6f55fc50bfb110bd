// Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic), which generated
// these view properties from layout/activity_add_recommend_brand.xml at build time.
// Each finds its view by id in the activity.

package kotlinx.android.synthetic.main.activity_add_recommend_brand

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.talvario.malllib.R

val Activity.add_brand: Button get() = findViewById(R.id.add_brand)
val Activity.view_filter: View get() = findViewById(R.id.view_filter)
val Activity.tv_filter_class_a: TextView get() = findViewById(R.id.tv_filter_class_a)
val Activity.tv_filter_class_b: TextView get() = findViewById(R.id.tv_filter_class_b)
val Activity.recycler_recommend_brand: SwipeRecyclerView get() = findViewById(R.id.recycler_recommend_brand)
val Activity.recommend_brand_empty: EmptyLayout get() = findViewById(R.id.recommend_brand_empty)
