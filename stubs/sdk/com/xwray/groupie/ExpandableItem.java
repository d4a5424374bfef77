// Stand-in for Groupie (com.xwray.groupie): the header of an ExpandableGroup, told which group it toggles.
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
