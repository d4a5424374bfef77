// Stand-in for Groupie (com.xwray.groupie): a group made of child groups; it passes their changes up with positions shifted to its own.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Groupie's NestedGroup, this stub has no remove, removeAll, range-changed or move events,
 * and no abstract getPosition(Group), so subclasses handle removal themselves.
 */
public abstract class NestedGroup implements Group, GroupDataObserver {
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public abstract Group getGroup(int position);

    public abstract int getGroupCount();

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) count += getGroup(i).getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        int previous = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < previous + size) return group.getItem(position - previous);
            previous += size;
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(Item item) {
        int previous = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) return previous + position;
            previous += group.getItemCount();
        }
        return -1;
    }

    /** Adapter position of the first item of the given child group. */
    protected int getItemCountBeforeGroup(Group group) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group current = getGroup(i);
            if (current == group) return count;
            count += current.getItemCount();
        }
        return count;
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
    }

    public void addAll(java.util.Collection<? extends Group> groups) {
        for (Group group : groups) group.registerGroupDataObserver(this);
    }

    /**
     * Registering the same observer twice adds it twice here, so it receives each event twice,
     * whereas Groupie throws IllegalStateException on the second registration.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        observers.add(groupDataObserver);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        observers.remove(groupDataObserver);
    }

    @Override
    public void onChanged(Group group) {
        for (GroupDataObserver observer : observers) observer.onChanged(this);
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        int start = getItemCountBeforeGroup(group);
        for (GroupDataObserver observer : observers) observer.onItemChanged(this, start + position, payload);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int start = getItemCountBeforeGroup(group);
        for (GroupDataObserver observer : observers) observer.onItemRangeInserted(this, start + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int start = getItemCountBeforeGroup(group);
        for (GroupDataObserver observer : observers) observer.onItemRangeRemoved(this, start + positionStart, itemCount);
    }

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (GroupDataObserver observer : observers) observer.onItemRangeInserted(this, positionStart, itemCount);
    }

    protected void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (GroupDataObserver observer : observers) observer.onItemRangeRemoved(this, positionStart, itemCount);
    }
}
