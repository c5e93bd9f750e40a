/*
 * Backs a RecyclerView mail list, keeping the current MailItem2 list, a per-id selection state in
 * StateList and lazily built ViewType objects keyed by a view type id. getItemViewType derives the
 * id from typeOffset plus the avatar/snippet flags and creates its ViewType, so that holder
 * creation, inflation and binding can look it up. Selection changes go through stateList and are
 * reported to the OnMailItemSelectedListener with the old and new selected counts. Appearance
 * flags are recomputed when an adapter data observer registers and on the related preference
 * changes. Subclasses supply the concrete view types, holders, header detection and header
 * matching.
 */
package ru.pelraro.ui.fragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.dependencies.AppDependencies;
import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.logic.content.ContentProvider;
import ru.pelraro.logic.content.CountingVisitor;
import ru.pelraro.logic.content.MailItem2;
import ru.pelraro.logic.content.OnMailItemSelectedListener;
import ru.pelraro.logic.folders.CountProvider;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.MailFragment;
import ru.pelraro.ui.fragments.adapter.holders.MailMessageViewHolder;
import ru.pelraro.ui.fragments.adapter.holders.SelectableViewHolder;
import ru.pelraro.ui.fragments.adapter.holders.types.MailMessageHolderType;
import ru.pelraro.ui.fragments.adapter.mailholders.viewtype.ViewType;
import ru.pelraro.ui.fragments.mailbox.MailboxFragment;
import ru.pelraro.ui.fragments.mailbox.plates.PlateController;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionAdapter;
import ru.pelraro.ui.fragments.view.quickactions.QuickActionView;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.util.reporting.ErrorDetails;
import ru.pelraro.util.reporting.ErrorReporter;
import ru.pelraro.utils.Locator;

@SuppressLint("FieldGetter")
@LogConfig(logTag = "BaseMailMessagesAdapter", logLevel = Level.V)
public abstract class BaseMailMessagesAdapter<T extends MailMessageHolderType> extends QuickActionAdapter<MailMessageViewHolder> implements AdapterListeners.FlagStateListener, CountProvider {
    private static final Log LOG = Log.getLog(BaseMailMessagesAdapter.class);

    private final OnMailItemSelectedListener selectionListener;
    /**
     * Kept in a field so that the same listener instance is passed to both register and unregister
     * in the observer callbacks, and so it stays reachable while registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = this::onPreferencesChanged;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Selection state per item id string; applyStateList swaps in the caller's object rather than
     * copying it.
     */
    private StateList stateList;
    /**
     * Current view types by type id; previousHolders keeps the map from before the last fragment
     * change so that holders created earlier can still be recycled.
     */
    private SparseArray<ViewType<?, ?, ?>> holders;
    private SparseArray<ViewType<?, ?, ?>> previousHolders;

    /**
     * Position in this list is the adapter position; setMailMessages drops items with a null id
     * before storing it.
     */
    private List<MailItem2<?>> mailItems = new ArrayList<>();
    /**
     * Value 0..3 set by updateAppearance and used both as part of the type id and to choose the
     * ViewType factory.
     */
    private int viewTypeFlags;
    private MailFragment mailFragment;
    private boolean selectionMode;
    private boolean actionsVisible;
    private MailboxFragment mailboxFragment;
    private ImageLoader imageLoader;
    /**
     * Last state passed to onFlagStateChanged; applyStateList also sets it to true.
     */
    private boolean flagged;
    /**
     * NoMatch until setHeaderInfo gets a non-null HeaderInfo, so indexOfHeaderMatch returns -1 by
     * default.
     */
    private ItemMatcher<MailItem2<?>> headerMatcher = new NoMatch<>();
    /**
     * After n fragment changes the offset is 4n, so that fragment's type ids run from 4n to 4n+3
     * and never collide with earlier ones.
     */
    private int typeOffset = 0;
    protected final AppDependencies appDependencies;
    protected final PlateController plateController;
    protected final ContentProvider contentProvider;

