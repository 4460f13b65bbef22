/*
 * Feeds FAQ groups to an ExpandableListView: each group row shows a FaqGroup title and each child
 * row shows one answer string. A row is inflated only when no recycled view is passed in, and it
 * keeps a ViewHolder in its tag so reuse skips the view lookup. The groups field must be set
 * before the list asks for counts.
 */
package com.dradatro.app.anyvpn.ui.questions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.R;

import app.vpn.client.core.ui.faq.FaqGroup;

import java.util.List;

public class FaqAdapter extends BaseExpandableListAdapter {

    /**
     * Set by the owning activity before the adapter is attached; getGroupCount dereferences it
     * directly.
     */
    public List<FaqGroup> groups;

    /**
     * Non-static, so it can only be created through an adapter instance; the bind call fills tvFaq
     * from the given row.
     */
    public class ViewHolder {
        @BindView(R.id.gz)
        public TextView tvFaq;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = groups.get(groupPosition).children;
        // A group whose children are null reports zero, so it expands to nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<String> children = groups.get(groupPosition).children;
        return children == null ? null : children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions from getGroupId and getChildId, so the list treats an item's
     * position as its identity.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateItemView(parent, 0);
        }

        // The tag is set in inflateItemView, so any convertView handed back must have come from
        // this adapter.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        String group = groups.get(groupPosition).title;
        holder.tvFaq.setText(group);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateItemView(parent, 1);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        String child = groups.get(groupPosition).children.get(childPosition);
        holder.tvFaq.setText(child);

        return convertView;
    }

    public final View inflateItemView(ViewGroup parent, int type) {
        int layoutResId;
        // Type 0 selects the group row layout and any other value the child row layout. Passing
        // parent with attachToRoot false applies its layout params without adding the view to it.
        if (type == 0) {
            layoutResId = R.layout.cg;
        } else {
            layoutResId = R.layout.cf;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
