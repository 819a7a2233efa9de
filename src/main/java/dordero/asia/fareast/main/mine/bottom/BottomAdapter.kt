/*
 * Shows full-width banner images from a fixed list of ThreeWayDiversionImage entries. Each holder
 * loads its entry's image over a light placeholder. On click, it hands the entry's url and
 * ClickName to LaunchExternalWeb, then reports the click to the Sensors tracker.
 */
package dordero.asia.fareast.main.mine.bottom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dordero.northus.eng.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The list is read as given, and the adapter has no way to replace it, so showing a new list takes
 * a new adapter.
 */
class BottomAdapter(
    private val items: List<ThreeWayDiversionImage>
) : RecyclerView.Adapter<BottomAdapter.BottomVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_mine_bottom, parent, false)
        return BottomVH(view)
    }

    override fun onBindViewHolder(holder: BottomVH, position: Int) =
        holder.bind(items[position])

    override fun getItemCount() = items.size

    class BottomVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var imageView: KKSimpleDraweeView = itemView.findViewById(R.id.mIV)

        fun bind(image: ThreeWayDiversionImage) {
            KKImageRequestBuilder.create()
                .imageWidth(ImageWidth.FULL_SCREEN)
                .placeHolder(com.dordero.gaea.R.drawable.ic_common_placeholder_f5f5f5)
                .url(image.image)
                .into(imageView)

            // The listener is set again on every bind, so a recycled holder opens the url of the
            // entry it now shows.
            itemView.setOnClickListener { v ->
                LaunchExternalWeb.open(v.context, image.url, image.ClickName)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
