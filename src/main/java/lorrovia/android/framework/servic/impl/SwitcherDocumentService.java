package lorrovia.android.framework.servic.impl;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import roboguice.event.EventManager;

import lorrovia.framework.model.ListCache;
import lorrovia.framework.service.IDocumentService;
import lorrovia.framework.service.IListCacheModelService;
import lorrovia.model.Document;
import lorrovia.utils.ByteArrayHelper;

/**
 * Serves pages from the list cache while one exists for the current state. It switches to the
 * online service once a page is missing or unreadable. Each online page is cached under the state
 * it was loaded from.
 */
public class SwitcherDocumentService<TInputDocument extends Document, TItemDocument extends Document> implements IDocumentService<TInputDocument, TItemDocument> {
	static class ResumeState implements Serializable {

		/**
		 * State that used on loading state of cached list
		 */
		public Serializable currentListState;

		/**
		 * Next state of list cache
		 */
		public Serializable nextListState;

		/**
		 * If this is true mean the state will use online service
		 */
		public boolean isUsingOnlineService = false;

		private static final long serialVersionUID = -7678350623097296283L;

	}

	public static class LoadDataEvent<TItemDocument> {
		private List<TItemDocument> documents;

		public LoadDataEvent(List<TItemDocument> documents) {
			this.setDocuments(documents);
		}

		public List<TItemDocument> getDocuments() {
			return documents;
		}

		public void setDocuments(List<TItemDocument> documents) {
			this.documents = documents;
		}
	}

	static class Data<TItemDocument> implements Serializable {
		private static final long serialVersionUID = 1093070386535340934L;
		public List<TItemDocument> documents;
	}

	private IDocumentService<TInputDocument, TItemDocument> onlineDocumentService;

	@Inject
	private IListCacheModelService listCacheModelService;

	/**
	 * This is the object getState returns and loadState replaces, so persisting it restores both
	 * the page position and the cache or online mode.
	 */
	private ResumeState state = new ResumeState();

	/**
	 * Set by reload so that the next online load calls reload instead of loadMore; cleared right
	 * after.
	 */
	private boolean isReload = false;

	@Inject
	private EventManager eventManager;

	public SwitcherDocumentService(final IDocumentService<TInputDocument, TItemDocument> onlineDocumentService) {
		this.onlineDocumentService = onlineDocumentService;
	}

	@Override
	public Serializable getState() {
		return this.state;
	}

	List<TItemDocument> loadFromOnlineService() {
		state.isUsingOnlineService = true;
		// Deep clone via byte array: the cloned object does not share the reference, but has the same content
		state.currentListState = ByteArrayHelper.clone(onlineDocumentService.getState());
		final List<TItemDocument> itemDocuments;
		if (isReload) {
			itemDocuments = onlineDocumentService.reload();
			isReload = false;
		} else {
			itemDocuments = onlineDocumentService.loadMore();
		}
		// Taken after the load as a separate copy, so the cached entry keeps this snapshot even if
		// the online state object changes later.
		state.nextListState = ByteArrayHelper.clone(onlineDocumentService.getState());

		// Saving to list cache
		final ListCache listCache = new ListCache();
		listCache.setState(state.currentListState);
		listCache.setNextState(state.nextListState);
		final Data<TItemDocument> data = new Data<TItemDocument>();
		data.documents = itemDocuments;
		listCache.setData(data);
		// Stored under the state before loading, with the state after loading as next, so cached
		// reads can step from page to page.
		listCacheModelService.save(listCache);
		final LoadDataEvent<TItemDocument> loadDataEvent = new LoadDataEvent<TItemDocument>(itemDocuments);
		this.eventManager.fire(loadDataEvent);
		return itemDocuments;
	}

	@Override
	public List<TItemDocument> loadMore() {
		List<TItemDocument> items;
		// Once online, every further page comes from the online service until init resets the
		// mode.
		if (state.isUsingOnlineService) {
			items = loadFromOnlineService();
		} else {
			final ListCache listCache = listCacheModelService.getByState(state.currentListState);
			if (listCache != null) {
				try {
					@SuppressWarnings("unchecked")
					final Data<TItemDocument> data = (Data<TItemDocument>) listCache.getData();
					items = data.documents;
					// Advances to the next cached page and stays in cache mode.
					state.currentListState = listCache.getNextState();
				} catch (final Exception exception) {
					// Data of an unexpected type falls back to the online service, from this page on.
					onlineDocumentService.loadState(state.currentListState);
					items = loadFromOnlineService();
				}
			} else {
				// Past the cached pages, the online service goes on from the state they ended at.
				onlineDocumentService.loadState(state.currentListState);
				items = loadFromOnlineService();
			}
		}
		return items;
	}

	@Override
	public void loadState(final Serializable serializableState) {
		// Must be a ResumeState as produced by getState; any other type throws ClassCastException.
		this.state = (ResumeState) serializableState;
		// In online mode the online service goes on from where the restored list ended.
		if (state.isUsingOnlineService) {
			onlineDocumentService.loadState(state.nextListState);
		}
	}

	@Override
	public List<TItemDocument> reload() {
		// init resets position and mode; online mode is then forced so reload never reads the
		// cache.
		init();
		state.isUsingOnlineService = true;
		isReload = true;
		return loadMore();
	}

	@Override
	public void setInputDocument(final TInputDocument inputDocument) {
		this.onlineDocumentService.setInputDocument(inputDocument);
		init();
	}

	/**
	 * Restarts from the online service's current state in cache mode; isReload is left unchanged.
	 */
	private void init() {
		this.state.currentListState = this.onlineDocumentService.getState();
		state.isUsingOnlineService = false;
	}

}
