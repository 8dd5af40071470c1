/*
 * Backs a RecyclerView with a list of GenericRecyclerItem models, each supplying its own layout,
 * view holder creation, stable id and binding. The adapter registers itself as the observer of
 * items it adds, so an item's change callback becomes a notifyItemChanged at that item's current
 * index. A per-class count in typeCount, keyed by Class.hashCode, is kept up to date by the add,
 * set and remove paths. Changes reach RecyclerView in one of three ways: direct notify calls, a
 * DiffUtil result computed on the calling thread, or the queued path. On the queued path, update
 * enqueues a target list, internalUpdate diffs it on a worker thread and posts the result to the
 * main looper, and processQueue keeps only the newest list that arrived meanwhile.
 */
package com.ixvelio.gurool.view.ui.recycler.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvelio.gurool.view.ui.recycler.ItemDiffCallback;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.RecyclerItemObserver;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;
import com.ixvelio.gurool.view.ui.recycler.viewholder.GenericViewHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Each item's layout resource id is used directly as its view type, so items sharing a layout
 * share a type and must be able to create the same kind of holder.
 */
public class GenericRecyclerAdapter<VH extends GenericViewHolder, O> extends RecyclerView.Adapter<VH> implements RecyclerItemObserver {

    /**
     * Target lists for the queued path; the head is the list whose diff is running, so a non-empty
     * queue means a diff is in flight.
     */
    private final ArrayDeque<List<GenericRecyclerItem>> mPendingUpdates = new ArrayDeque<>();
    /**
     * Bound to the main looper so diff results produced on worker threads are applied on the UI
     * thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnItemClickListener onItemClickListener;
    private List<GenericRecyclerItem> items;
    /**
     * Maps an item class's hashCode to the number of items of that class; a missing key reads as 0
     * through numberOfItemsByType.
     */
    private SparseIntArray typeCount;

