/*
 * Runs a fixed lifecycle order. onAttach stores the activity as context, onCreate creates the
 * presenter and attaches this fragment to it, onCreateView inflates the layout and binds the
 * views, onViewCreated runs initView, and onDestroy detaches the presenter. Subclasses supply the
 * layout id and the presenter.
 */
package d.l.a.b.l.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import core.mvp.base.contract.Presenter;

/**
 * Inflates getLayoutId(), binds the views, creates the presenter and then calls initView().
 */
public abstract class BaseFragment extends Fragment {
    public Presenter presenter;
    public Context context;

    public abstract int getLayoutId();

    public abstract Presenter createPresenter();

    public Presenter getPresenter() {
        return presenter;
    }

    public PresenterBase getPresenterBase() {
        // Returns null unless the presenter is a PresenterBase, so callers must check the result.
        return presenter instanceof PresenterBase ? (PresenterBase) presenter : null;
    }

    public Activity getLifecycleActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public void initView() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is assigned only here, so it is null until the fragment is attached.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null; in that case the presenter is never attached or
        // detached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before onViewCreated calls initView, so bound fields are already set
        // inside initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