    public BaseMailMessagesAdapter(Context context,
                                   ContentProvider contentProvider,
                                   OnMailItemSelectedListener selectionListener,
                                   AppDependencies appDependencies,
                                   PlateController plateController) {
        super(context);
        this.context = context;
        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(context);
        // Stable ids come from getItemId, which uses each item's generated id.
        setHasStableIds(true);
        stateList = new StateList();
        imageLoader = Locator.from(getContext()).locate(ImageLoader.class);
        this.appDependencies = appDependencies;
        this.plateController = plateController;
        this.contentProvider = contentProvider;
        // Both fields start as one shared map, so getViewTypeForBind sees current entries through
        // previousHolders until the first fragment change.
        holders = previousHolders = new SparseArray<>();
    }

    /**
     * A quick action change only rebinds. Avatar or snippet changes first recompute the flags so
     * the next getItemViewType yields new type ids, e.g. avatars only gives flags 1 and enabling
     * snippets gives 3, which creates a fresh ViewType.
     */
    private void onPreferencesChanged(SharedPreferences sharedPreferences, String key) {
        if ("quick_action_settings".equals(key)) {
            notifyDataSetChanged();
        }
        if ("prefs_key_appearance_avatar".equals(key) || "prefs_key_appearance_snippets".equals(key)) {
            updateAppearance();
            notifyDataSetChanged();
        }
    }

    /**
     * Deselects ids that no longer belong to any current item; unselected entries are left in the
     * map. The listener is called only when the selected count actually dropped.
     */
    private void removeStaleSelections() {
        HashSet<String> existingIds = new HashSet<>();
        for (MailItem2<?> e : mailItems) {
            existingIds.add(e.getId().toString());
        }
        int prevSelected = stateList.mSelected;
        // collect builds a new list, so removing entries from stateList inside this loop does not
        // disturb the iteration.
        for (String selection : stateList.collect(true)) {
            if (!existingIds.contains(selection)) {
                stateList.remove(selection);
            }
        }
        if (prevSelected != stateList.mSelected) {
            selectionListener.onSelectionChanged(
                    prevSelected,
                    stateList.mSelected,
                    OnMailItemSelectedListener.SelectionChangedReason.UNKNOWN,
                    true);
        }
    }

    /**
     * Called from setMailFragment after the holder maps are swapped and before the list is
     * rebound.
     */
    protected abstract void onFragmentChanged(MailFragment mailFragment);

    /**
     * These factories are called from ensureViewType, one per flag value: 0 default, 1 avatar, 2
     * snippet, 3 snippet and avatar.
     */
    protected abstract ViewType createSnippetAvatarType(int position);

    protected abstract ViewType createAvatarType(int position);

    protected abstract ViewType createSnippetType(int position);

    /**
     * setAllSelectedInternal skips items for which this returns false, leaving their state as it
     * was.
     */
    protected boolean isItemSelectable(MailItem2<?> item) {
        return true;
    }

    /**
     * Called from setHeaderInfo only with non-null info.
     */
    protected abstract ItemMatcher<MailItem2<?>> createHeaderMatcher(HeaderInfo headerInfo);

    protected abstract ViewType createDefaultType(int position);

    /**
     * The index received here is the view type id, including the fragment offset.
     */
    protected abstract T createHolder(ViewGroup parent, int index);

    /**
     * Decides whether bindItem calls bindHeader or bind on the view type.
     */
    protected abstract boolean isHeaderItem(MailItem2<?> item);

    /**
     * Reports the item's id, generated id and runtime class; called for each item that
     * filterNullIds drops.
     */
    private void reportNullId(MailItem2<?> item) {
        ErrorReporter.forEvent(context, "LoadEntitiesNullId").sendError("Null id for mail item entity",
                new IllegalStateException("Null id for mail item entity"),
                ErrorDetails.combine(
                        ErrorDetails.text("Item id: " + item.getId()),
                        ErrorDetails.text("Item generated id: " + item.getGeneratedId()),
                        ErrorDetails.text("Item type: " + item.getClass()))
        );
    }