    public GenericRecyclerAdapter() {
        // Stable ids make RecyclerView rely on getItemId, which returns each item's own getId().
        setHasStableIds(true);
        items = new ArrayList<>();
        this.typeCount = new SparseIntArray();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Checks the item cached by the latest getItemViewType call first, falling back to a linear
     * scan for the first item with that layout; throws if no current item uses the layout.
     */
    @SuppressWarnings("unchecked")
    private GenericRecyclerItem<VH, O> getItemForViewType(int viewType) {
        if(lastItemForViewTypeLookup != null && lastItemForViewTypeLookup.getLayout() == viewType) {
            return lastItemForViewTypeLookup;
        }
        for(GenericRecyclerItem item : items) {
            if(item.getLayout() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }


    /**
     * Uses equals, so it finds the first equal item and returns -1 when none is present.
     */
    public int getAdapterPosition(GenericRecyclerItem item) {
        return items.indexOf(item);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view type is the layout id, inflated without attaching to the parent; the matching
        // item then creates the holder from that view.
        return getItemForViewType(viewType).createViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    /**
     * RecyclerView calls this payload overload, so binding is delegated here, and the two-argument
     * overload above stays empty.
     */
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        items.get(position).bind(holder, position, onItemClickListener, payloads);
    }

    /**
     * Set on every getItemViewType call and read by getItemForViewType to skip the scan in the
     * common case.
     */
    private GenericRecyclerItem lastItemForViewTypeLookup;

    @Override
    public int getItemViewType(int position) {
        // items.get throws for an out-of-range position, so the null check below only catches a
        // null entry in the list.
        lastItemForViewTypeLookup = getItem(position);
        if(lastItemForViewTypeLookup != null) {
            return lastItemForViewTypeLookup.getLayout();
        }
        throw new RuntimeException("Invalid position " + position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public List<GenericRecyclerItem> getItems() {
        return items;
    }

    public GenericRecyclerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports 0 rather than failing if items is null.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onItemChanged(GenericRecyclerItem item) {
        // The position comes from indexOf at call time, so it follows the item even after inserts
        // or removals ahead of it.
        notifyItemChanged(getAdapterPosition(item));
    }

    @Override
    public void onItemChanged(GenericRecyclerItem item, Object payload) {
        notifyItemChanged(getAdapterPosition(item), payload);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        // Returning true lets RecyclerView recycle a holder even when its view still has transient
        // state.
        return true;
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        // The item is read back from the view's tag; when a tag is present, that item unbinds
        // itself from the holder being recycled.
        GenericRecyclerItem item = (GenericRecyclerItem) holder.itemView.getTag();
        if(item != null) item.unbindView(holder);
    }


    public int countAllItemsByType(Class clazz) {
        return numberOfItemsByType(clazz);
    }

    /**
     * Matches with isInstance, so subclasses of clazz are included; the cast to T is unchecked.
     */
    public <T> ArrayList<T> getAllItemsByType(Class clazz) {
        ArrayList<T> resultList = new ArrayList<>();
        for (GenericRecyclerItem viewModel : this.items) {
            if (clazz.isInstance(viewModel)) {
                resultList.add((T) viewModel);
            }
        }
        return resultList;
    }


    public void replaceAllItems(List<GenericRecyclerItem> items) {
        setItems(items);
        // Replaces the list and its counts, then refreshes every row with no animation.
        notifyDataSetChanged();
    }

    public int numberOfItemsByType(Class clazz) {
        return this.typeCount.get(clazz.hashCode());
    }

    public void removeAllItemsByType(Class clazz, boolean batchRemove) {
        int hashCode = clazz.hashCode();
        // The early return reads only the count for clazz itself, while the filter below uses
        // isInstance, which also matches subclasses.
        if (this.typeCount.get(hashCode) == 0) return;
        List<GenericRecyclerItem> newItems = new ArrayList<>();
        for (GenericRecyclerItem item : this.items) {
            if (!clazz.isInstance(item)) {
                newItems.add(item);
            }
        }
        if (newItems.size() != this.items.size()) {
            DiffUtil.DiffResult diffResult = null;

            // Computed before the clear below, because the old list handed to the diff is
            // this.items itself.
            if (batchRemove)
                diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems));

            // Drops the whole count entry for clazz, since every instance has been filtered out.
            this.typeCount.delete(hashCode);

            this.items.clear();
            this.items.addAll(newItems);

            // With batchRemove false the list still changes but nothing is dispatched here, so the
            // caller must notify RecyclerView.
            if (diffResult != null)
                diffResult.dispatchUpdatesTo(this);
        }
    }

    public void clearAll(boolean batch) {
        for (GenericRecyclerItem item : this.items) {
            // Detaches each item's observer so a cleared item no longer triggers notify calls on
            // this adapter.
            item.setItemObserver(null);
        }
        this.items.clear();
        this.typeCount.clear();
        if(batch) notifyDataSetChanged();
    }

    public void resetTypeCount() {
        this.typeCount = new SparseIntArray();
    }

    /**
     * An item equal to the model is replaced in place and rebound; otherwise the model is appended
     * and counted, e.g. with 3 items it is inserted at position 3.
     */
    public void addOrUpdate(GenericRecyclerItem model) {
        int indexToUpdate = -1;
        for (int i = 0; i < items.size(); i++) {
            GenericRecyclerItem m = items.get(i);
            if (m.equals(model)) {
                indexToUpdate = i;
                break;
            }
        }
        if (indexToUpdate >= 0) {
            model.setItemObserver(this);
            items.set(indexToUpdate, model);
            notifyItemChanged(indexToUpdate);
        } else {
            int insertPosition = getItemCount();
            model.setItemObserver(this);
            items.add(model);
            int numberOfTypeFloorModels = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfTypeFloorModels + 1);
            notifyItemInserted(insertPosition);
        }
    }

    public void addOrUpdateToTop(GenericRecyclerItem model) {
        addOrUpdateToTop(model, true);
    }

    /**
     * With updateExisting false an existing equal item is left as it is; a model with no equal
     * item is inserted at index 0.
     */
    public void addOrUpdateToTop(GenericRecyclerItem model, boolean updateExisting) {
        int indexToUpdate = -1;
        for (int i = 0; i < items.size(); i++) {
            GenericRecyclerItem m = items.get(i);
            if (m.equals(model)) {
                indexToUpdate = i;
                break;
            }
        }
        if (indexToUpdate >= 0) {
            if (updateExisting) {
                model.setItemObserver(this);
                items.set(indexToUpdate, model);
                notifyItemChanged(indexToUpdate);
            }
        } else {
            addItemAtPosition(model, 0);
        }
    }


    public void addBatch(List<GenericRecyclerItem> models) {
        // The diff's new list is items plus models, the list the adapter holds after addAll.
        List<GenericRecyclerItem> newItems = new ArrayList<>(items);
        newItems.addAll(models);
        // Diffed before items changes, since the diff needs both the old and the new contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems));
        for(GenericRecyclerItem model : models) {
            model.setItemObserver(this);
            int numberOfTypeFloorModels = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfTypeFloorModels + 1);
        }
        items.addAll(models);
        diffResult.dispatchUpdatesTo(this);
    }

    public void addBatchWithoutDispatch(List<GenericRecyclerItem> models) {
        // Captured before addAll, e.g. with 5 items and a batch of 2, positions 5 and 6 are
        // reported as inserted.
        int insertPosition = getItemCount();

        for(GenericRecyclerItem model : models) {
            model.setItemObserver(this);
            int numberOfTypeFloorModels = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfTypeFloorModels + 1);
        }
        items.addAll(models);
        notifyItemRangeInserted(insertPosition, models.size());
    }

