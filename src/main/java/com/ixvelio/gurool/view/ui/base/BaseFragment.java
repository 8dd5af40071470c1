/*
 * Base for the app's fragments, pairing setup in onCreateView with teardown in onDestroyView. The
 * layout from getLayout is inflated, ButterKnife fields are bound, the fragment is registered on
 * the default EventBus and a fresh disposable container is made, and onDestroyView undoes each of
 * these. callAndBack and addDisposable tie RxJava work to the view's lifetime, and the dialog
 * helpers build AlertDialogs on the host activity through DialogUtils. Subclasses that override
 * these callbacks must call super, since these fields are set only here.
 */
package com.ixvelio.gurool.view.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvelio.gurool.service.model.BusEvent.MatchEvent;
import com.ixvelio.gurool.util.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

abstract public class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Replaced in every onCreateView, so subscriptions from an earlier view are cleared in
     * onDestroyView and never carried over to the next one.
     */
    private CompositeDisposable disposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayout(), container, false);

        unbinder = ButterKnife.bind(this, view);
        // EventBus needs at least one @Subscribe method on the registered class, and matchEvent
        // supplies it for every subclass. Registering twice without the unregister in
        // onDestroyView would throw.
        EventBus.getDefault().register(this);
        disposable = new CompositeDisposable();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Making the root focusable in touch mode lets requestFocus succeed even while the user is
        // interacting by touch.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public void onDestroyView() {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        this.disposable.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Does nothing once the fragment is detached and getActivity returns null.
     */
    public void onBackPressed(){
        if(getActivity()!=null)
            getActivity().onBackPressed();
    }

    @LayoutRes
    protected abstract int getLayout();

    public boolean popupOnBackPress() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchEvent(MatchEvent event) {
        Timber.w("BaseFragment: Match Event Happened");
    }



    // ---------------------- Convenience methods for Reactive  related ---------------------------------------------------------

    public <T> void callAndBack(Callable<T> task, Consumer<T> next, Consumer<Throwable> error) {

        // The subscription is added to the fragment's disposables, so it is disposed with the view.
        addDisposable(Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error));
    }

    /**
     * Works only after onCreateView, since the container is created there.
     */
    public void addDisposable(Disposable disposable){
        this.disposable.add(disposable);
    }

    //---------------------------------------------------------------------------------------------------------------------------


    // ----------------------------------- Helper methods for some basic Alert dialogs -----------------------------------------

    public void showYesNoDialog(String title, String msg,
                                String pBtn, String nBtn, DialogInterface.OnClickListener pListener,
                                DialogInterface.OnClickListener nListener) {

        // Built on getActivity(), so the fragment must be attached when these helpers are called.
        AlertDialog.Builder builder = DialogUtils.getBuilderFor(getActivity(),
                title, msg, 0);

        builder.setNegativeButton(nBtn, nListener);
        builder.setPositiveButton(pBtn, pListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public void showMessageDialog(boolean cancelable, String title, String msg,
                                  String btnText, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = DialogUtils.getBuilderFor(getActivity(),
                title, msg, 0);
        builder.setPositiveButton(btnText,listener );
        // With cancelable false, neither the back key nor a touch outside closes the dialog, so
        // the button is the only way out.
        builder.setCancelable(cancelable);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showMessageDialog(String title, String msg,
                                 String btnText, DialogInterface.OnClickListener listener) {
        showMessageDialog(true, title, msg, btnText, listener);
    }

    public boolean isFragmentUIActive() {
        // Check this before touching views from a delayed or asynchronous callback.
        return isAdded() && !isDetached() && !isRemoving();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------
}
