/*
 * Relays each posted object to whoever is subscribed at that moment; later subscribers miss
 * earlier posts. The serialized subject lets post() be called from several threads.
 */
package com.midatia.gamebooster.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public Observable<Object> getObservable() {
        return subject;
    }

    public void post(Object object) {
        subject.onNext(object);
    }
}
