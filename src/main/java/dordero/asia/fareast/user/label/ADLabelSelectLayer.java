/*
 * A full-screen overlay for picking labels. It inflates a top-bar layout that holds a three-column
 * grid, wires the back and skip buttons to a LabelSelectAction, and fills the grid through
 * AdLabelSelectAdapter. The static helpers find the single instance in the activity's content view
 * by its tag, and getLayer creates and attaches it on first use. Later calls to enable the layer
 * or recolor skip therefore reach that same view. The action must be set before setLabels, because
 * the adapter takes the action reference at that moment.
 */
package dordero.asia.fareast.user.label;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordero.northus.eng.R;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.tracker.route.KKTrackPageManger;
import com.cyvetec.library.tracker.route.Level;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ADLabelSelectLayer extends AbstractStepLayer {

    /**
     * Receives the back, skip and per-label callbacks. If it is null, clicks are only tracked.
     */
    private LabelSelectAction selectAction;
    private RecyclerView recyclerView;

    public ADLabelSelectLayer(Context context) {
        super(context);
    }

    public ADLabelSelectLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADLabelSelectLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createContentView() {
        // This view is added under the shared header by the base class, which is why recycler_view
        // can be found after super.findViews.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.user_ad_label_collapsing_topbar_layout, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    public ADLabelSelectLayer setSelectAction(LabelSelectAction selectAction) {
        this.selectAction = selectAction;
        return this;
    }


    @Override
    protected void findViews() {
        super.findViews();
        // The lookup works only after super.findViews has called createContentView and added the
        // inflated layout to this layer.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        super.setAttrs(attrs);
        // This method uses recyclerView and the header buttons, so it expects findViews to have
        // filled those fields first.
        RecyclerViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        // Three vertical columns, matching the adapter's cell width of a third of the usable
        // screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no action set, the click is still tracked but nothing else happens.
                if (selectAction == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int id = v.getId();
                // The back button acts as confirm here, and skip always passes false for
                // showLabels.
                if (id == R.id.back) {
                    selectAction.onConfirm();
                } else if (id == R.id.skip) {
                    selectAction.onSkip(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        backButton.setOnClickListener(onClickListener);
        skipButton.setOnClickListener(onClickListener);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.label_select_title);
        subtitleView.setText(R.string.label_select_subtitle);
        // Skip starts out in the unselected grey color until setSkipSelected changes it.
        updateSkipColor(false);
    }

    private void updateSkipColor(boolean selected) {
        // True gives a fixed accent color, and false gives the color_999999 resource.
        if (selected) {
            skipButton.setTextColor(Color.parseColor("#ff8833"));
        } else {
            skipButton.setTextColor(ResourcesUtils.getColor(R.color.color_999999));
        }
    }

    /**
     * Reuses the layer already tagged in android.R.id.content, or creates one and adds it full
     * size. That container takes FrameLayout params.
     */
    public static ADLabelSelectLayer getLayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewWithTag("ADLabelSelectLayer");
        ADLabelSelectLayer customStartLayer;
        if (view instanceof ADLabelSelectLayer) {
            customStartLayer = (ADLabelSelectLayer) view;
        } else {
            customStartLayer = new ADLabelSelectLayer(activity);
            customStartLayer.setTag("ADLabelSelectLayer");
            content.addView(customStartLayer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Applied on every call, so the layer's content always starts below the status bar.
        customStartLayer.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        // The tracker page is registered again on every call, including when an existing layer is
        // reused.
        KKTrackPageManger.INSTANCE.addNewPage(activity, "LabelSelectPage", Level.LEVEL1);
        return customStartLayer;
    }

    /**
     * Builds a new adapter on each call. It captures the current selectAction, so a later
     * setSelectAction does not reach an adapter that already exists.
     */
    public ADLabelSelectLayer setLabels(List<Label> labels) {
        AdLabelSelectAdapter adapter = new AdLabelSelectAdapter();
        adapter.setSelectAction(selectAction);
        adapter.setData(labels);
        recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Does nothing when no tagged layer is attached to the activity.
     */
    public static void setLayerEnabled(Activity activity, boolean enabled) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewWithTag("ADLabelSelectLayer");
        if (view instanceof ADLabelSelectLayer) {
            view.setEnabled(enabled);
        }
    }


    /**
     * Looks the layer up by its tag, so it has an effect only after getLayer has attached one.
     */
    public static void setSkipSelected(Activity activity, boolean isSelected) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewWithTag("ADLabelSelectLayer");
        if (view instanceof ADLabelSelectLayer) {
            applySkipSelected((ADLabelSelectLayer) view, isSelected);
        }
    }

    private static void applySkipSelected(ADLabelSelectLayer customStartLayer, boolean isSelected) {
        customStartLayer.updateSkipColor(isSelected);
    }
}
