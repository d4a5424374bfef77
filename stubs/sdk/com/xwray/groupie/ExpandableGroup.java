// Stand-in for Groupie (com.xwray.groupie): a header group whose children show only while it is expanded.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike Groupie's ExpandableGroup, this stub has no setExpanded or remove, so the state changes
 * only through onToggleExpanded and children are only ever added.
 */
public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        parent.registerGroupDataObserver(this);
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void onToggleExpanded() {
        int oldSize = getItemCount();
        isExpanded = !isExpanded;
        int newSize = getItemCount();
        if (oldSize > newSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
        } else {
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
    }

    @Override
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getGroupCount() {
        return 1 + (isExpanded ? children.size() : 0);
    }

    @Override
    public void add(Group group) {
        super.add(group);
        if (isExpanded) {
            int start = getItemCount();
            children.add(group);
            notifyItemRangeInserted(start, group.getItemCount());
        } else {
            children.add(group);
        }
    }

    @Override
    public void addAll(Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        super.addAll(groups);
        int start = getItemCount();
        children.addAll(groups);
        if (isExpanded) notifyItemRangeInserted(start, getItemCount() - start);
    }

    /**
     * A hidden child's onChanged still passes up through NestedGroup here, where Groupie drops it
     * while the group is collapsed.
     */
    private boolean isShown(Group group) {
        return group == parent || isExpanded;
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        if (isShown(group)) super.onItemChanged(group, position, payload);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeInserted(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeRemoved(group, positionStart, itemCount);
    }
}
