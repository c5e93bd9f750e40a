/*
 * Drives a mail list screen. It owns the RecyclerView found inside the swipe-refresh layout, its
 * adapter wrapper and item decorations, and an items loader fed with an ItemsCallback. Subclasses
 * supply the list params and the empty-state delegate, and must call initAdapters and
 * setupItemsLoading before the methods that read the adapter or the loader. List state goes either
 * to an empty-state delegate or to the mails decoration, chosen once from configuration. destroy
 * unregisters the network receiver and removes the decorations and scroll listener.
 */
package ru.pelraro.logic.folders;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.mail.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.MetaThread;
import ru.pelraro.logic.cmd.MarkOperation;
import ru.pelraro.logic.content.ContentProvider;
import ru.pelraro.logic.content.ContentProviderHolder;
import ru.pelraro.logic.content.MailItem;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.event.ItemsCallback;
import ru.pelraro.logic.folders.items.HeaderInfoCreator;
import ru.pelraro.logic.folders.items.ItemsParams;
import ru.pelraro.logic.folders.items.ItemsSource;
import ru.pelraro.logic.folders.items.MailItemOpener;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.navigation.NavigationIntentFactory;
import ru.pelraro.logic.usecase.FilterState;
import ru.pelraro.portal.plate.Plate;
import ru.pelraro.portal.plate.PlateBinder;
import ru.pelraro.portal.plate.Type;
import ru.pelraro.snackbar.SnackbarHost;
import ru.pelraro.ui.fragments.MailFragment;
import ru.pelraro.ui.fragments.MailList;
import ru.pelraro.ui.fragments.adapter.AdapterHost;
import ru.pelraro.ui.fragments.adapter.BaseMailMessagesAdapter;
import ru.pelraro.ui.fragments.adapter.HostedAdapter;
import ru.pelraro.ui.fragments.adapter.MailsAdapterWrapper;
import ru.pelraro.ui.fragments.adapter.PagingController;
import ru.pelraro.ui.fragments.adapter.SelectionDecoration;
import ru.pelraro.ui.fragments.adapter.metathreads.MetaThreadAdapter;
import ru.pelraro.ui.fragments.adapter.metathreads.MetaThreadListener;
import ru.pelraro.ui.fragments.mailbox.AnimationHolder;
import ru.pelraro.ui.fragments.mailbox.EditModeController;
import ru.pelraro.ui.fragments.mailbox.ItemsLoader;
import ru.pelraro.ui.fragments.mailbox.ItemsLoaderImpl;
import ru.pelraro.ui.fragments.mailbox.MailListActivityHost;
import ru.pelraro.ui.fragments.mailbox.MailListHeaderManager;
import ru.pelraro.ui.fragments.mailbox.MailListHost;
import ru.pelraro.ui.fragments.mailbox.MailListStateListener;
import ru.pelraro.ui.fragments.mailbox.MailListStateManager;
import ru.pelraro.ui.fragments.mailbox.MailListStateObservable;
import ru.pelraro.ui.fragments.mailbox.MailsDecoration;
import ru.pelraro.ui.fragments.mailbox.SpacingDecoration;
import ru.pelraro.ui.fragments.mailbox.decoration.DecorationHolder;
import ru.pelraro.ui.fragments.mailbox.emptystate.EmptyStateDelegate;
import ru.pelraro.ui.quickactions.controller.QuickActionsHost;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.safeutils.SafeContext;

/**
 * ContainerID is stored as given and only passed on to createItemsParams.
 */
