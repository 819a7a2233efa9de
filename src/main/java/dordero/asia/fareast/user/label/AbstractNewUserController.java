/*
 * A base for the controllers that drive parts of the new-user guide page. Each one keeps its
 * SelectLabelActivity and serves as the presenter's view callback. A failed load is handled the
 * same way as a finished one: the loading dialog is hidden and the subclass's refreshData runs.
 */
package dordero.asia.fareast.user.label;

import com.cyvetec.library.ui.loading.IKKLoading;
import com.cyvetec.library.ui.loading.KKLoadingBuilder;

/**
 * 新手指引页面各个子块的代理
 */
public abstract class AbstractNewUserController implements LabelSelectPresent.ILabelSelectView {

    protected final SelectLabelActivity activity;

    AbstractNewUserController(SelectLabelActivity activity){
        this.activity = activity;
    }

    abstract void initViews();
    abstract void refreshData();

    private IKKLoading loading;

    void finishLoading() {
        hideLoading();
        refreshData();
    }

    @Override
    public void onLoadFailed() {
        finishLoading();
    }

    public void showLoading() {
        // A new non-cancelable dialog is built only when none is showing, so repeated calls do not
        // stack dialogs.
        if (loading == null || !loading.isShowing()) {
            loading = new KKLoadingBuilder.NormalLoadingBuilder(activity).setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void onDetach() {

    }
}
