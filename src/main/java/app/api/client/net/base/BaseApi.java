package app.api.client.net.base;

import app.core.main.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call off the main thread and hands its result to the consumer on the main thread. A
 * failed call is logged and the consumer is not called.
 */
public class BaseApi {

    public <T> void request(Observable<T> observable, Consumer<? super T> consumer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> LogUtil.log("BaseApi", String.valueOf(throwable)));
    }
}