@LogConfig(logTag = "BaseMessagesController")
public abstract class BaseMessagesController<ContainerID extends Serializable> implements MailsDecoration.Callback, PagingController.Listener,
        ContentProviderHolder, QuickActionsHost, EmptyStateDelegate.Host, MailListStateObservable {
    private static final Log LOG = Log.getLog(BaseMessagesController.class);
    /**
     * Registered on the RecyclerView only while the list is in the EMPTY state; see
     * changeListState.
     */
    private final ScrollTracker scrollListener = new ScrollTracker();
    private final MailListHost host;
    private final Context context;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final SnackbarHost snackbarHost;
    private final MetaThreadAdapter metaThreadAdapter;
    private final ContainerID containerId;
    /**
     * Read once in the constructor. It decides whether list state and the adapter go through the
     * empty-state delegate or through the mails decoration directly.
     */
    private final boolean useStateDelegate;
    private final EditModeController editMode;
    private final MailItemOpener mailItemOpener;
    private final DecorationHolder decorationHolder;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private final Set<MailListStateListener> listeners = new HashSet<>();
    /**
     * Set by initAdapters and null before it; the same holds for adapterHost and adapterWrapper.
     */
    protected BaseMailMessagesAdapter<?> adapter;
    protected AdapterHost<? extends HostedAdapter> adapterHost;
    private ListCallbacks callbacks;
    private FilterListener navigator;
    private boolean selectionEnabled = false;
    private ActiveNetworkStateReceiver networkReceiver;
    private ItemsLoader itemsLoader;
    protected MailsAdapterWrapper<? extends BaseMailMessagesAdapter<?>> adapterWrapper;
    private SelectionDecoration selectionDecoration;
    private final HeaderInfoCreator headerInfoCreator = new HeaderInfoCreator();
    private ItemsParams<?> itemsParams;
    private SpacingDecoration spacingDecoration;
    private EmptyStateDelegate stateDelegate;
    private MailsDecoration decoration;
    private final PlateBinder plateBinder = new PlateBinder();
    /**
     * Set by setupItemsLoading and null until then.
     */
    protected ItemsCallback eventReceiver;

    BaseMessagesController(MailListHost host, DecorationHolder decorationHolder, SwipeRefreshLayout refreshLayout, ListCallbacks callbacks,
                           FilterListener navigator, EditModeController editMode, ContainerID containerId, SnackbarHost snackbarHost, Context context) {
        this.host = host;
        this.decorationHolder = decorationHolder;
        this.editMode = editMode;
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.callbacks = callbacks;
        this.navigator = navigator;
        // Must run after refreshLayout is assigned, because findRecyclerView searches inside it.
        this.recyclerView = findRecyclerView();
        this.snackbarHost = snackbarHost;
        this.metaThreadAdapter = new MetaThreadAdapter(context, new MetaThreadActions());
        this.containerId = containerId;
        networkReceiver = new ActiveNetworkStateReceiver(context);
        useStateDelegate = ConfigurationRepository.from(getContext()).getConfiguration().getEmptyStateConfig().isEnabled();

        // Registered here and unregistered in destroy; initAdapters later adds the selection
        // decoration as a listener on it.
        SafeContext.from(getContext())
                .registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                .execute();
        mailItemOpener = host.getInteractorFactory().getMailItemOpener();
    }

    /**
     * Called only from changeListState, so listeners hear real transitions and not repeated sets
     * of the same state.
     */
    private void notifyListeners(MailListStateManager.State state) {
        for (MailListStateListener l : listeners) {
            l.onStateChanged(state);
        }
    }

    /**
     * A decoration is needed even in delegate mode, because the header always goes to it. With no
     * decoration, or with delegate mode and no attached delegate, the call is logged and dropped
     * entirely, header included.
     */
    private void applyListState(MailListStateManager.State state, MailListHeaderManager.Header header) {
        if (decoration == null) {
            LOG.w("Unable to set relevant mail list state: mails decoration is null");
            return;
        }
        if (useStateDelegate) {
            if (stateDelegate == null) {
                LOG.w("Unable to set relevant mail list state: empty state delegate is null");
                return;
            }
            changeListState(stateDelegate, state);
        } else {
            changeListState(decoration, state);
        }
        decoration.setHeader(header);
    }

    /**
     * Does nothing when the manager is already in the requested state, so repeated calls neither
     * notify listeners nor re-add the scroll tracker.
     */
    private void changeListState(MailListStateManager manager, MailListStateManager.State state) {
        if (manager.getState() != state) {
            LOG.d("Change mail list state: " + manager.getState() + " -> " + state);
            manager.setState(state);
            this.notifyListeners(state);
            // The scroll tracker is attached only in the EMPTY state. Any other state removes it,
            // which is harmless if it was never added.
            if (state == MailListStateManager.State.EMPTY) {
                getRecyclerView().addOnScrollListener(scrollListener);
            } else {
                getRecyclerView().removeOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Accepts null, so setDecoration and destroy can call it before any decoration was set. The
     * decoration is removed from the list before being released.
     */
    private void removeDecoration(MailsDecoration decoration) {
        if (decoration == null) {
            return;
        }
        this.recyclerView.removeItemDecoration(decoration);
        decoration.release();
    }

    private ImageView findAnimationImage() {
        return refreshLayout.findViewById(R.id.animation_image);
    }

    /**
     * Throws only if the refresh layout has no children. The list is then looked up by id, so a
     * layout without that id yields null rather than an exception.
     */
    private RecyclerView findRecyclerView() {
        if (refreshLayout.getChildCount() <= 0) {
            throw new IllegalStateException("SwipeRefreshView must contains RecyclerView as first child");
        }
        return refreshLayout.findViewById(R.id.recycler_view);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public BaseMailMessagesAdapter<?> getAdapter() {
        return adapter;
    }

    public MetaThreadAdapter getMetaThreadAdapter() {
        return metaThreadAdapter;
    }

    public ListCallbacks getCallbacks() {
        return callbacks;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SnackbarHost getSnackbarHost() {
        return snackbarHost;
    }

    /**
     * Requires setupItemsLoading to have run, otherwise itemsLoader is null. Creating the params
     * here also enables openMailItem and getHeaderInfo, which refuse to work while itemsParams is
     * null.
     */
    public final void onControllerApplied() {
        LOG.d("onControllerApplied");
        itemsParams = createItemsParams(containerId, useStateDelegate);
        itemsLoader.setParams(itemsParams);
    }

    /**
     * Moves the existing loader onto the host's current event registry instead of creating a new
     * one.
     */
    public void onControllerWillBeRecreated() {
        LOG.d("onControllerWillBeRecreated");
        itemsLoader.reattach(host.getEventRegistry());
    }

    /**
     * Finishes only when the activity is a MailListActivityHost that reports its list as not
     * visible; any other activity type is left alone.
     */
    public void finishIfNeeded() {
        FragmentActivity activity = host.getLifecycleActivity();
        if (activity instanceof MailListActivityHost) {
            if (!((MailListActivityHost) activity).isListVisible()) {
                host.finish();
            }
        }
    }

    /**
     * Before onControllerApplied there are no params, so the request is logged with an exception
     * for its stack trace and ignored.
     */
    public void openMailItem(MailItem<?> mailItem, int position, HeaderInfoListener headerInfoListener) {
        if (itemsParams == null) {
            LOG.w("Unable to open mail item", new IllegalStateException("Items list params must not be null"));
            return;
        }
        mailItemOpener.openMailItem(mailItem, position, itemsParams, headerInfoListener);
    }

    public void setListState(MailListStateManager.State state, MailListHeaderManager.Header header) {
        applyListState(state, header);
    }

    public MailsAdapterWrapper<? extends BaseMailMessagesAdapter<?>> getAdapterWrapper() {
        return adapterWrapper;
    }

    public void refreshList() {
        itemsLoader.refresh();
    }

    /**
     * Does nothing without an attached state delegate. The second argument is true only for
     * SUCCESS plates, and the pulse item is given the scroll tracker and the shared PlateBinder.
     */
    public void showPulse(Plate plate) {
        if (stateDelegate != null) {
            int pulseMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.mails_list_pulse_plate_margin_top);
            stateDelegate.showPlate(new PulsePlateItem(plate, scrollListener, plateBinder, pulseMarginTop), plate.getType() == Type.SUCCESS);
        }
    }

    /**
     * Wraps the given adapter and creates the selection and spacing decorations. In delegate mode
     * the wrapper is not set on the RecyclerView here; attachStateDelegate hands it to the
     * delegate instead. Must run before attachStateDelegate, setSelectionEnabled, loadNextPage and
     * destroy, which all use what it sets.
     */
    protected final void initAdapters(BaseMailMessagesAdapter<?> adapter, AdapterHost<? extends HostedAdapter> adapterHost) {
        this.adapter = adapter;
        this.adapterHost = adapterHost;
        adapterWrapper = new MailsAdapterWrapper<>(getContext(), adapterHost, adapter);
        selectionDecoration = new SelectionDecoration(adapterWrapper, adapter, this);
        spacingDecoration = new SpacingDecoration(getDataManager());
        if (!useStateDelegate) {
            getRecyclerView().setAdapter(adapterWrapper);
        }
        getRecyclerView().addItemDecoration(selectionDecoration);
        getRecyclerView().addItemDecoration(spacingDecoration);
        // Connectivity changes reach the selection decoration through the receiver registered in
        // the constructor.
        networkReceiver.addListener(selectionDecoration, false);
    }

    /**
     * Dropped with a warning if no decoration has been set yet.
     */
    public void setTopOffset(int offset) {
        if (decoration == null) {
            LOG.w("Unable to set top offset: mails decoration is null");
            return;
        }
        decoration.setTopOffset(offset);
    }

    /**
     * Must run before onControllerApplied, refreshList, onControllerWillBeRecreated and the load
     * methods, which all dereference itemsLoader.
     */
    protected final void setupItemsLoading(ItemsCallback receiver) {
        LOG.d("Set up items loading with receiver " + receiver.hashCode());
        this.eventReceiver = receiver;
        ItemsSource source = host.getInteractorFactory().getItemsSource();
        itemsLoader = new ItemsLoaderImpl(source, eventReceiver);
    }

    protected abstract EmptyStateDelegate createStateDelegate(AnimationHolder animationHolder);

    protected abstract ItemsParams<?> createItemsParams(ContainerID containerId, boolean useStateDelegate);

    /**
     * The isRefreshing check skips setRefreshing when the layout is already in the requested
     * state; hideRefresh does the same.
     */
    public void showRefresh() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void hideRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Loads from position 0, while loadNextPage continues from the adapter's current item count.
     */
    @Override
    public void loadFirstPage() {
        itemsLoader.load(0);
    }

    /**
     * Keeps the controller flag and the adapter in step; getAdapter is dereferenced, so
     * initAdapters must have run.
     */
    @Override
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        getAdapter().setSelectionEnabled(selectionEnabled);
    }

    /**
     * invalidateItemDecorations makes the RecyclerView recompute decoration offsets on the next
     * layout, and invalidate redraws what decorations paint.
     */
    @Override
    public void invalidateDecorations() {
        recyclerView.invalidateItemDecorations();
        recyclerView.invalidate();
    }

    @Override
    public void addListener(MailListStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void refresh() {
        refreshList();
    }

    /**
     * Uses the adapter's item count as the next start; for example, with 40 items shown it calls
     * load(40).
     */
    @Override
    public void loadNextPage() {
        itemsLoader.load(getAdapter().getItemCount());
    }

    /**
     * The RecyclerView is cast to MailList, so the view with R.id.recycler_view must be that
     * class, and adapterWrapper must already exist.
     */
    public final void attachStateDelegate(AnimationHolder holder) {
        stateDelegate = createStateDelegate(holder);
        stateDelegate.attach((MailList) getRecyclerView(), adapterWrapper, this, findAnimationImage());
    }

    /**
     * newDecoration must be non-null. The old decoration is removed and released first, so two of
     * them never sit on the list at once. The new one gets this controller as its callback and is
     * shared through the decoration holder.
     */
    public void setDecoration(MailsDecoration newDecoration) {
        removeDecoration(decoration);
        decoration = newDecoration;
        decoration.setCallback(this);
        recyclerView.addItemDecoration(decoration);
        decorationHolder.setDecoration(newDecoration);
    }

    public void setAdapterListener(MailFragment listener) {
        getAdapter().setListener(listener);
    }

    /**
     * Plain decimal conversion without grouping; for example, 1234 becomes "1234".
     */
    public String formatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * Pending pulse bindings are re-attached and dropped before the scroll tracker is removed.
     * Afterwards callbacks is an EmptyListCallbacks instance, so getCallbacks stays non-null,
     * while getNavigator returns null.
     */
    public void destroy() {
        LOG.i("Destroy controller");
        this.listeners.clear();
        removeDecoration(decoration);
        this.scrollListener.unbindAll();
        this.recyclerView.removeOnScrollListener(scrollListener);
        getRecyclerView().removeItemDecoration(selectionDecoration);
        getRecyclerView().removeItemDecoration(spacingDecoration);
        SafeContext.from(getContext()).unregisterReceiver(networkReceiver).execute();
        // Requires initAdapters to have run, since adapterHost is dereferenced.
        getAdapterHost().release();
        callbacks = new EmptyListCallbacks();
        navigator = null;
    }

    public FilterListener getNavigator() {
        return navigator;
    }

    public AdapterHost<? extends HostedAdapter> getAdapterHost() {
        return adapterHost;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Delegates only when the stored context itself implements ContentProviderHolder; otherwise it
     * returns null, so callers must handle null.
     */
    @Override
    public ContentProvider getDataSource() {
        Context context = getContext();
        if (context instanceof ContentProviderHolder) {
            return ((ContentProviderHolder) context).getDataSource();
        }
        return null;
    }

    /**
     * Looked up from the context on every call rather than cached.
     */
    public CommonDataManager getDataManager() {
        return CommonDataManager.from(context);
    }

    public EditModeController getEditModeController() {
        return editMode;
    }

    /**
     * Returns null until onControllerApplied has created the params.
     */
    public HeaderInfo getHeaderInfo(MailListItem<?> item) {
        if (itemsParams != null) {
            return headerInfoCreator.create(item, itemsParams);
        } else {
            LOG.w("Unable to get header info: items list params is null");
            return null;
        }
    }

    public interface ListCallbacks {
        void onPositionChanged(long position);

        void onEmpty();

        void onItemsSelected(List<MailListItem<?>> list);
    }

    public interface FilterListener {
        void onFilterSelected(FilterState filter);
    }

    /**
     * Holds pulse bindings registered through addBinding. A downward scroll (dy > 0) calls detach
     * on every pending binding but keeps them in the set, so later scrolls detach them again.
     * unbindAll calls attach on each binding and then empties the set.
     */
    public static class ScrollTracker extends RecyclerView.OnScrollListener {
        private final Set<PulseBinding> pending = new HashSet<>();

        public void addBinding(PulseBinding binding) {
            pending.add(binding);
        }

        public void unbindAll() {
            for (PulseBinding binding : pending) {
                binding.attach();
            }
            pending.clear();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                for (PulseBinding binding : pending) {
                    binding.detach();
                }
            }
        }
    }

    /**
     * Pairs a plate with its view, so the tracker can attach or detach it through the shared
     * PlateBinder.
     */
    public static class PulseBinding {
        private final Plate plate;
        private final View view;
        private final PlateBinder plateBinder;

        public PulseBinding(PlateBinder plateBinder, Plate plate, View view) {
            this.plate = plate;
            this.view = view;
            this.plateBinder = plateBinder;
        }

        public void attach() {
            plateBinder.attach(view, plate);
        }

        public void detach() {
            plateBinder.detach(view, plate);
        }
    }

    /**
     * Handles quick actions on meta-thread rows. Its two flags track one quick-actions session, so
     * closing can report whether the user dismissed it without acting.
     */
    public class MetaThreadActions implements MetaThreadListener {
        private boolean actionTaken = false;
        private boolean qaShown = false;

        @Override
        public void onOpen(MetaThread thread) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity. setFlags replaces all flags and addFlags adds to them, so
            // this order keeps both NO_ANIMATION and NEW_TASK.
            Context appContext = getDataManager().getContext();
            appContext.startActivity(Locator
                    .from(appContext)
                    .locate(NavigationIntentFactory.class)
                    .createIntent(R.string.action_open_meta_thread_folder)
                    .putExtra("extra_meta_thread_folder", thread.getFolderId())
                    .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            MailAppDependencies.analytics(appContext).onMetaThreadOpened(thread.getFolderId());
        }

        @Override
        public void onShowQa(MetaThread thread) {
            MailAppDependencies.analytics(getContext()).onMetaThreadQaShowAction();
            qaShown = true;
        }

        @Override
        public void onDelete(MetaThread thread) {
            // The thread is wrapped as a one-element list of MailItem for the edit-mode
            // controller; onMark does the same.
            getEditModeController().deleteItems(Collections.<MailItem<?>>singletonList(thread));
            MailAppDependencies.analytics(getContext()).onMetaThreadQaDeleteAction();
            actionTaken = true;
        }

        @Override
        public void onMark(MetaThread thread) {
            getEditModeController().markItems(MarkOperation.UNREAD_UNSET, Collections.<MailItem<?>>singletonList(thread));
            MailAppDependencies.analytics(getContext()).onMetaThreadQaMarkAction();
            actionTaken = true;
        }

        @Override
        public void onClosed(MetaThread thread) {
            // Reports a close without action only if quick actions were shown and neither delete
            // nor mark ran. For example, show then close reports it, while show, delete, close
            // does not. Both flags then reset for the next session.
            if (!actionTaken && qaShown) {
                MailAppDependencies.analytics(getContext()).onMetaThreadQaClosedWithoutAction();
            }
            actionTaken = false;
            qaShown = false;
        }
    }
}