    /**
     * setAllSelectedInternal selects without notifying, so the listener gets a single
     * SELECT_UNSELECT_ALL report here, from the count before the change to the count after it.
     */
    private void setAllSelected(boolean selected) {
        int prevSelected = stateList.mSelected;
        setAllSelectedInternal(selected);
        notifyDataSetChanged();
        selectionListener.onSelectionChanged(
                prevSelected,
                stateList.mSelected,
                OnMailItemSelectedListener.SelectionChangedReason.SELECT_UNSELECT_ALL,
                true);
    }

    /**
     * View types are created lazily, once per type id, by the first position that asks for it.
     * RecyclerView calls getItemViewType before creating a holder, so createMailViewHolder and
     * inflateView find the entry here. Flags outside 0..3 throw.
     */
    private void ensureViewType(int position, int type) {
        // The position passed to the factory is only the first one that asked for this id; later
        // positions with the same id share the created ViewType.
        if (getViewType(type) == null) {
            ViewType<?, ?, ?> viewType;
            switch (getViewTypeFlags()) {
                case 0:
                    viewType = createDefaultType(position);
                    break;
                case 1:
                    viewType = createAvatarType(position);
                    break;
                case 2:
                    viewType = createSnippetType(position);
                    break;
                case 3:
                    viewType = createSnippetAvatarType(position);
                    break;
                default:
                    throw new IllegalArgumentException("wrong view type - " + getViewTypeFlags());
            }
            holders.put(type, viewType);
        }
    }

    private void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Removes items in place through the iterator, so the caller's list itself is shortened and
     * must support removal; the same list is returned.
     */
    private List<MailItem2<?>> filterNullIds(List<MailItem2<?>> items) {
        Iterator<MailItem2<?>> iterator = items.iterator();
        while (iterator.hasNext()) {
            MailItem2<?> item = iterator.next();
            if (item.getId() == null) {
                reportNullId(item);
                iterator.remove();
            }
        }
        return items;
    }

