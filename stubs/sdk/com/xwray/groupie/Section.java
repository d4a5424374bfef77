// Stand-in for Groupie (com.xwray.groupie): an ordered list of child groups shown one after another.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike Groupie's Section, this stub has no header, footer, placeholder, hide-when-empty or diff
 * update, so its items are just its children's.
 */
public class Section extends NestedGroup {
    private final List<Group> children = new ArrayList<>();

    @Override
    public Group getGroup(int position) {
        return children.get(position);
    }

    @Override
    public int getGroupCount() {
        return children.size();
    }

    @Override
    public void add(Group group) {
        super.add(group);
        int start = getItemCount();
        children.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    @Override
    public void addAll(Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        super.addAll(groups);
        int start = getItemCount();
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        children.addAll(groups);
        notifyItemRangeInserted(start, count);
    }

    public void remove(Group group) {
        int index = children.indexOf(group);
        if (index < 0) return;
        int start = getItemCountBeforeGroup(group);
        children.remove(index);
        group.unregisterGroupDataObserver(this);
        notifyItemRangeRemoved(start, group.getItemCount());
    }
}
