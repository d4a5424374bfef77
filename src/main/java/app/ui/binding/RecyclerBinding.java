/*
 * Abstract binding base that exposes a list and an empty-state text view as public final fields
 * fixed by the constructor. It also holds a protected DeliveryAddressViewModel that a subclass
 * stores and applies through setListData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.DeliveryAddressViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RecyclerView itemList;
    public final TextView emptyText;

    protected DeliveryAddressViewModel mListData;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView itemList
        , TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    public abstract void setListData(DeliveryAddressViewModel listData);
}
