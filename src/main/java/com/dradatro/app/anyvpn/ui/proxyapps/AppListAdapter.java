/*
 * Binds a list of AppInfo to RecyclerView rows, each inflated from layoutId and filled with the
 * app's icon, label and check state. The row count follows the apps list. packageManager is not
 * set by the constructor, so it must be assigned before rows are bound, because every bind loads
 * the icon through it.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.any.vpn.R;

import java.util.List;

/**
 * One row per app: icon, name and its check; AppsListObserver toggles a tapped row.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutId;
    public final List<AppInfo> apps;
    public PackageManager packageManager;

    public AppListAdapter(int layoutId, List<AppInfo> apps) {
        this.layoutId = layoutId;
        // The list is stored as given, not copied, so later changes to it show in the rows once
        // the adapter is notified.
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; viewType
        // is ignored and every row uses the same layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        // Views are looked up by id on each bind, and all three are set every time, so a reused
        // row never keeps the previous app's icon, name or check.
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.applicationInfo.loadIcon(packageManager));
        ((TextView) row.findViewById(R.id.app_name)).setText(app.label);
        ((CheckBox) row.findViewById(R.id.app_check)).setChecked(app.selected);
    }
}
