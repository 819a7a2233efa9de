package com.cyvetec.library.businessbase.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.businessbase.mvp.parseannotation.ParasBindPAnnotation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A dialog fragment hosting presenters (@BindP fields), like {@link BaseMvpFragment}. Subclasses
 * give the content view in createContentView and may change the dismiss settings in
 * setupDialogConfig.
 */
public abstract class BaseMvpDialogFragment<T extends BasePresent> extends DialogFragment
        implements BaseView, UIContext<Activity> {

    private final List<T> presenters = new CopyOnWriteArrayList<>();
    private final DialogFragmentConfigParam dialogConfigParam = new DialogFragmentConfigParam();

    protected abstract View createContentView();

    /**
     * Changes {@link #getDialogConfigParam()} before the dialog is made.
     */
    protected void setupDialogConfig() {
    }

    /**
     * The dialog's theme; 0 keeps the default one.
     */
    protected int getDialogTheme() {
        return 0;
    }

    public DialogFragmentConfigParam getDialogConfigParam() {
        return dialogConfigParam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDialogConfig();
        setStyle(STYLE_NO_TITLE, getDialogTheme());
        setCancelable(dialogConfigParam.cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(dialogConfigParam.outsideCanceledOnTouch);
        return dialog;
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createContentView();
        ParasBindPAnnotation.bind(this);
        for (T present : presenters) {
            if (null != present) {
                present.onCreate(savedInstanceState);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (T present : presenters) {
            if (null != present) {
                present.onDestroy();
                presenters.remove(present);
            }
        }
    }

    /**
     * Shows the dialog over the activity.
     */
    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void addPresent(T presenter) {
        if (null != presenter)
            presenters.add(presenter);
    }

    @Override
    public Context getCtx() {
        return getContext();
    }

    @Override
    public ViewGroup getContainerView() {
        return null;
    }

    @Override
    public UIContext getUiContext() {
        return this;
    }

    @Override
    public Activity activity() {
        return getActivity();
    }
}