    /**
     * Linear scan returning the first index the header matcher accepts, or -1.
     */
    private int indexOfHeaderMatch() {
        for (int i = 0; i < mailItems.size(); i++) {
            if (headerMatcher.matches(mailItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True for flag values with bit 0 set, 1 and 3.
     */
    @Keep
    private boolean isAvatarMode() {
        return getViewTypeFlags() == 1 || getViewTypeFlags() == 3;
    }

    @Keep
    private boolean isSnippetMode() {
        return getViewTypeFlags() == 2 || getViewTypeFlags() == 3;
    }

    private View inflateView(int type) {
        return getViewType(type).inflate(inflater);
    }

    private MailMessageViewHolder createMailViewHolder(ViewGroup parent, int type) {
        ViewType viewType = getViewType(type);
        // The subclass holder is created first and handed to the ViewType, which returns the
        // holder used by the list; onHolderCreated then runs on that result.
        MailMessageViewHolder vh = viewType.createHolder(parent, createHolder(parent, type));

        viewType.onHolderCreated(vh, parent);
        return vh;
    }

    public boolean isActionsVisible() {
        return actionsVisible;
    }

    /**
     * Only transitions to or from an empty selection rebind, and only while some item matches the
     * header: 0 to 1 rebinds, 2 to 3 does not.
     */
    public void onSelectionCountChanged(int oldSize, int newSize) {
        if (indexOfHeaderMatch() > -1 && (oldSize == 0 || newSize == 0)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MailMessageViewHolder holder, int position) {
        LOG.d("bindView " + position);
        // The superclass binding runs before the item lookup, so it happens even when the lookup
        // below fails.
        super.onBindViewHolder(holder, position);

        try {
            // getItem already reports a bad position and returns the first item; an
            // IndexOutOfBoundsException that still escapes here is reported and this holder is not
            // bound by bindItem.
            MailItem2<?> item = getItem(position);

            // The ViewType comes from the current map by the type recorded on the holder.
            bindItem(holder.itemView, holder, item, position, getViewType(holder.getHolderType()));
        } catch (IndexOutOfBoundsException e) {
            Context applicationContext = getContext().getApplicationContext();

            ErrorReporter.forEvent(applicationContext, "BaseMailMessagesAdapterIndexOutOfBounds").sendMessage(
                    "IndexOutOfBoundsException while getting item id",
                    ErrorDetails
                            .combine(
                                    ErrorDetails.text("position: " + position),
                                    ErrorDetails.text("Item count: " + getItemCount()),
                                    ErrorDetails.fromContext(applicationContext)));
        }
    }

    @Override
    public MailMessageViewHolder onCreateQuickActionHolder(QuickActionView parent, int type) {
        MailMessageViewHolder holder = createMailViewHolder(parent, type);
        // Recording the type lets bind and recycle find the ViewType that built this holder.
        holder.setHolderType(type);
        return holder;
    }

    @Override
    public void onViewRecycled(MailMessageViewHolder vh) {
        super.onViewRecycled(vh);
        // Looks in previousHolders first, so holders made before a fragment change are released by
        // the ViewType that created them.
        unbindHolder(vh, getViewTypeForBind(vh.getHolderType()));
    }

    protected void unbindHolder(MailMessageViewHolder holder, ViewType viewType) {
        // A null view type happens when the holder's type id is in neither map; the holder is then
        // left as is.
        if (viewType == null) {
            return;
        }
        viewType.onRecycled(holder);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setActionsVisible(boolean actionsVisible) {
        updateActions(actionsVisible);
    }

    @Override
    public Object getItemKey(int position) {
        // Uses the stable id, which is the item's generated id.
        return getItemId(position);
    }

    /**
     * Turns selection mode on and applies the given selection state.
     *
     * @return true if the state was applied, false if the list is empty
     */
    public boolean enableSelection(StateList stateList) {
        setSelectionMode(true);
        return applyStateList(stateList);
    }

    public boolean applyStateList(StateList stateList) {
        // On an empty list the given state is not applied and the previous stateList stays in
        // place.
        if (mailItems == null || mailItems.isEmpty()) {
            return false;
        }

        this.stateList = stateList;
        flagged = true;
        // Reported as a change from 0 to the new count, whatever was selected before; no rebind is
        // triggered here.
        selectionListener.onSelectionChanged(0, stateList.mSelected, OnMailItemSelectedListener.SelectionChangedReason.UNKNOWN, true);
        return true;
    }

    public ViewType getViewType(int type) {
        return holders.get(type);
    }

    public ViewType<?, ?, ?> getViewTypeForBind(int type) {
        // Type ids are unique per fragment thanks to typeOffset, so one id matches at most one
        // map. After two fragment changes (offset 8) a holder of type 2 is found in neither map,
        // since previousHolders then holds ids 4 to 7.
        ViewType<?, ?, ?> viewType = previousHolders.get(type);
        if (viewType != null) {
            return viewType;
        }

        viewType = holders.get(type);
        if (viewType == null) {
            LOG.w("Unable to retrieve view type for " + type);
        }

        return viewType;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void updateActions(boolean actionsVisible) {
        this.actionsVisible = actionsVisible;
        // Stores the flag and notifies the listener on every call, even if the value did not
        // change.
        selectionListener.onActionsChanged(false);
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int type) {
        return inflateView(type);
    }

    public void select(MailItem2<?> item, boolean select, boolean notifySelection, OnMailItemSelectedListener.SelectionChangedReason reason) {
        // Always rebinds the whole list when a notification is requested.
        selectInternal(item, select, notifySelection, true, reason);
    }

    public void selectInternal(MailItem2<?> item, boolean select, boolean notifySelection, boolean refreshList, OnMailItemSelectedListener.SelectionChangedReason reason) {
        // Items not in the current list (by equals) are ignored, including for the selection
        // count.
        if (mailItems.contains(item)) {
            int oldSelectionSize = stateList.mSelected;
            stateList.select(item.getId().toString(), select);
            int newSelectionSize = stateList.mSelected;
            // Leaving the last selection ends selection mode, but going from 0 to 1 does not turn
            // it on.
            if (oldSelectionSize != 0 && newSelectionSize == 0 && isSelectionMode()) {
                setSelectionMode(false);
            }
            if (notifySelection) {
                // With refreshList false the listener is told, through its last argument, that no
                // rebind happened.
                if (refreshList) {
                    notifyDataSetChanged();
                    selectionListener.onSelectionChanged(oldSelectionSize, newSelectionSize, reason, true);
                } else {
                    selectionListener.onSelectionChanged(oldSelectionSize, newSelectionSize, reason, false);
                }
            }
            // Runs whether or not notification was requested, so header-driven rebinds still
            // happen during bulk selection.
            onSelectionCountChanged(oldSelectionSize, newSelectionSize);
        }
    }

    public void setMailboxFragment(MailboxFragment mailboxFragment) {
        this.mailboxFragment = mailboxFragment;
    }

    public final void setMailFragment(MailFragment mailFragment) {
        // A null argument on the first call also counts as a change because the stored fragment is
        // null.
        if (this.mailFragment == null || !this.mailFragment.equals(mailFragment)) {
            this.mailFragment = mailFragment;
            // shift view type ids so holders of the previous fragment are not reused
            typeOffset += 4;
            // The outgoing map becomes previousHolders, replacing any older one, and new view
            // types are built lazily under the new offset.
            previousHolders = holders;
            holders = new SparseArray<>();
            onFragmentChanged(mailFragment);
            notifyDataSetChanged();
        }
    }

    public void setMailMessages(List<MailItem2<?>> items) {
        LOG.d("setMailMessages size = " + items.size() + ", current mMailItems size = " + mailItems.size());
        // Filtering first means stale selections are judged only against items that were kept.
        this.mailItems = filterNullIds(items);
        removeStaleSelections();
        notifyDataSetChanged();
    }

    protected void bindItem(View view, MailMessageViewHolder holder, MailItem2<?> item, int position, ViewType viewType) {
        // Every bound view gets this tag set to true, header or not.
        view.setTag(com.my.mail.R.id.tutorial_tag_key, true);
        if (isHeaderItem(item)) {
            viewType.bindHeader(view, holder, item, position);
        } else {
            viewType.bind(view, holder, item, position);
        }
    }

    public final void setHeaderInfo(HeaderInfo headerInfo) {
        if (headerInfo == null) {
            // NoMatch makes indexOfHeaderMatch return -1, so selection count changes no longer
            // rebind.
            this.headerMatcher = new NoMatch<>();
        } else {
            this.headerMatcher = createHeaderMatcher(headerInfo);
        }
        notifyDataSetChanged();
    }

    public void setAllSelectedInternal(boolean selected) {
        // Selection mode follows the requested value even when no item ends up selected.
        setSelectionMode(selected);
        if (selected) {
            for (MailItem2<?> item : mailItems) {
                if (isItemSelectable(item)) {
                    // Each item goes through selectInternal, so the counter in stateList stays
                    // consistent and a header rebind can occur when the count leaves 0.
                    select(item, selected, false, OnMailItemSelectedListener.SelectionChangedReason.SELECT_UNSELECT_ALL);
                }
            }
        } else {
            // Clearing drops every entry, selected or not, and resets the count to 0.
            stateList.clear();
        }
    }

    public void toggleSelection() {
        // Clears when in selection mode and selects all otherwise, without touching action
        // visibility.
        if (isSelectionMode()) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    public void toggleSelectionAll() {
        // Clears only if both selection mode and actions are on; otherwise selects all and shows
        // actions.
        if (isSelectionMode() && isActionsVisible()) {
            clearSelection();
        } else {
            selectAll();
            updateActions(true);
        }
    }

    public void clear() {
        LOG.d("clear");
        // The selection state is kept; setMailMessages later prunes ids that are missing.
        mailItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    protected boolean isFlagged() {
        return flagged;
    }

    public void clearSelection() {
        setAllSelected(false);
        updateActions(false);
    }

    @Override
    public int getCount() {
        // The count reported through CountProvider is the number of selected items.
        return stateList.mSelected;
    }

    protected void updateAppearance() {
        // bit 0: avatars, bit 1: snippets
        viewTypeFlags = (BaseSettingsActivity.isAvatarsEnabled(context) ? 1 : 0) + (BaseSettingsActivity.isSnippetsEnabled(context) ? 2 : 0);
        // Analytics receive the resulting avatar and snippet modes on every recomputation.
        MailAppDependencies.analytics(getContext()).messageListState(isAvatarMode(), isSnippetMode());
    }

    /**
     * Returns ids in list order, not in the order of ids; ids missing from the list or held by
     * items of another class are dropped. Each contains check is linear, so cost grows with items
     * times ids.
     */
    public <R> List<String> filterByClass(Class<R> aClass, List<String> ids) {
        List<String> result = new ArrayList<>();

        for (MailItem2<?> item : mailItems) {
            if (aClass.isAssignableFrom(item.getClass())) {
                if (ids.contains(item.getId().toString())) {
                    result.add(item.getId().toString());
                }
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mailItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The generated id is expected to be an Integer; it is widened to long for RecyclerView.
        return (Integer) getItem(position).getGeneratedId();
    }

    @Override
    public int getItemViewType(int position) {
        // Creating the ViewType here guarantees it exists before RecyclerView asks for a holder of
        // this type.
        int type = computeViewType(position);
        ensureViewType(position, type);
        return type;
    }

    protected int computeViewType(int position) {
        // For example, offset 8 with flags 3 gives type 11. Subclasses may override this, while
        // ensureViewType still picks the factory from the flags.
        return typeOffset + getViewTypeFlags();
    }

    public MailItem2<?> getItem(int position) {
        try {
            // A bad position is reported and answered with the first item instead of throwing.
            return mailItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            Context applicationContext = getContext().getApplicationContext();
            ErrorReporter.forEvent(applicationContext, "BaseMailMessagesAdapterIndexOutOfBounds").sendMessage(
                    "IndexOutOfBoundsException while getting item id",
                    ErrorDetails
                            .combine(
                                    ErrorDetails.text("position: " + position),
                                    ErrorDetails.text("Item count: " + getItemCount()),
                                    ErrorDetails.fromContext(applicationContext)));

            return mailItems.get(0);
        }
    }

    public MailboxFragment getMailboxFragment() {
        return mailboxFragment;
    }

    public <R> R findFirst(Class<R> aClass, String id) {
        List<R> itemsById = findByIds(aClass, Collections.singletonList(id));

        // Returns null when no item of that class has the id.
        if (!itemsById.isEmpty()) {
            return itemsById.get(0);
        }

        return null;
    }

    public int countSelectedVisits() {
        // One visitor instance is shared across all selected items and their returned values are
        // summed.
        CountingVisitor visitor = new CountingVisitor();
        int count = 0;
        for (MailItem2<?> item : getSelectedItems()) {
            count += item.acceptVisitor(visitor);
        }
        return count;
    }

    public <R> List<R> findByIds(Class<R> aClass, List<String> ids) {
        List<R> result = new ArrayList<>();

        for (MailItem2<?> item : mailItems) {
            if (aClass.isAssignableFrom(item.getClass())) {
                if (ids.contains(item.getId().toString())) {
                    // The unchecked cast follows the isAssignableFrom check above.
                    result.add((R) item);
                }
            }
        }

        return result;
    }

    public <R> List<R> getItemsOfType(Class<R> aClass) {
        List<R> items = new ArrayList<>(mailItems.size());

        for (MailItem2<?> item : mailItems) {
            if (aClass.isAssignableFrom(item.getClass())) {
                items.add((R) item);
            }
        }

        return items;
    }

    public List<MailItem2<?>> getMailItems() {
        // Returns the live list held by the adapter, not a copy.
        return mailItems;
    }

    public List<MailItem2<?>> getSelectedItems() {
        List<MailItem2<?>> items = new ArrayList<>();

        for (MailItem2<?> item : mailItems) {
            // Result keeps list order; selected ids with no matching item are left out.
            if (stateList.isSelected(item.getId().toString())) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onFlagStateChanged(boolean flagged, boolean emptyFolderMode) {
        // Rebinds only when the value flips while in empty folder mode; the new value is stored in
        // every case.
        if (this.flagged ^ flagged) {
            if (emptyFolderMode) {
                notifyDataSetChanged();
            }
        }
        this.flagged = flagged;
    }

    protected ItemMatcher<MailItem2<?>> getHeaderMatcher() {
        return headerMatcher;
    }

    public List<String> getSelectedIds() {
        // Ids come back in the TreeMap's sorted string order.
        return stateList.collect(true);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Listener registration and flag computation happen on each observer registration, so the
        // flags stay 0 until the first observer attaches.
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(prefsListener);
        updateAppearance();
    }

    public Serializable getStateList() {
        // Exposes the live state object for serialization.
        return stateList;
    }

    protected OnMailItemSelectedListener getSelectionListener() {
        return selectionListener;
    }

    protected StateList getStateListInternal() {
        return stateList;
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    int getViewTypeFlags() {
        return viewTypeFlags;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isSelectableHolder(QuickActionAdapter.QuickActionHolder holder) {
        return holder instanceof SelectableViewHolder;
    }

    public interface ItemMatcher<T> {
        boolean matches(T item);
    }

    /**
     * Maps item id strings to ItemState in sorted order, with mSelected counting entries whose
     * selected flag is true. select, remove and clear keep that count in step; the adapter reads
     * mSelected directly.
     */
    public static class StateList implements Serializable {
        private static final long serialVersionUID = 4266066081849642002L;
        private final TreeMap<String, ItemState> mStateMap = new TreeMap<>();
        private int mSelected;

        /**
         * Extractor results of null are skipped; the returned list is new, so callers may change
         * the map while walking it.
         */
        private <T> List<T> collectEntries(EntryExtractor<T> mapper) {
            List<T> list = new ArrayList<>();
            for (Map.Entry<String, ItemState> entry : mStateMap.entrySet()) {
                T value = mapper.extract(entry);
                if (value != null) {
                    list.add(value);
                }
            }
            return list;
        }

        public void clear() {
            mStateMap.clear();
            mSelected = 0;
        }

        public List<String> collect(final boolean selected) {
            return collectEntries(
                    new EntryExtractor<String>() {
                        @Override
                        public String extract(Map.Entry<String, ItemState> entry) {
                            // Selected and unselected entries are both stored, so the flag is
                            // compared exactly.
                            if (entry.getValue().selected == selected) {
                                return entry.getKey();
                            }
                            return null;
                        }
                    });
        }

        public ItemState get(String id) {
            return mStateMap.get(id);
        }

        public int getSelectedCount() {
            return mSelected;
        }

        public boolean isSelected(String id) {
            ItemState state = mStateMap.get(id);
            if (state == null) {
                return false;
            }
            return state.selected;
        }

        public ItemState remove(String id) {
            ItemState state = mStateMap.remove(id);
            if (state != null) {
                // The count drops only when the removed entry was selected.
                mSelected += state.selected ? -1 : 0;
            }
            return state;
        }

        public void select(String id, boolean select) {
            // Unknown ids get a new entry even when being unselected, which adds it unselected
            // without changing the count.
            ItemState state = mStateMap.get(id);
            if (state == null) {
                state = new ItemState();
            }

            // The counter moves only on a real flip: selecting "a" twice gives 1 then 1, and
            // unselecting it gives 0.
            if (state.selected != select) {
                mSelected += select ? 1 : -1;
            }

            state.selected = select;
            mStateMap.put(id, state);
        }

        private interface EntryExtractor<T> {
            T extract(Map.Entry<String, ItemState> entry);
        }
    }

    /**
     * Holds the selected flag for one id inside StateList.
     */
    static class ItemState implements Serializable {
        private static final long serialVersionUID = -5445174656769432568L;
        boolean selected;
    }

    /**
     * Matcher that rejects every item, used when there is no header info.
     */
    protected static class NoMatch<T> implements ItemMatcher<T> {
        @Override
        public boolean matches(T item) {
            return false;
        }
    }
}
