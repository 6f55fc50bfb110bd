// Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic), which generated
// these view properties from layout/activity_create_brand_list.xml at build time.
// Each finds its view by id in the activity.

package kotlinx.android.synthetic.main.activity_create_brand_list

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout
import com.talvario.malllib.R

val Activity.recycler_brand_list: RecyclerView get() = findViewById(R.id.recycler_brand_list)
val Activity.create_brand_list: TextView get() = findViewById(R.id.create_brand_list)
val Activity.create_recommend_brand_empty: EmptyLayout get() = findViewById(R.id.create_recommend_brand_empty)
val Activity.create_brand_nested_scrollview: NestedScrollView get() = findViewById(R.id.create_brand_nested_scrollview)
val Activity.image_add_brand: ImageView get() = findViewById(R.id.image_add_brand)
val Activity.et_brand_list_name: EditText get() = findViewById(R.id.et_brand_list_name)
val Activity.et_brand_list_introduce: EditText get() = findViewById(R.id.et_brand_list_introduce)
