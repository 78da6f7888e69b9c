/*
 * Base fragment that shows a paged list of documents from an IDocumentService: it loads more pages
 * on background threads as the user scrolls near the end, and replaces the list when the reload
 * menu item is chosen. onViewCreated reads the input document from the arguments, hands it to the
 * service, restores list and service state from the saved bundle, and binds an adapter over
 * documentList to the subclass's ListView. Background threads lock documentService and post their
 * results through handler, so documentList and the adapter change only on the handler's thread.
 * The loading flag in documentListViewModel drives the refresh menu item's progress view.
 * Subclasses must assign documentService before onViewCreated and fill documentListViewIdContainer
 * in loadDocumentListViewIdContainer.
 */
package lorrovia.android.framework.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;

import lorrovia.android.framework.R;
import lorrovia.android.framework.model.AndroidDocumentList;
import lorrovia.android.framework.mvvm.DocumentListViewModel;
import lorrovia.framework.model.DocumentList;
import lorrovia.framework.mvvm.BaseViewModel;
import lorrovia.framework.mvvm.IViewModelListener;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;
import lorrovia.model.Document;

public abstract class AbstractDocumentListFragment<TInputDocument extends Document, TItemDocument extends Document> extends BaseFragment {

    /**
     * getClass() gives the runtime class, so log lines carry the concrete subclass name.
     */
    private final Logger logger = Logger.getLogger(getClass());
    private static final String DOCUMENT_LIST = "DOCUMENT_LIST";
    protected static final String DOCUMENT_SERVICE_STATE = "DOCUMENT_SERVICE_STATE";
    protected static final String ITEM_CLICKED_POSITION = "ITEM_CLICKED_POSITION";
    /**
     * Holds the title and loading flag; its LOADING listener, registered in onViewCreated, turns
     * setLoading calls into progress-bar changes.
     */
    private final DocumentListViewModel documentListViewModel = new DocumentListViewModel();

    protected BaseAdapter adapter;
    protected DocumentList<TItemDocument> documentList;
    protected IDocumentService<TInputDocument, TItemDocument> documentService;
    @Inject
    protected LayoutInflater layoutInflater;
    protected DocumentListViewIdContainer documentListViewIdContainer;

    private MenuItem refreshMenuItem;

    /**
     * Stays -1 until an item with a non-null document is clicked; it is written to the saved
     * bundle under ITEM_CLICKED_POSITION.
     */
    protected int itemClickedPosition = -1;

    protected static final int PRELOAD_ITEMS = 30;
    protected Handler handler;
    protected TInputDocument inputDocument;

    /**
     * Becomes true in onCreateOptionsMenu; scroll events before then are ignored, so a page load
     * never toggles refreshMenuItem before it has been found.
     */
    private boolean isLayoutRendered = false;
    /**
     * Set on the UI thread before a load thread starts and cleared only in a posted runnable after
     * a non-empty page or a reload. After an empty or null page it stays set, so scrolling
     * requests no further pages until a reload clears it.
     */
    private boolean isLoadingMore = false;

    private View loadingComponent;

