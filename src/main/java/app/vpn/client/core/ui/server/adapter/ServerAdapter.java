/*
 * Shows header views above a flat list of rows. rows is rebuilt from groups on every
 * notifyDataSetChanged through the registered observer, so changes to groups show only after that
 * call. Each header's view type is its index and reuses the given view, while every group and
 * server row shares type -1 and the item_server layout.
 */
package app.vpn.client.core.ui.server.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.any.vpn.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.list.adapter.base.data.entity.ServerEntry;
import app.vpn.client.core.ui.server.entity.ServerGroup;
import app.vpn.client.core.ui.server.entity.ServerItem;

/**
 * The header views, then each country group followed by its servers. Tapping a server reports
 * it to itemClickListener.
 */
public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onServerItemClick(int position, long serverId, boolean isPro);
    }

    public final List<ServerEntry> groups;
    public final boolean proMode;
    public final List<View> headers = new ArrayList<>();
    public Listener itemClickListener;
    /**
     * Flat copy of groups and their items, in display order after the headers; empty until the
     * first notifyDataSetChanged.
     */
    private final List<ServerEntry> rows = new ArrayList<>();

    public ServerAdapter(List<ServerEntry> groups, boolean proMode) {
        this.groups = groups;
        this.proMode = proMode;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                flatten();
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    private void flatten() {
        rows.clear();
        for (ServerEntry entry : groups) {
            rows.add(entry);
            // Every entry must be a ServerGroup with non-null items; e.g. group A with 2 servers
            // and B with 1 give rows A, a1, a2, B, b1.
            rows.addAll(((ServerGroup) entry).items);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per header lets onCreateViewHolder return that exact header view.
        return position < headers.size() ? position : -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType >= 0 ? headers.get(viewType)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        // Rows are offset by the header count, e.g. with 1 header, position 3 is rows[2].
        ServerEntry entry = rows.get(position - headers.size());
        View row = holder.itemView;
        TextView name = row.findViewById(R.id.server_name);
        TextView detail = row.findViewById(R.id.server_detail);
        ImageView flag = row.findViewById(R.id.server_flag);
        if (entry instanceof ServerGroup) {
            ServerGroup group = (ServerGroup) entry;
            Picasso.get().load(group.first.server.getCountryFlagAssetsPath()).placeholder(R.drawable.j2).into(flag);
            name.setText(group.first.server.getCountryName());
            detail.setText("weight " + group.minWeight + " · rank " + group.minRank);
            row.setSelected(group.selected);
            // Group rows clear a click listener a recycled server row left, so tapping a group
            // does nothing.
            row.setOnClickListener(null);
        } else {
            ServerItem item = (ServerItem) entry;
            // Server rows clear the flag a recycled group row may have loaded.
            flag.setImageDrawable(null);
            name.setText(item.server.getName());
            detail.setText(item.isPro ? "Pro" : "");
            row.setSelected(item.selected);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The listener is read at tap time, so it can be set after binding.
                    itemClickListener.onServerItemClick(item.position, item.id, item.isPro);
                }
            });
        }
    }
}
