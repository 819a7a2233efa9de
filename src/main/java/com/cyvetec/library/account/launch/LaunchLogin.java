package com.cyvetec.library.account.launch;

/**
 * How a login screen is asked for: built with {@link #create(boolean)} and the setters, handed to
 * IKKAccountOperation.startLogin / launchLoginIfNeeded.
 */
public class LaunchLogin {

    private boolean showDialog;
    private String title;
    private String triggerPage;
    private boolean finishOnSuccess;
    private boolean fullScreen;
    private boolean animated = true;
    private int requestCode = -1;
    private boolean showClose;
    private boolean showToast = true;
    private boolean autoFinish = true;
    private int sourceType;

    private LaunchLogin(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public static LaunchLogin create(boolean showDialog) {
        return new LaunchLogin(showDialog);
    }

    public LaunchLogin setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public LaunchLogin setTitle(String title) {
        this.title = title;
        return this;
    }

    public LaunchLogin setTriggerPage(String triggerPage) {
        this.triggerPage = triggerPage;
        return this;
    }

    public LaunchLogin setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
        return this;
    }

    public LaunchLogin setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public LaunchLogin setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public LaunchLogin setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LaunchLogin setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public LaunchLogin setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public LaunchLogin setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
        return this;
    }

    public LaunchLogin setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
}
