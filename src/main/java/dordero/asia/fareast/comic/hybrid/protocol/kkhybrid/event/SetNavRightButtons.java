/*
 * Replaces the right side of the native action bar with buttons described by the page. handle
 * parses the buttons array with Gson into RightButton objects. buildRightButtons sorts them by
 * index and inflates one icon view per shown button into a horizontal row. Each view keeps its
 * RightButton as its tag, so onRightButtonClick can hide the red dot and open the forward link.
 * The finally block sends exactly one reply per parsed request: an empty list, a parse or build
 * error, or success. A missing action bar gets its own reply earlier.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dordero.northus.eng.R;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.model.BaseModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

public class SetNavRightButtons extends Event {

    public SetNavRightButtons(EventProcessor eventProcessor) {
        super(eventProcessor);
    }

    @Override
    public boolean isParamRequired() {
        return true;
    }

    @Override
    void handle(String callbackId, JSONObject obj) {
        // Checked first because buildRightButtons calls getActionBar many times without a null
        // check.
        if (processor.getActionBar() == null) {
            sendResponse(callbackId, buildResponse(null, 1, "not get ActionBar!"));
            return;
        }
        // Every Exception path assigns response, so this fallback is sent only if some other
        // throwable escapes the try.
        String response = buildResponse(null, 1, "fail");
        try {
            // The anonymous TypeToken subclass keeps the generic List<RightButton> type for Gson.
            Type type = new TypeToken<List<RightButton>>() {
            }.getType();
            // obj.get throws when buttons is missing, which lands in the catch; toString turns the
            // value back into JSON text for Gson.
            List<RightButton> rightList = GsonUtil.fromJson(obj.get("buttons").toString(), type);
            if (!Utility.isEmpty(rightList)) {
                response = buildRightButtons(rightList);
            } else {
                response = failMessageResponse(" size = 0 !!!");
            }
        } catch (Exception e) {
            response = failMessageResponse(e.toString());
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            sendResponse(callbackId, response);
        }
    }

    private String buildRightButtons(List<RightButton> rightButtonList) throws Exception {
        // Sorts in place by ascending index, so index decides the left-to-right order;
        // Collections.sort is stable, so equal indexes keep their JSON order.
        Collections.sort(rightButtonList);
        LinearLayout linearLayout = new LinearLayout(processor.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The bar is set to custom mode and its right container is reset before any button is
        // checked. If every button is hidden, an empty row still replaces the earlier buttons.
        processor.getActionBar().setShowMode(ActionBar.ShowMode.CUSTOM);
        processor.getActionBar().setRightContainerVisible(true);
        processor.getActionBar().setRightContainerMarginRight(0);
        for (int i = 0; i < rightButtonList.size(); i++) {
            RightButton button = rightButtonList.get(i);
            // Null entries in the array and buttons with show false are skipped and get no view.
            if (button == null || !button.isShow()) {
                continue;
            }
            String img_url = button.getImgUrl();
            View view = LayoutInflater.from(processor.getContext()).inflate(R.layout.hybrid_right_btn_layout, null);
            View viewRound = view.findViewById(com.dordero.gaea.R.id.red_dot);
            viewRound.setVisibility(button.isRedShow() ? View.VISIBLE : View.GONE);
            KKSimpleDraweeView im = view.findViewById(com.dordero.gaea.R.id.img);
            // Each button view is a square whose side comes from the dimens_30dp resource, centred
            // in the row.
            int size = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_30dp);
            // The tag is how the click handler finds this button's data later.
            view.setTag(button);
            linearLayout.addView(view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            FrescoImageHelper.create().load(img_url).into(im);
        }
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The whole row sits at the right edge, vertically centred and inset by the dimens_16dp
        // resource, because the container's own right margin was set to 0 above.
        frameParams.rightMargin = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_16dp);
        frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(frameParams);
        processor.getActionBar().setRightContainerView(linearLayout);
        return emptyOkResponse();
    }


    /**
     * Clicks on views whose tag is not a RightButton are ignored.
     */
    private void onRightButtonClick(View view) {
        Object object = view.getTag();
        if (object instanceof RightButton) {
            RightButton button = (RightButton) object;
            View viewRound = view.findViewById(com.dordero.gaea.R.id.red_dot);
            // Red dot type 0 disappears once the button is clicked
            if (button.isRedShow() && button.getRedShowType() == 0) {
                viewRound.setVisibility(View.GONE);
            }
            String forward = button.getForward();
            // An empty or missing forward leaves the click with no navigation, only the red-dot
            // change.
            if (!TextUtils.isEmpty(forward)) {
                KKWebAgentManager.INSTANCE.launch(processor.getContext(), LaunchHybrid.create(forward));
            }
        }
    }


    /**
     * Gson-mapped description of one button, whose JSON names are given by each SerializedName; it
     * is also Parcelable.
     */
    public static class RightButton extends BaseModel implements Parcelable, Comparable<RightButton> {

        /**
         * Lets Android rebuild RightButton instances from a Parcel through the protected
         * constructor.
         */
        public static final Creator<RightButton> CREATOR = new Creator<RightButton>() {
            @Override
            public RightButton createFromParcel(Parcel source) {
                return new RightButton(source);
            }

            @Override
            public RightButton[] newArray(int size) {
                return new RightButton[size];
            }
        };
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("forward")
        private String forward;
        @SerializedName("show")
        private boolean show;
        @SerializedName("red_show")
        private boolean redShow;
        /**
         * Only 0 has behaviour in this file: the red dot hides on click, while any other value
         * leaves it shown.
         */
        @SerializedName("red_show_type")
        private int redShowType;
        /**
         * Sort key; smaller values appear further left.
         */
        @SerializedName("index")
        private int index;
        @SerializedName("location")
        private String location;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isRedShow() {
            return redShow;
        }

        public void setRedShow(boolean redShow) {
            this.redShow = redShow;
        }

        public String getForward() {
            return forward;
        }

        public int getRedShowType() {
            return redShowType;
        }

        public void setRedShowType(int redShowType) {
            this.redShowType = redShowType;
        }

        public void setForward(String forward) {
            this.forward = forward;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int compareTo(RightButton rightButton) {
            // Ascending order by index; for example, indexes 2 and 5 give -3, so index 2 sorts
            // first.
            return this.index - rightButton.getIndex();
        }

        /**
         * Public no-argument constructor that Gson can use when creating instances from JSON.
         */
        public RightButton() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor exactly, because Parcel
            // values are read back by position; each boolean travels as one byte.
            dest.writeString(this.imgUrl);
            dest.writeByte(redShow ? (byte) 1 : (byte) 0);
            dest.writeInt(this.redShowType);
            dest.writeString(this.forward);
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
            dest.writeString(this.location);
            dest.writeInt(this.index);
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them; any nonzero byte counts as
         * true.
         */
        protected RightButton(Parcel in) {
            this.imgUrl = in.readString();
            this.redShow = in.readByte() != 0;
            this.redShowType = in.readInt();
            this.forward = in.readString();
            this.show = in.readByte() != 0;
            this.location = in.readString();
            this.index = in.readInt();
        }

    }
}
