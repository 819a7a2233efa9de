/*
 * Image view that holds navigation and tracking values set by its callers, and routes every image
 * load through its own controller listener. Both constructors set the same defaults. Callers then
 * use the setters to fill in values that other code reads back. setImageURI builds a new
 * controller from the view's builder, using the internal listener and the current auto-play flag.
 * The internal listener logs most load events and passes each one on to the listener supplied by
 * the caller, if one is set. setControllerListener and setAutoPlayAnimations only store values, so
 * they take effect from the next setImageURI call.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.cyvetec.fresco.stub.KKControllerListener;
import com.cyvetec.fresco.stub.KKPipelineDraweeControllerBuilderWrapper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.navigation.action.INavAction;

/**
 * 方便获取上游传入参数的UI控件
 */
public class BannerImageView extends KKSimpleDraweeView {

    /**
     * The log tag is the class's simple name with a fixed prefix.
     */
    private static final String logTag = "KKMH" + BannerImageView.class.getSimpleName();

    /**
     * 通用参数
     */
    private int triggerItem;
    private String triggerItemName;
    private INavAction action;
    private String from;
    private String triggerButton;
    private int triggerOrderNumber;

    private int typeInFind;

    private String entrance;
    private int paySource;

    /**
     * 图片加载相关
     */
    private KKControllerListener controllerListener;
    private boolean autoPlayAnimations;


    /**
     * 构造方法
     */
    public BannerImageView(Context context, AttributeSet attrs) {
        // Unset values start as -1 for triggerItem and typeInFind and as 0 for the order number.
        // The three-argument constructor repeats these defaults, so the two constructors must be
        // changed together.
        super(context, attrs);

        triggerItem = -1;
        triggerItemName = "无";
        from = "HomePage";
        triggerOrderNumber = 0;
        typeInFind = -1;
    }


    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        triggerItem = -1;
        triggerItemName = "无";
        from = "HomePage";
        triggerOrderNumber = 0;
        typeInFind = -1;
    }


    public int getTriggerItem() {
        return triggerItem;
    }


    /**
     * 设置指定的TriggerItem
     */
    public void setTriggerItem(int triggerItem) {
        this.triggerItem = triggerItem;
    }


    public void setTriggerItemName(String triggerItemName) {
        this.triggerItemName = triggerItemName;
    }


    public void setAction(INavAction action) {
        this.action = action;
    }


    public INavAction getAction() {
        return action;
    }


    public void setFrom(String from) {
        this.from = from;
    }


    public void setTriggerButton(String triggerButton) {
        this.triggerButton = triggerButton;
    }


    public void setTriggerOrderNumber(int triggerOrderNumber) {
        this.triggerOrderNumber = triggerOrderNumber;
    }


    public int getTriggerOrderNumber() {
        return triggerOrderNumber;
    }


    public void setTypeInFind(int typeInFind) {
        this.typeInFind = typeInFind;
    }


    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }


    public String getEntrance() {
        return entrance;
    }


    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }


    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // The listener and autoPlayAnimations are read when this method runs. Changing them later
        // does not affect a load that has already been submitted.
        KKPipelineDraweeControllerBuilderWrapper builder = getControllerBuilder();

        // The internal listener is always installed, not the caller's one. This is how logging
        // stays in place while events are still forwarded.
        builder
                .setControllerListener(innerControllerListener)
                .setAutoPlayAnimations(autoPlayAnimations)
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController());

        setController(builder);
    }


    /**
     * Sets a controller listener on the view.
     */
    public void setControllerListener(KKControllerListener controllerListener) {
        // Only stored here. innerControllerListener reads it on every event, so passing null stops
        // forwarding but does not stop logging.
        this.controllerListener = controllerListener;
    }


    /**
     * Sets whether to enable auto play animations.
     */
    public void setAutoPlayAnimations(boolean autoPlayAnimations) {
        // Read only inside setImageURI, so set it before loading the URI that should animate.
        this.autoPlayAnimations = autoPlayAnimations;
    }


    // region: InternalControllerListener

    private final KKControllerListener innerControllerListener = new KKControllerListener() {

        // Intermediate images are logged and forwarded. Unlike the failure, release and submit
        // handlers, this one does not call super.
        @Override
        public void onIntermediateImageSet(String id, KKImageInfo imageInfo) {
            LogUtil.log(logTag, "onIntermediateImageSet, id: " + id);

            if (null != controllerListener) {
                controllerListener.onIntermediateImageSet(id, imageInfo);
            }
        }


        @Override
        public void onFinalImageSet(String id, KKImageInfo imageInfo, Animatable animatable) {
            // The final image is forwarded without logging and without calling super.
            if (null != controllerListener) {
                controllerListener.onFinalImageSet(id, imageInfo, animatable);
            }
        }


        @Override
        public void onFailure(String id, Throwable throwable) {
            // Order of steps: super, then the tag log, then forwarding to the caller, then logging
            // the exception.
            super.onFailure(id, throwable);
            LogUtil.log(logTag, "onFailure, id: " + id);

            if (null != controllerListener) {
                controllerListener.onFailure(id, throwable);
            }

            // The exception text is logged only when both the throwable and its message are
            // non-null. A failure without a message produces only the tag line above.
            if (null != throwable && null != throwable.getMessage()) {
                LogUtil.log("FRESCO: " + id + " exception: " + throwable.getMessage());
            }
        }


        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            LogUtil.log(logTag, "onIntermediateImageFailed, id: " + id);

            if (null != controllerListener) {
                controllerListener.onIntermediateImageFailed(id, throwable);
            }
        }


        @Override
        public void onRelease(String id) {
            super.onRelease(id);
            LogUtil.log(logTag, "onRelease, id: " + id);

            if (null != controllerListener) {
                controllerListener.onRelease(id);
            }
        }


        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            LogUtil.log(logTag, "onSubmit, id: " + id);

            if (null != controllerListener) {
                controllerListener.onSubmit(id, callerContext);
            }
        }

    };

    //endregion
}