    public void addBatchAtIndex(List<GenericRecyclerItem> models, int index) {
        List<GenericRecyclerItem> newItems = new ArrayList<>(items);
        newItems.addAll(index, models);
        // Move detection is off; inserting a contiguous batch produces no moves.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems), false);
        for (GenericRecyclerItem model : models) {
            model.setItemObserver(this);
            int numberOfTypeFloorModels = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfTypeFloorModels + 1);
        }
        items.addAll(index, models);
        diffResult.dispatchUpdatesTo(this);
    }

    public void addItemAtPosition(GenericRecyclerItem model, int index) {
        // Clamps the index into 0..size, e.g. index 10 with 4 items inserts at 4 and index -2
        // inserts at 0.
        if(index < 0) {
            index = 0;
        } else if(index > getItemCount()) {
            index = getItemCount();
        }
        model.setItemObserver(this);
        items.add(index, model);
        int numberOfItems = numberOfItemsByType(model.getClass());
        this.typeCount.put(model.getClass().hashCode(), numberOfItems + 1);
        notifyItemInserted(index);
        // Also rebinds rows from the insertion point onward, since their positions shifted.
        notifyItemRangeChanged(index, getItemCount());
    }

    public void addItemAfterType(GenericRecyclerItem model, Class clazz) {
        countAllItemsByType(clazz);
    }

    public void replaceBatch(List<GenericRecyclerItem> models) {
        // Diffed against the current list before setItems swaps in a copy of models.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, models));

        setItems(models);
        diffResult.dispatchUpdatesTo(this);
    }

    private void setItems(List<GenericRecyclerItem> models) {
        // Counts are rebuilt from scratch for the new list rather than adjusted.
        this.typeCount.clear();
        for (GenericRecyclerItem model : models) {
            model.setItemObserver(this);

            int numberOfTypes = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfTypes + 1);
        }
        // Stores a copy, so later changes to the caller's list do not alter the adapter's items.
        this.items = new ArrayList<>(models);
    }

    public void removeItemAtPosition(int position) {
        int count = getItemCount();
        // Out-of-range positions are ignored; otherwise the class count drops by one before the
        // item is removed.
        if(position >= 0 && position < count) {
            GenericRecyclerItem model = items.get(position);
            int numberOfItems = numberOfItemsByType(model.getClass());
            this.typeCount.put(model.getClass().hashCode(), numberOfItems - 1);
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, count);
        }
    }

    /**
     * The scan stops at the first item equal to the model; until then groupIndex tracks the last
     * group member seen. A new model goes right after that member, e.g. members at 2 and 5 put it
     * at 6, and with no member it is appended.
     */
    public void addToGroupOrUpdate(GenericRecyclerItem model, String groupId){
        int updateIndex = -1;
        int groupIndex = -1;
        for(int i = 0; i < items.size(); i++){
            GenericRecyclerItem nowModel = items.get(i);
            if (nowModel.equals(model)) {
                updateIndex = i;
                break;
            } else if(nowModel.getGroupId() != null) {
                if(nowModel.getGroupId().equals(groupId)) {
                    groupIndex = i;
                }
            }
        }

        // Exist model
        if(updateIndex >= 0) {
            model.setItemObserver(this);
            items.set(updateIndex, model);
            notifyItemChanged(updateIndex);
        }

        // Not exist
        else {
            if(groupIndex < 0)
                addItemAtPosition(model, getItemCount());
            else
                addItemAtPosition(model, groupIndex + 1);
        }
    }

    public void addToTopOfGroupOrUpdate(GenericRecyclerItem model, String groupId) {
        addToTopOfGroupOrUpdate(model, groupId, 0);
    }

    /**
     * Here groupIndex keeps the first group member, and position is an offset from it, e.g. a
     * group starting at 3 with position 2 in 10 items inserts at 5. With no member, groupIndex
     * becomes the item count, the target is past the end, and the model is appended.
     */
    public void addToTopOfGroupOrUpdate(GenericRecyclerItem model, String groupId, int position){

        int updateIndex = -1;
        int groupIndex = -1;

        for(int i = 0; i < items.size(); i++) {
            GenericRecyclerItem nowModel = items.get(i);

            if (nowModel.equals(model)) {
                updateIndex = i;
                break;
            } else if (groupIndex == -1) {
                if (nowModel.getGroupId() != null) {
                    if (nowModel.getGroupId().equals(groupId)) {
                        groupIndex = i;
                    }
                }
            }
        }


        // Exist model
        if(updateIndex >= 0) {
            model.setItemObserver(this);
            items.set(updateIndex, model);
            notifyItemChanged(updateIndex);
        }
        // Not exist
        else {

            if (groupIndex < 0) groupIndex = getItemCount();

            int targetIndex = groupIndex + position;

            // an offset past the end falls back to the top of the group
            if( targetIndex >= getItemCount() ) targetIndex = groupIndex;

            addItemAtPosition (model , targetIndex );
        }




    }

    public void addBatchToGroupBottom(List<GenericRecyclerItem> models, String groupId) {
        int groupIndex = -1;
        // The batch goes after the group's last member in the current items.
        for(int i = 0; i < items.size(); i++) {
            GenericRecyclerItem item = items.get(i);
            if( item.getGroupId() != null) {
                if(item.getGroupId().equals(groupId)) {
                    groupIndex = i;
                }
            }
        }
        if(groupIndex >= 0) {
            // Inserting at groupIndex + 1 lands the batch directly after the group's last member;
            // with no member the batch is appended.
            addBatchAtIndex(models, groupIndex + 1);
        } else {
            addBatch(models);
        }
    }

    public void removeAllGroupId(String groupId, boolean batchRemove) {
        List<GenericRecyclerItem> newItems = new ArrayList<>();
        List<GenericRecyclerItem> removedItems = new ArrayList<>();
        for(GenericRecyclerItem item : items) {
            String itemGroupId = item.getGroupId();
            if(itemGroupId != null && itemGroupId.equals(groupId)) {
                removedItems.add(item);
            } else {
                newItems.add(item);
            }
        }

        if(newItems.size() != items.size()) {
            DiffUtil.DiffResult diffResult = null;
            if(batchRemove) {
                diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems));
            }

            this.items.clear();
            this.items.addAll(newItems);

            if(diffResult != null) {
                diffResult.dispatchUpdatesTo(this);
            }

            // Counts are decremented later on a handler of the calling thread's looper; a class
            // whose count is already 0 has its key deleted instead.
            new Handler().post(() -> {
                for(GenericRecyclerItem model : removedItems) {
                    int hashCode = model.getClass().hashCode();
                    int numberOfTypes =  typeCount.get(hashCode);
                    if(numberOfTypes > 0) {
                        typeCount.put(hashCode, numberOfTypes - 1);
                    } else {
                        typeCount.delete(hashCode);
                    }
                }
            });
        } else {
            this.clearAll(batchRemove);
        }
    }

    @MainThread
    public boolean hasPendingUpdates() {
        return !mPendingUpdates.isEmpty();
    }

    @MainThread
    public List<GenericRecyclerItem> peekLast() {
        // Returns the newest queued target, or the current items when idle, so a new list can be
        // built on top of pending changes.
        return mPendingUpdates.isEmpty()? items : mPendingUpdates.peekLast();
    }

    @MainThread
    public void update(List<GenericRecyclerItem> newItems) {
        mPendingUpdates.add(newItems);
        // Starts a diff only when nothing was queued; otherwise processQueue picks the list up
        // once the running diff is applied.
        if (mPendingUpdates.size() == 1) {
            internalUpdate(newItems);
        }
    }

    @MainThread
    void addItem(GenericRecyclerItem model) {

        model.setItemObserver(this);
        int numberOfTypes = numberOfItemsByType(model.getClass());
        this.typeCount.put(model.getClass().hashCode(), numberOfTypes + 1);

        // Copies the newest target, so several addItem calls made before a diff finishes
        // accumulate instead of overwriting one another.
        final List<GenericRecyclerItem> fnItems = new ArrayList<>(peekLast());

        fnItems.add(model);

        update(fnItems);

    }

    // Diff is computed off the main thread, then applied on the main looper
    private void internalUpdate(final List<GenericRecyclerItem> newItems) {
        new Thread(() -> {
            // The old list is whatever items holds when the worker runs; items is only reassigned
            // in the posted block on the main thread.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems), false);
            mHandler.post(() -> {
                // Swapping the list and dispatching in the same main-thread step keeps
                // RecyclerView's view of positions consistent with items.
                items = newItems;
                result.dispatchUpdatesTo(GenericRecyclerAdapter.this);
                processQueue();
            });
        }).start();
    }

    // Drops intermediate pending updates and keeps only the latest one
    @MainThread
    private void processQueue() {
        // Removes the head that was just applied, e.g. a queue of A, B and C becomes B and C, then
        // only C is kept and diffed.
        mPendingUpdates.remove();
        if (!mPendingUpdates.isEmpty()) {
            if (mPendingUpdates.size() > 1) {
                List<GenericRecyclerItem> latest = mPendingUpdates.peekLast();
                mPendingUpdates.clear();
                mPendingUpdates.add(latest);
            }
            internalUpdate(mPendingUpdates.peek());
        }
    }

}
