/*
 * Connect-screen fragment whose mode picker is found by id in the inflated view and reports each
 * choice through a ModeSelectionHandler wrapping the controller. A "vpn_state" subscription with a
 * ConnectModeObserver opens in onViewCreated and closes in onDestroyView, so it lasts as long as
 * the view. Every ConnectView callback, the exit dialog included, is passed to FragmentHelper.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

import app.event.bus.rx.AppExecutors;
import core.mvp.base.contract.Presenter;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import app.ui.home.listeners.ConnectModeObserver;
import app.ui.home.listeners.ConnectModeController;
import app.ui.home.listeners.ConnectPresenter;
import app.ui.home.listeners.ConnectView;
import core.vpn.app.client.ui.home.FragmentHelper;
import app.ui.home.listeners.ModeDelegate;
import core.vpn.app.main.ui.home.ModeSelectionHandler;

import io.reactivex.disposables.Disposable;

/**
 * Connect page variant. Its layout and mode picker come from a ConnectModeController delegate.
 */
public class ConnectModeFragment extends BaseFragment implements ConnectView {

    /**
     * Assigned in onCreateView before inflation. getLayoutId reads it, so it must be set before
     * any layout is requested.
     */
    public ModeDelegate modeDelegate;
    /**
     * Held only between onViewCreated and onDestroyView, so the observer can be released together
     * with the view.
     */
    public Disposable vpnStateSubscription;

    /**
     * Nothing is set up here; the wiring happens in onCreateView and onViewCreated.
     */
    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return modeDelegate.getLayoutId();
    }

    @Override
    public Presenter createPresenter() {
        return new PresenterBase<>();
    }

    @Override
    public ConnectPresenter getPresenter() {
        // Returns the base presenter only when it is a ConnectPresenter, else null.
        final PresenterBase presenter = getPresenterBase();
        if (presenter instanceof ConnectPresenter) return (ConnectPresenter) presenter;
        return null;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Gives the controller the host activity. This is skipped while no controller exists.
        if (modeDelegate != null)
            modeDelegate.activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (modeDelegate != null)
            modeDelegate.activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new controller is made for each view, so its connectModeView always belongs to the
        // current layout.
        modeDelegate = new ConnectModeController(this);
        final View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (modeDelegate != null) {
            ConnectModeController delegate = (ConnectModeController) modeDelegate;
            // The mode view is looked up by id rather than bound by Butter Knife, then given a
            // handler that reports selections back to the controller.
            delegate.connectModeView = view.findViewById(R.id.et);
            delegate.connectModeView.setOnModeSelection(new ModeSelectionHandler(delegate));
        }
        // Registered on every view creation, whether or not a delegate exists, and released with
        // the view.
        vpnStateSubscription = AppExecutors.instance.subscribe("vpn_state", new ConnectModeObserver(ConnectModeFragment.this));
    }

    @Override
    public void onDestroyView() {
        // Releases the observer before the view is destroyed, matching the subscribe in
        // onViewCreated.
        AppExecutors.instance.unsubscribe(vpnStateSubscription);
        super.onDestroyView();
    }

    @Override
    public void showLimitReached(String limitReachingText, String remainingTimeText) {
        FragmentHelper.showLimitReached(this, limitReachingText, remainingTimeText);
    }

    @Override
    public void onConnectionStateChanged(int connectionState) {
        FragmentHelper.onConnectionStateChanged(this, connectionState);
    }

    @Override
    public void showExitDialog() {
        // Unlike ConnectFragment, this fragment leaves the exit dialog to FragmentHelper.
        FragmentHelper.showExitDialog(this);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        FragmentHelper.onConnectionChanged(this, connected);
    }

    @Override
    public void onVpnStatusChanged(int vpnStatus) {
        FragmentHelper.onVpnStatusChanged(this, vpnStatus);
    }

}
