package core.mvp.base.contract;

/**
 * A screen's presenter; the fragment attaches itself when the presenter is created.
 */
public interface Presenter {
    void attachView(Object view);

    void detachView();
}