    private final AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Subclass scroll hooks also wait until the options menu has been created.
            if (isLayoutRendered) {
                onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // Start loading the next page before the end of the list is reached
                boolean loadMore = firstVisibleItem + PRELOAD_ITEMS + visibleItemCount >= totalItemCount;
                // Example: first visible 5, 10 visible, 40 total gives 5 + 30 + 10 = 45 >= 40, so
                // a load starts; with 100 total it does not.
                if (loadMore && isLoadingMore == false && documentService != null) {
                    // Set at once, before the thread starts, so further onScroll callbacks during
                    // this load start no second request.
                    isLoadingMore = true;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            documentListViewModel.setLoading(true);
                            // The full loading view appears only when the list is still empty;
                            // otherwise only the menu progress indicator shows.
                            if (documentList.size() == 0) {
                                loadingComponent.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // loadMore runs off the UI thread; its result reaches documentList only
                    // through handler.
                    Thread asyncLoadThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The page is loaded and posted while holding the service, so a reload
                            // waits for it and its own post comes after this page.
                            synchronized (documentService) {
                                final List<TItemDocument> foundDocuments = documentService.loadMore();
                                // A null or empty page both count as no more results.
                                if (foundDocuments != null && foundDocuments.size() > 0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The new page is appended, then the adapter is told
                                            // so the ListView redraws.
                                            documentList.add(foundDocuments);
                                            documentListViewModel.setLoading(false);
                                            adapter.notifyDataSetChanged();
                                            if (loadingComponent.isShown()) {
                                                loadingComponent.setVisibility(View.GONE);
                                            }
                                            isLoadingMore = false;
                                        }
                                    });
                                } else {
                                    // No documents were added, so only the loading indicators are
                                    // hidden and isLoadingMore keeps its value.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            documentListViewModel.setLoading(false);
                                            if (loadingComponent.isShown()) {
                                                loadingComponent.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    });
                    asyncLoadThread.start();
                }
            }
        }

    };

    /**
     * Hook for subclasses, called on every scroll event once the layout is rendered and before the
     * load check runs.
     */
    protected void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * First time, documentList can not have data, but when resume documentList
     * will has data
     *
     * @param savedInstanceState
     */
    protected void loadDocumentListWhenBack(Bundle savedInstanceState) {
        // Skipped when documentList is already set, as it is for a retained instance coming back,
        // so the bundle is read only for a new instance.
        if (documentList == null) {
            if (savedInstanceState != null) {
                documentList = (DocumentList<TItemDocument>) savedInstanceState.getSerializable(DOCUMENT_LIST);
                Serializable state = savedInstanceState.getSerializable(DOCUMENT_SERVICE_STATE);
                // The service keeps its current state when no saved state was stored.
                if (state != null) {
                    documentService.loadState(state);
                }

            }
            // Guarantees a non-null list for the adapter and scroll code, whether the bundle was
            // null or held no list.
            if (documentList == null) {
                documentList = new DocumentList<>();
            }
        }
    }

    /**
     * Reads the serializable "document" argument; with no arguments inputDocument is null, and
     * onViewCreated reads its name right after.
     */
    protected void loadInputDocument() {
        Bundle extras = getArguments();
        inputDocument = null;
        if (extras != null) {
            inputDocument = (TInputDocument) extras.getSerializable("document");
        }
    }

    /**
     * Default row: a fresh platform simple_list_item_1 showing document.toString(); convertView is
     * not reused, so each call inflates a new view.
     */
    protected View getViewRow(View convertView, ViewGroup parent, TItemDocument document) {
        TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
        returnView.setText(document.toString());
        return returnView;
    }

    protected abstract ListView getListView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subclass must set documentListViewIdContainer here; when it is null an error is
        // logged and super.onCreate and the options menu are skipped.
        loadDocumentListViewIdContainer();
        if (documentListViewIdContainer == null) {
            logger.error("Not set documentListViewIdContainer");
        } else {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance keeps documentList across configuration changes, which is why
        // loadDocumentListWhenBack keeps an existing list.
        setRetainInstance(true);
        // The handler binds to the looper of the thread running onViewCreated, and every UI update
        // from the load threads is posted to it.
        handler = new Handler();

        loadInputDocument();

        documentListViewModel.setTitle(inputDocument.getName());
        documentListViewModel.setLoading(false);
        getActivity().setTitle(documentListViewModel.getTitle());
        documentListViewModel.addListener("TITLE", new IViewModelListener() {

            @Override
            public void onChange(BaseViewModel viewModel, Object value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        documentListViewModel.addListener("LOADING", new IViewModelListener() {

            @Override
            public void onChange(BaseViewModel viewModel, Object value) {
                // setLoading is given a boolean, so the value unboxes from Boolean.
                final boolean loading = (Boolean) value;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {
                            showRefreshProgressBar();
                        } else {
                            hideRefreshProgressBar();
                        }
                    }
                });
            }
        });

        // The service gets the input document before its saved state is restored and before any
        // page load can run.
        documentService.setInputDocument(inputDocument);
        loadDocumentListWhenBack(savedInstanceState);

        // Row creation is delegated to getViewRow so subclasses can override the row view without
        // touching the adapter.
        AndroidDocumentList<TItemDocument> androidDocumentList = new AndroidDocumentList<TItemDocument>(documentList) {
            @Override
            protected View getViewForItem(View convertView, ViewGroup parent, TItemDocument document) {
                return AbstractDocumentListFragment.this.getViewRow(convertView, parent, document);
            }
        };

        adapter = androidDocumentList.getAdapter(layoutInflater);
        getListView().setAdapter(adapter);
        // From here scroll events may trigger page loads, once the options menu has been created.
        getListView().setOnScrollListener(onScroll);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into documentList; a null
                // document leaves itemClickedPosition unchanged and calls no hook.
                TItemDocument clickedDocument = documentList.get(position);
                if (clickedDocument != null) {
                    itemClickedPosition = position;
                    onItemDocumentClicked(position, clickedDocument);
                }
            }
        });
    }

    /**
     * Resource ids filled by the subclass; the progress-bar layout and the menu resource are read
     * by the menu code below.
     */
    public static class DocumentListViewIdContainer {
        public int layout__activity_document_list;
        public int layout__layout_loading;
        public int layout__progressbar;
        public int menu__document_list;
        public int id__action_reload;
    }

    protected abstract void loadDocumentListViewIdContainer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_document_list, container, false);
        // loadingComponent is looked up here, before onViewCreated installs the scroll listener
        // that shows and hides it.
        loadingComponent = rootView.findViewById(R.id.loadingComponent);
        return rootView;
    }

    protected void onItemDocumentClicked(int position, TItemDocument clickedDocument) {
    }

    @SuppressLint("NewApi")
    private void showRefreshProgressBar() {
        // setActionView(int) needs API 11 and expandActionView API 14, so on API 11 to 13 only the
        // action view is swapped; the version checks are why NewApi is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            refreshMenuItem.setActionView(documentListViewIdContainer.layout__progressbar);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            refreshMenuItem.expandActionView();
        }
    }

    @SuppressLint("NewApi")
    private void hideRefreshProgressBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A null action view puts back the menu item's normal icon.
            refreshMenuItem.setActionView(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            refreshMenuItem.collapseActionView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.info("onSaveInstanceState");
        // The list, clicked position and service state stored here are read back by
        // loadDocumentListWhenBack and by subclasses using the same keys.
        outState.putSerializable(DOCUMENT_LIST, documentList);
        outState.putInt(ITEM_CLICKED_POSITION, itemClickedPosition);
        outState.putSerializable(DOCUMENT_SERVICE_STATE, documentService.getState());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(documentListViewIdContainer.menu__document_list, menu);
        refreshMenuItem = menu.findItem(R.id.action_reload);
        // From now on scroll events can start page loads, since refreshMenuItem exists for the
        // progress bar.
        isLayoutRendered = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reload) {
            refreshMenuItem = item;
            documentListViewModel.setLoading(true);
            // Set so scrolling starts no page load while the reload runs; cleared once it is shown.
            isLoadingMore = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Locking the service makes the reload wait for any running page load, so the
                    // two never run at once.
                    synchronized (documentService) {
                        final List<TItemDocument> documents = documentService.reload();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and then adding the reloaded documents replaces the
                                // whole list rather than appending.
                                documentList.clear();
                                documentList.add(documents);
                                adapter.notifyDataSetChanged();
                                documentListViewModel.setLoading(false);
                                isLoadingMore = false;
                            }
                        });
                    }
                }
            });
            thread.start();
        }

        return super.onOptionsItemSelected(item);
    }
}
