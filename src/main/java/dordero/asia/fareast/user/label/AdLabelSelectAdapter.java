/*
 * A grid adapter for labels. Each cell sizes its cover to a third of the usable screen width,
 * loads the label image with Fresco, and shows the selection with an arrow and two masks. A tap
 * asks the action through onLabelToggle, and the label's flag, its name in selectedNames and the
 * visuals flip only when the action returns true. With no action set, taps never change the
 * selection. Labels that arrive already selected are reported to the action as they are bound.
 */
package dordero.asia.fareast.user.label;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.northus.eng.R;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.ImageQualityManager;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter;
import com.cyvetec.library.libraryrecycler.viewholder.BaseRecyclerHolder;
import com.cyvetec.library.ui.holder.ViewHolderUtils;
import com.cyvetec.modularization.FROM;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.app.Client;

public class AdLabelSelectAdapter extends BaseRecyclerAdapter<Label> {

    /**
     * Names are added when a preselected item is bound and on accepted taps. They are removed on
     * accepted deselection.
     */
    private List<String> selectedNames = new ArrayList<>();

    private LabelSelectAction selectAction;

    public void setSelectAction(LabelSelectAction selectAction) {
        this.selectAction = selectAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ViewHolderUtils.inflate(parent, R.layout.holder_label));
    }

    private class Holder extends BaseRecyclerHolder implements View.OnClickListener{

        private KKSimpleDraweeView coverImage;
        private TextView labelText;
        private View selectedArrow;
        private View coverMask;
        private View imageMask;
        /**
         * For example, a minimum screen size of 1080 px and a 68dp dimension of 204 px give (1080
         * - 204) / 3 = 292 px. Integer division drops any remainder.
         */
        private final int itemSize = (Client.getMinScreenSize() - UIUtil.getDimensionPixelSize(R.dimen.dimens_68dp)) / 3;
        private final int coverSize = itemSize;


        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverImage = (KKSimpleDraweeView) findView(R.id.label_cover);
            labelText = (TextView) findView(R.id.label_text);
            selectedArrow = findView(R.id.label_selected_arrow);
            coverMask = findView(R.id.label_cover_selected_mask);
            imageMask = findView(R.id.image_mask);
            UIUtil.setViewSize(coverImage, coverSize, coverSize);
            UIUtil.setViewSize(coverMask, coverSize, coverSize);
            UIUtil.setViewSize(imageMask, coverSize, coverSize);
        }

        /**
         * Selected shows the arrow and the cover mask and hides the image mask. Unselected does
         * the reverse. INVISIBLE keeps the cell layout fixed.
         */
        private void setSelectedState(boolean selected) {
            if (selected) {
                UIUtil.setVisibility(selectedArrow, View.VISIBLE);
                UIUtil.setVisibility(imageMask, View.INVISIBLE);
                UIUtil.setVisibility(coverMask, View.VISIBLE);
            } else {
                UIUtil.setVisibility(selectedArrow, View.INVISIBLE);
                UIUtil.setVisibility(imageMask, View.VISIBLE);
                UIUtil.setVisibility(coverMask, View.INVISIBLE);
            }
        }

        @Override
        public void bind(int position) {
            Label item = AdLabelSelectAdapter.this.getItem(position);
            if (item == null) {
                // A null item hides the cell but keeps its space in the grid.
                itemView.setVisibility(View.INVISIBLE);
                return;

            }
            String labelName = item.getName();
            labelText.setText(labelName);
            itemView.setVisibility(View.VISIBLE);
            // The raw image path is turned into a URL by the quality manager before Fresco loads
            // it.
            String randomImage = ImageQualityManager.getInstance().getUrl(FROM.OFFICAL_EVENT, item.getImage());

            FrescoImageHelper.create()
                    .load(randomImage)
                    .into(coverImage);
            // This runs on every bind of a selected item, so the action hears about initial
            // selections without a tap. The return value is ignored here.
            if (item.getSelected()) {
                selectedNames.add(item.getName());
                //初始化的时候需要通知一下
                if (selectAction != null) {
                    selectAction.onLabelToggle(true, item);
                }
            }
            setSelectedState(item.getSelected());
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            Label item = AdLabelSelectAdapter.this.getItem(position);
            if (item != null) {
                String labelName = item.getName();
                boolean selected = item.getSelected();
                // The action is asked with the new state. A false result leaves the item, the name
                // list and the visuals unchanged.
                if (selectAction != null && selectAction.onLabelToggle(!selected, item)) {
                    if (selected) {
                        selectedNames.remove(labelName);
                    } else {
                        selectedNames.add(labelName);
                    }
                    item.setSelected(!selected);
                    setSelectedState(item.getSelected());
                }
            }
            // Tracking is recorded on every tap, whether or not the toggle was accepted.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }
}
