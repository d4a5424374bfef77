// Stand-in for Groupie (com.xwray.groupie): the view holder that remembers which item it shows.
package com.xwray.groupie;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    Item item;

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
