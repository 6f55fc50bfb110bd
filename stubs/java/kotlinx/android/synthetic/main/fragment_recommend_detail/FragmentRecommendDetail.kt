// Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic), which generated
// these view properties from layout/fragment_recommend_detail.xml at build time.
// Each finds its view by id in the fragment's view, so it is read once onCreateView has returned.

package kotlinx.android.synthetic.main.fragment_recommend_detail

import android.support.v4.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.BorderImageView
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.talvario.malllib.R

val Fragment.imgCover1: BorderImageView get() = view!!.findViewById(R.id.imgCover1)
val Fragment.imgCover2: BorderImageView get() = view!!.findViewById(R.id.imgCover2)
val Fragment.imgCover3: BorderImageView get() = view!!.findViewById(R.id.imgCover3)
val Fragment.llRecommendContainer: LinearLayout get() = view!!.findViewById(R.id.llRecommendContainer)
val Fragment.tvDetailTitle: TextView get() = view!!.findViewById(R.id.tvDetailTitle)
val Fragment.tvName: TextView get() = view!!.findViewById(R.id.tvName)
val Fragment.tvHomeType: TextView get() = view!!.findViewById(R.id.tvHomeType)
val Fragment.tvHomeStyle: TextView get() = view!!.findViewById(R.id.tvHomeStyle)
val Fragment.tvDesciption: TextView get() = view!!.findViewById(R.id.tvDesciption)
val Fragment.tvRecommendCount: TextView get() = view!!.findViewById(R.id.tvRecommendCount)
val Fragment.imgHeader: PolygonImageView get() = view!!.findViewById(R.id.imgHeader)
