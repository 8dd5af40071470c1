/*
 * Gives dialogs a shared view lifecycle. onCreateView inflates the subclass's layout and binds its
 * ButterKnife fields, subclasses register Rx subscriptions through addDisposable, and
 * onDestroyView unbinds and disposes them, so none outlive the dialog's view.
 */
package com.ixvelio.gurool.view.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Dialog fragment that inflates getLayoutId(), binds its views and releases its subscriptions
 * with the view.
 */
public abstract class BaseDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    private final CompositeDisposable disposable = new CompositeDisposable();

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept for onDestroyView, which calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected void addDisposable(Disposable disposable) {
        this.disposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // clear rather than dispose keeps the container usable, so subscriptions added after the
        // view is created again still run.
        disposable.clear();
        super.onDestroyView();
    }
}
