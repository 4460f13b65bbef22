package app.event.bus.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

/**
 * App event bus: events are posted under a name from any thread and delivered on the main thread.
 */
public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();

    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();

    public Disposable subscribe(String name, Consumer<Object> consumer) {
        return bus.filter(event -> name.equals(event[0]))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A failing listener is logged so its subscription stays alive.
                    try {
                        consumer.accept(event[1]);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                });
    }

    public void unsubscribe(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void post(String name, Object value) {
        bus.onNext(new Object[]{name, value});
    }
}
