/*
 * Base for one row of a recycler list; it pairs a data object with a layout, a view holder factory
 * and a bind step that subclasses fill in. The adapter-facing bind takes a listener, hands this
 * item to the holder and stores the holder. It then falls through to the payload bind, which tags
 * the row view with this item, attaches the shared click handler and calls the subclass bind. Each
 * item has an id, by default a new negative number from a shared counter, which is used for
 * equality, hashing and ordering. An observer set from outside receives change notices.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.RecyclerItemObserver;
import com.ixvelio.gurool.view.ui.recycler.viewholder.GenericViewHolder;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class GenericRecyclerItem<VH extends GenericViewHolder, O> implements Comparator<GenericRecyclerItem> {

    /**
     * Shared by every subclass. decrementAndGet yields -1, -2, -3 and so on, so generated ids are
     * distinct across threads and never collide with a non-negative id passed to the id
     * constructors.
     */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private String tag;
    private String groupId;
    private final long id;

    private O item;
    private OnItemClickListener<O> onItemClickListener;
    private RecyclerItemObserver parentItemObserver;
    private VH viewHolder;

    /**
     * There is one listener instance per item. It reads the adapter position at click time and
     * ignores clicks while the holder has no position. It reads viewHolder, which is only set by
     * bind, so the item must have been bound before a click arrives.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(item, view, viewHolder.getAdapterPosition());
            }
        }

    };

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public O getItem() {
        return item;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public OnItemClickListener<O> getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Each of the four constructors without an explicit id draws the next negative id, so two
     * items holding equal data still differ by id.
     */
    public GenericRecyclerItem() {
        this(ID_COUNTER.decrementAndGet());
    }
    public GenericRecyclerItem(OnItemClickListener<O> onItemClickListener) {
        this(ID_COUNTER.decrementAndGet());
        this.onItemClickListener = onItemClickListener;
    }
    public GenericRecyclerItem(O item) {
        this(ID_COUNTER.decrementAndGet());
        this.item = item;
    }
    public GenericRecyclerItem(O item, OnItemClickListener<O> onItemClickListener) {
        this(ID_COUNTER.decrementAndGet());
        this.item = item;
        this.onItemClickListener = onItemClickListener;
    }
    public GenericRecyclerItem(long id, O item) {
        this(id);
        this.item = item;
    }
    public GenericRecyclerItem(long id) {
        this.id = id;
    }

    /**
     * Swaps the data object but keeps the id, listener and group id.
     */
    public void replaceItem(O item) {
        this.item = item;
    }

    public long getId() {
        return id;
    }

    public void setItemObserver(RecyclerItemObserver parentItemObserver) {
        this.parentItemObserver = parentItemObserver;
    }

    /**
     * This is the adapter-facing entry. An override must call super, because the holder stored
     * here is what getViewHolder and the click handler read.
     */
    @CallSuper
    public void bind(VH viewHolder, int position, OnItemClickListener onItemClickListener, List<Object> payloads) {
        viewHolder.bind(this, onItemClickListener);
        this.viewHolder = viewHolder;
        bind(viewHolder, position, payloads);
    }

    /**
     * The holder is stored again here because this overload can also be called directly, skipping
     * the listener step above.
     */
    public void bind(VH viewHolder, int position, List<Object> payloads) {
        this.viewHolder = viewHolder;
        // Puts this item on the row view, so code that holds only the view can get back to the
        // item.
        viewHolder.itemView.setTag(this);
        viewHolder.itemView.setOnClickListener(onClickListener);
        bind(viewHolder, position);
    }

    @CallSuper
    public void unbindView(VH viewHolder) {
    }

    /**
     * Does nothing until setItemObserver has been called; the same holds for the payload variant
     * below.
     */
    public void notifyItemChange() {
        if (parentItemObserver != null) {
            parentItemObserver.onItemChanged(this);
        }
    }

    public void notifyItemChange(Object payload) {
        if (parentItemObserver != null) {
            parentItemObserver.onItemChanged(this, payload);
        }
    }

    @LayoutRes
    public abstract int getLayout();
    public abstract boolean isClickable();
    public abstract VH createViewHolder(View view);
    public abstract void bind(VH viewHolder, int position);

    public VH getViewHolder() {
        return viewHolder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GenericRecyclerItem<?,?> that = (GenericRecyclerItem<?,?>) o;

        // Example: items with ids -1 and -2 are unequal even when their data is equal. groupId is
        // compared only when this item has one, so a null groupId here matches any groupId on the
        // other side.
        if (id != that.id) return false;
        if (groupId != null && !groupId.equals(that.groupId)) return false;
        return item != null ? item.equals(that.item) : that.item == null;
    }

    @Override
    public int hashCode() {
        // The hash is built from the item and the id. groupId is left out, which stays consistent
        // with equals because equal items always share id and item.
        int result = item != null ? item.hashCode() : 0;
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public int compare(GenericRecyclerItem o1, GenericRecyclerItem o2) {
        // Orders by id. With generated ids, an item created later has a smaller id and sorts
        // first, so -3 comes before -1.
        return Long.compare(o1.id, o2.id);
    }

    public interface Selectable {
        void setSelected(boolean selected);
    }
}
