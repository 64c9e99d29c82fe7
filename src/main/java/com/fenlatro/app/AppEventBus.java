package com.fenlatro.app;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: what is posted reaches every subscriber of its type.
 */
public class AppEventBus {

    private static final AppEventBus instance = new AppEventBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static AppEventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
