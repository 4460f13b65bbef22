/*
 * Shows VPN servers in a RecyclerView grouped by country, with two header views and a dismissible
 * tip. initView builds the adapter over the servers list, starts a load through the presenter with
 * setLoading, and subscribes to the server_refresh and update_server topics. onServersLoaded
 * rebuilds the list and marks the current server's group. A tapped row opens the subscription
 * screen, asks for confirmation, or finishes the host activity with the chosen position. onDestroy
 * drops both subscriptions.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

import app.util.AppUtils;
import app.event.bus.rx.AppExecutors;
import app.list.adapter.base.data.entity.ServerEntry;
import core.mvp.base.contract.Presenter;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnSettings;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import d.l.a.b.l.dialog.BaseDialog;
import d.l.a.b.l.mvp.BaseFragment;
import app.vpn.client.core.ui.server.ServerListPresenter;
import app.vpn.client.core.ui.server.ServerListView;
import app.vpn.client.core.ui.server.ServerPresenter;
import app.vpn.client.core.ui.server.ServerRefreshListener;
import app.vpn.client.core.ui.server.SwipeRefreshListener;
import app.vpn.client.core.ui.server.UpdateServerListener;
import app.vpn.client.core.ui.server.adapter.ServerAdapter;
import app.vpn.client.core.ui.server.entity.ServerGroup;
import app.vpn.client.core.ui.server.entity.ServerItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerListFragment extends BaseFragment implements ServerListView, ServerAdapter.Listener {
    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.jk)
    public RecyclerView lvServerList;
    @BindView(R.id.nl)
    public View serverMsgView;
    @BindView(R.id.ox)
    public SwipeRefreshLayout swipeRefreshLayout;

    public ServerAdapter adapter;
    /**
     * Holds one entry per country group. The adapter receives this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    public List<ServerEntry> servers;
    /**
     * Both subscriptions are kept so onDestroy can unsubscribe them.
     */
    public Disposable serverRefreshSubscription;
    public Disposable updateServerSubscription;

    /**
     * Overridable source type. The value 2 here makes the adapter's boolean argument false and is
     * passed to loadServers on each setLoading.
     */
    public int getSourceType() {
        return 2;
    }

    /**
     * List type 0 enables the tip banner in initView; any other value hides it.
     */
    public int getListType() {
        return 0;
    }


    @Override
    public Presenter createPresenter() {
        return new ServerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    public void initView() {
        servers = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        lvServerList.setLayoutManager(linearLayoutManager);
        lvServerList.setItemAnimator(new DefaultItemAnimator());

        this.adapter = new ServerAdapter(servers, getSourceType() == 1);
        lvServerList.setAdapter(adapter);

        // click listener
        adapter.itemClickListener = this;
        // 添加两个Header
        FrameLayout tempView = new FrameLayout(getContext());
        // With a non-null root and no attachToRoot argument, inflate attaches the layout to
        // tempView and returns tempView itself, so each header is a FrameLayout wrapper. A fresh
        // wrapper is made for the second header because a view can have only one parent.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.f3, tempView);
        adapter.addHeaderView(header);
        tempView = new FrameLayout(getContext());
        View secondHeader = LayoutInflater.from(getContext()).inflate(R.layout.cb, tempView);
        adapter.addHeaderView(secondHeader);

        if (this.getListType() == 0) {
            // The tip stays hidden once onViewClicked has stored true under this key.
            final boolean isGotTip = AppUtils.getPref("server.list.tip.got.it", false);
            serverMsgView.setVisibility(isGotTip ? View.GONE : View.VISIBLE);
        } else {
            serverMsgView.setVisibility(View.GONE);
        }

        // for swipe refresh action
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        // Starts the first load, with the refresh spinner showing while a VPN connection is
        // pending.
        setLoading(VpnController.instance.connectPending);

        // The tab activity's refresh menu item posts the visible page index to this topic.
        serverRefreshSubscription = AppExecutors.instance.subscribe("server_refresh", new ServerRefreshListener(this));

        // listen for server list updates
        updateServerSubscription = AppExecutors.instance.subscribe("update_server", new UpdateServerListener(this));
    }




    /**
     * Hides the tip and stores the flag that initView checks, so later screens keep it hidden.
     */
    @OnClick(R.id.dh)
    public void onViewClicked() {
        serverMsgView.setVisibility(View.GONE);
        AppUtils.putPref("server.list.tip.got.it", Boolean.TRUE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppExecutors.instance.unsubscribe(serverRefreshSubscription);
        AppExecutors.instance.unsubscribe(updateServerSubscription);
    }

    @Override
    public void onServersLoaded(List<ServerItem> serverItems) {
        if (serverItems != null) {
            CountryInfo countryInfo = ServerManager.instance.getCurrentServer();

            // LinkedHashMap keeps groups in the order their country first appears. For example,
            // items from DE, US, DE give groups [DE with 2 items, US with 1 item].
            Map<String, ServerGroup> groupMap = new LinkedHashMap<>();
            for (ServerItem item : serverItems) {
                // 选中的服务器
                if (countryInfo != null) {
                    if (item.id == countryInfo.id) {
                        item.selected = true;
                    }
                } else {
                    // Without a current server every item is cleared. With one, only the item
                    // whose id matches is set, and other items keep their existing flag.
                    item.selected = false;
                }
                // 生成分组数据
                ServerGroup group = groupMap.get(item.country);

                if (group == null) {
                    group = new ServerGroup(item);
                    groupMap.put(item.country, group);
                }

                // A group counts as selected if any of its items is.
                if (!group.selected && item.selected) {
                    group.selected = true;
                }

                // Keeps the smallest weight and rank seen across the group's items. For example,
                // starting from 5, items weighing 3 then 7 leave minWeight at 3.
                group.minWeight = (group.minWeight > item.weight) ? item.weight : group.minWeight;
                group.minRank = (group.minRank > item.rank) ? item.rank : group.minRank;
                if (group.items == null) {
                    group.items = new ArrayList<>();
                }
                group.items.add(item);
            }

            // Runs only for a non-null result; a null result leaves the old list on screen.
            servers.clear();
            servers.addAll(groupMap.values());
            adapter.notifyDataSetChanged();

        }

        if (!VpnController.instance.connectPending) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置列表显示状态
     *
     * @param isLoading 是否正在刷新
     */
    public final void setLoading(boolean isLoading) {
        // isLoading drives only the spinner here. loadServers also receives whether the list is
        // still empty and the value of getSourceType().
        swipeRefreshLayout.setRefreshing(isLoading);
        ServerListPresenter listPresenter = (ServerListPresenter) presenter;
        listPresenter.loadServers(servers.isEmpty(), isLoading, getSourceType());
    }

    /**
     * 选择一个服务器
     *
     * @param position 位置
     * @param serverId 服务器ID
     */
    @Override
    public final void onServerItemClick(final int position, long serverId, boolean isPro) {
        // Pro rows without an in-app pro purchase open the subscription screen instead. The
        // adapter is refreshed first so the row is redrawn from its data.
        if (isPro && !VpnSettings.isInappPro()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            SubActivity.start(getLifecycleActivity(), "server");
        } else {
            if (getLifecycleActivity() != null) {
                // Server ids of 1000 and above need confirmation in a dialog before the selection
                // is returned; cancelling only redraws the list.
                if (serverId >= 1000L) {
                    SingleRoundDialog dialog = SingleRoundDialog.createAndShow(getLifecycleActivity(), R.string.ih);
                    dialog.listener = new BaseDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            finishWithResult(position);
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            try {
                                // Errors from this refresh are ignored inside the cancel callback.
                                adapter.notifyDataSetChanged();
                            }catch (Throwable ignored){
                            }
                        }
                    };
                    dialog.show();
                } else {
                    finishWithResult(position);
                }
            }

        }
    }

    /**
     * Returns the adapter position, not the server id, under COUNTRY_FLAG_EXTRA with RESULT_OK,
     * then closes the host activity. Nothing happens once the fragment has no activity.
     */
    public final void finishWithResult(int position) {
        if (getLifecycleActivity() != null) {
            Intent result = new Intent();
            result.putExtra("COUNTRY_FLAG_EXTRA", position);
            getLifecycleActivity().setResult(Activity.RESULT_OK, result);
            getLifecycleActivity().finish();
        }
    }
}
