/*
 * Supplies a category's book list decorated with each book's reading and download records. Books
 * come from a local store first; if the first page is empty while the device was connected at
 * init, the list switches to an online source wrapped by OnlineBookCacheService, which saves what
 * it fetches. The mode flags and both child services' state objects live in one serializable
 * State. setInputDocument must be called before loading, and reload always resets into online
 * mode.
 */
package lorrovia.doctruyen.modules.onlinebook.service.list;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;
import lorrovia.mobile.service.INetworkInformationService;

public class AndroidOnlineBookService implements 
		IDocumentService<Category, OnlineBookReading> {

	/**
	 * isOnline is the connectivity read by init, firstStart stays true only until the first
	 * loadMore, and isUsingOnlineCache selects the active child.
	 */
	static class State implements Serializable{
		private static final long serialVersionUID = -2845237400459619920L;
		public boolean isOnline;
		public boolean firstStart;
		public boolean isUsingOnlineCache;
		public Serializable onlineBookCacheServiceState;
		public Serializable offlineBookServiceState;
	}
	
	private final IDocumentService<Category, OnlineBook> offlineBookService;
	private final IDocumentService<Category, OnlineBook> onlineBookCacheService;
	private final INetworkInformationService networkInformationService;
	private final State state;
	private final Logger logger = Logger.getLogger(this.getClass());
	@Inject
	private  IBookDownloadInfoService bookDownloadInfoService;

	@Inject
	private IBookReaderInfoService bookReaderInfoService;

	@Inject
	public AndroidOnlineBookService(
			@Named("offlineBookService") IDocumentService<Category, OnlineBook> offlineBookService,
			@Named("onlineBookService") IDocumentService<Category, OnlineBook> onlineBookService,
			IOnlineBookModelService onlineBookModelService,
			INetworkInformationService networkInformationService) {
		this.offlineBookService = offlineBookService;
		this.networkInformationService = networkInformationService;
		// Wraps the injected online source so that every book it returns is merged into the model
		// store and saved.
		this.onlineBookCacheService = new OnlineBookCacheService(onlineBookService, onlineBookModelService);
		this.state = new State();
		// Holds the objects the children return from getState, so serializing this State includes
		// them.
		state.onlineBookCacheServiceState = onlineBookCacheService.getState();
		state.offlineBookServiceState = offlineBookService.getState();
		init();
	}
	
	@Override
	public Serializable getState() {
		return state;
	}
	
	/**
	 * The flags and child states are restored; the active service follows the restored mode.
	 */
	@Override
	public void loadState(Serializable serializableState) {
		State newState = (State)serializableState;
		state.isOnline = newState.isOnline;
		state.firstStart = newState.firstStart;
		state.isUsingOnlineCache = newState.isUsingOnlineCache;
		state.onlineBookCacheServiceState = newState.onlineBookCacheServiceState;
		state.offlineBookServiceState = newState.offlineBookServiceState;
		onlineBookCacheService.loadState(state.onlineBookCacheServiceState);
		offlineBookService.loadState(state.offlineBookServiceState);
	}
	
	protected void init(){
		// Connectivity is read only here, so a later change is not seen until the next init from
		// the constructor or reload.
		state.isOnline = networkInformationService.isConnected();
		state.isUsingOnlineCache = false;
		state.firstStart = true;
	}
	
	/**
	 * The offline service, or the online cache once the list has switched to it.
	 */
	private IDocumentService<Category, OnlineBook> activeBookService() {
		return state.isUsingOnlineCache ? onlineBookCacheService : offlineBookService;
	}

	@Override
	public List<OnlineBookReading> loadMore() {
		List<OnlineBook> listOnlineBook = activeBookService().loadMore();
		// The fallback applies on the first call only. For example, the local store returns 0
		// books and isOnline is true, so the mode flips to the online cache and that page is
		// fetched instead; an empty page on a later call keeps the current mode.
		if (state.firstStart && listOnlineBook.size() == 0 && state.isOnline)
		{
			state.isUsingOnlineCache = true;
			listOnlineBook = activeBookService().loadMore();
		}
		List<OnlineBookReading> ret = buildOnlineBookReading(listOnlineBook);
		// Cleared after the first page so that later empty results never trigger the switch.
		state.firstStart = false;
		return ret;
	}

	/**
	 * Pairs each book with its reading and download records in input order, using one batched
	 * lookup per kind. A URL with no record leaves that field null, because Dictionary.get returns
	 * null for absent keys.
	 */
	private List<OnlineBookReading> buildOnlineBookReading(List<OnlineBook> listOnlineBook) {
		List<OnlineBookReading> ret = new Vector<OnlineBookReading>();
		List<String> bookUrls = new Vector<String>();
		for (OnlineBook onlineBook : listOnlineBook){
			bookUrls.add(onlineBook.getUrl());
		}
		Dictionary<String, BookReaderInfo> bookReaderInfos = bookReaderInfoService.getByUrls(bookUrls) ;
		Dictionary<String, BookDownloadInfo> bookDownloadInfos = bookDownloadInfoService.getByUrls(bookUrls);
		for (OnlineBook onlineBook : listOnlineBook){
			BookReaderInfo bookReaderInfo = bookReaderInfos.get(onlineBook.getUrl());
			BookDownloadInfo bookDownloadInfo = bookDownloadInfos.get(onlineBook.getUrl());
			OnlineBookReading onlineBookReading = new OnlineBookReading(onlineBook);
			onlineBookReading.setBookReaderInfo(bookReaderInfo);
			onlineBookReading.setBookDownloadInfo(bookDownloadInfo);
			ret.add(onlineBookReading);
		}
		return ret;
	}
	
	@Override
	public List<OnlineBookReading> reload() {
		init();
		// Forcing the online cache after init makes a reload always fetch from the online source,
		// whatever connectivity was just read.
		state.isUsingOnlineCache = true;
		List<OnlineBook> listOnlineBook = activeBookService().reload();
		return buildOnlineBookReading(listOnlineBook);
	}

	@Override
	public void setInputDocument(Category inputDocument) {
		// Both children get the category, so switching modes later needs no new input.
		offlineBookService.setInputDocument(inputDocument);
		onlineBookCacheService.setInputDocument(inputDocument);
	}

}
