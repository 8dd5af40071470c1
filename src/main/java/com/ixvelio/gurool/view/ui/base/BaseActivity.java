/*
 * Base for the app's activities. onCreate makes the status bar translucent and transparent and
 * creates the disposable container. callAndBack runs a Callable on the RxJava io scheduler,
 * delivers its result or error on the main thread, and keeps the subscription so that onDestroy
 * disposes it. Subclasses must call super.onCreate before using callAndBack, since the container
 * is only created there.
 */
package com.ixvelio.gurool.view.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

abstract public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and cleared in onDestroy; it stays null until onCreate has run.
     */
    private CompositeDisposable compositeDisposable;

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarTranslucent(true);
        setStatusBarColor(R.color.colorTransparent);

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * color is a colour resource id, which ContextCompat resolves to an actual colour value.
     */
    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from Lollipop on; on older releases the call is
        // skipped and only the translucent flag applies.
        if (SystemUtils.androidApiIsAtleast(Build.VERSION_CODES.LOLLIPOP)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
        }
    }


    public <T> void callAndBack(Callable<T> task, Consumer<T> next, Consumer<Throwable> error) {

        compositeDisposable.add(Observable.fromCallable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error));
    }
}
