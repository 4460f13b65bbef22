/*
 * Home-screen fragment that starts a VPN connection, shows the selected server's country and
 * passes VPN events to FragmentHelper. onCreateView creates a FreeConnectFragmentDelegate, which
 * supplies the layout. onViewCreated binds the delegate's views and subscribes it to "vpn_state"
 * events, and onResume and onActivityResult push a server into it. The fragment holds two bus
 * subscriptions: "update_server" is registered in initView and dropped in onDetach, while the
 * "vpn_state" one runs from onViewCreated to onDestroyView. The connect button leads to
 * connectVpn, which either asks for the VPN permission with request code 45632 or opens a
 * confirmation dialog.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.event.bus.rx.AppExecutors;
import core.mvp.base.contract.Presenter;
import app.vpn.manager.VpnController;
import app.vpn.manager.ServerManager;
import app.vpn.network.CountryInfo;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import app.ui.home.listeners.ConnectPresenter;
import app.ui.home.listeners.ConnectView;
import app.ui.home.listeners.FragmentDelegate;
import core.vpn.app.client.ui.home.FragmentHelper;
import app.ui.home.listeners.ServerSelectedListener;
import app.ui.home.listeners.FreeConnectClickableObserver;

import io.reactivex.disposables.Disposable;

public class ConnectFragment extends BaseFragment implements ConnectView {

    /**
     * Subscription to "update_server" events. It is kept so that a repeated initView can replace
     * it instead of adding a second listener.
     */
    public Disposable updateServerSubscription;
    /**
     * Keeps the delegate in step with "vpn_state" events. It is valid only while the view exists.
     */
    public Disposable clickableSubscription;
    /**
     * Assigned in onCreateView, so it is null before the first view is made. The attach, detach
     * and resume paths therefore check it for null.
     */
    public FragmentDelegate fragmentDelegate;

    @Override
    public void initView() {
        // Any earlier registration is unsubscribed first, so repeated calls do not leave an older
        // ServerSelectedListener behind.
        if (updateServerSubscription != null) AppExecutors.instance.unsubscribe(updateServerSubscription);
        updateServerSubscription = AppExecutors.instance.subscribe("update_server", new ServerSelectedListener(this));
    }

    @Override
    public int getLayoutId() {
        // Relies on fragmentDelegate, which onCreateView assigns just before it inflates the
        // layout.
        return fragmentDelegate.getLayoutId();
    }

    @Override
    public Presenter createPresenter() {
        return new PresenterBase<>();
    }

    @Override
    public ConnectPresenter getPresenter() {
        // The base presenter is returned only if it implements ConnectPresenter; otherwise callers
        // get null.
        final PresenterBase presenter = getPresenterBase();
        if (presenter instanceof ConnectPresenter) return (ConnectPresenter) presenter;
        return null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Shares the host activity with the delegate, which needs it to start the server and app
        // pickers.
        if (fragmentDelegate != null)
            fragmentDelegate.activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (fragmentDelegate != null)
            fragmentDelegate.activity = null;
        // Clearing the reference lets initView skip the unsubscribe on the next setup.
        if (updateServerSubscription != null) {
            AppExecutors.instance.unsubscribe(updateServerSubscription);
            updateServerSubscription = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new delegate is made for each view, so its bound views always belong to the layout
        // inflated below.
        fragmentDelegate = new FreeConnectFragmentDelegate(this);
        final View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (fragmentDelegate != null) {
            // On each resume, the flag and name are refreshed from the server ServerManager
            // currently holds. If it holds none, the display is left as it is.
            final CountryInfo currentServer = ServerManager.instance.getCurrentServer();
            if (currentServer != null)
                ((FreeConnectFragmentDelegate) fragmentDelegate).showCountry(currentServer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragmentDelegate != null) {
            FreeConnectFragmentDelegate delegate = (FreeConnectFragmentDelegate) fragmentDelegate;
            // Binds the delegate's own @BindView fields and click handlers to the same inflated
            // view.
            ButterKnife.bind(delegate, view);
            clickableSubscription = AppExecutors.instance.subscribe("vpn_state", new FreeConnectClickableObserver(delegate));
        }
    }

    @Override
    public void onDestroyView() {
        // The observer updates this view's delegate, so it goes with the view.
        AppExecutors.instance.unsubscribe(clickableSubscription);
        super.onDestroyView();
    }

    public void connectVpn() {

        // The permission-and-connect path runs when the controller is enabled or already
        // connected; otherwise the confirmation dialog opens.
        if (VpnController.instance.enabled || VpnController.instance.isConnected()) {
            Context mContext = getContext();
            // If the fragment has no context, the tap does nothing.
            if (mContext == null) return;
            // Ask for the VPN permission first; connect right away if it is already granted
            Intent intent = VpnService.prepare(mContext);
            if (intent != null) {
                // Code 45632 is checked in onActivityResult, where RESULT_OK goes on to connect().
                startActivityForResult(intent, 45632);
            } else {
                getPresenter().connect();
            }
        } else {
            // The listener is attached after creation. Confirm dismisses the dialog and finishes
            // the host activity; cancel only dismisses it.
            final SingleRoundDialog dialog = SingleRoundDialog.createAndShow(getLifecycleActivity(), R.string.ds);
            dialog.listener = new DialogActionListener(this, dialog);
            dialog.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the VPN permission request from connectVpn. Any result other than RESULT_OK
        // leaves the VPN unconnected.
        if (requestCode == 45632) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().connect();
            }
        } else {
            if (fragmentDelegate != null) {
                FreeConnectFragmentDelegate delegate = (FreeConnectFragmentDelegate) fragmentDelegate;
                // Code 256 is the server list request started by the delegate. The picked server
                // arrives as an int flag, which is 0 when the extra is absent, and is looked up in
                // ServerManager.
                if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null) {
                    // Lookup and display errors are swallowed, and the country shown stays as it
                    // was.
                    try {
                        int countryFlag = data.getIntExtra("COUNTRY_FLAG_EXTRA", 0);
                        CountryInfo selectedServer = ServerManager.instance.getServerByFlag(countryFlag);
                        if (selectedServer != null)
                            delegate.showCountry(selectedServer);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * This callback and the other ConnectView callbacks below forward to FragmentHelper, with this
     * fragment passed in.
     */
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
        // Opens the same dialog with the same listener as the fallback branch of connectVpn.
        SingleRoundDialog dialog = SingleRoundDialog.createAndShow(getLifecycleActivity(), R.string.ds);
        dialog.listener = new DialogActionListener(this, dialog);
        dialog.show();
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
