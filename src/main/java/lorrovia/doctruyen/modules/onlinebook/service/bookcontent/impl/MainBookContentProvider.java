/*
 * Joins a download service to the offline provider. Reading and paging calls all go to the offline
 * provider, which works from locally stored chapters, while this class starts downloads and relays
 * their callbacks. open loads or creates the reading record, registers the inner listener with the
 * download service, and opens the offline provider. It then starts a download if no chapters are
 * stored. The inner listener saves book metadata, tells the offline provider about new chapters,
 * and forwards each callback to the listener from setLoadEvent, which must be set before open.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.inject.Inject;

import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IOfflineBookContentProvider;
import lorrovia.log.Logger;

public class MainBookContentProvider extends AbstractBookContentProvider {

	@Inject 
	private IBookContentService bookContentService;  	
	
	@Inject 
	private IBookReaderInfoService bookReaderInfoService;  	
	/**
	 * Set only by open; this class never changes its chapter or position, which the offline
	 * provider records on its own record.
	 */
	private BookReaderInfo bookReaderInfo;
	
	private OnlineBook onlineBook;
	@Inject 
	private IOnlineBookModelService onlineBookService;  

	@Inject
	private IOfflineBookContentProvider offlineBookContentProvider;
	
	private transient Logger logger = Logger.getLogger(getClass());
	

	/**
	 * Saves the reading record, then closes the download service and the offline provider;
	 * bookReaderInfo is only assigned in open, so open must come first.
	 */
	@Override
	public void close() {
		super.close();
		logger.info("Save book reader info");
		bookReaderInfoService.save(bookReaderInfo);
		
		bookContentService.close();
		offlineBookContentProvider.close();
	}
	 
	/**
	 * Returns the name the offline provider read from the stored book, not the name
	 * onGetBookSuccess stores on this class.
	 */
	@Override
	public String getBookName() {
		return offlineBookContentProvider.getBookName();
	}
	

	@Override
	public void open(OnlineBook onlineBook) throws Exception {
		this.onlineBook = onlineBook;
		logger.info("Open book");
		bookReaderInfo = bookReaderInfoService.getByUrl(onlineBook.getUrl());
		if(bookReaderInfo == null){
			bookReaderInfo = new BookReaderInfo();
			bookReaderInfo.setBookUrl(onlineBook.getUrl());
		}
		
		super.open(onlineBook);
		// Registered before the offline provider opens, so a download started below reports
		// through myBookContentListener.
		bookContentService.setGetBookContentListener(myBookContentListener); 
		// Offline open failures, such as OfflineBookOpenException for a book not in the database,
		// are printed and swallowed: open does not throw for them and no download starts.
		try {
			logger.info("Open book use offline provider");
			offlineBookContentProvider.open(onlineBook);
			// The offline open has just counted stored chapters for this URL, so zero means
			// nothing is downloaded yet.
			if(offlineBookContentProvider.getTotalChapter() == 0){
				//automatically start download if there is no downloaded content
				logger.info("There is no chapter. Automatically start the download");
				bookContentService.getBookContent(onlineBook);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts a full download of the book last passed to open; the offline provider is not
	 * reopened.
	 */
	@Override
	public void reload() throws Exception {
		bookContentService.getBookContent(onlineBook);
	}

	
	/**
	 * Listener for book content service
	 */
	Dictionary<Integer, String> pages = new Hashtable<Integer, String>();
	int onlineCurrentPage = 0;
	/**
	 * Does this provider's own bookkeeping for each download callback, then forwards the callback
	 * to bookContentListener.
	 */
	IGetBookContentListener myBookContentListener = new IGetBookContentListener() {
		@Override
		public void onComplete() {
			bookContentListener.onComplete();
		}
		@Override
		public void onGetBook(String url) {
			pages = new Hashtable<Integer, String>(); 
			//clear the cache data
			bookContentListener.onGetBook(url);  
		}
		
		@Override
		public void onGetBookSuccess(BookInfo bookInfo) {
			// The name goes to this class; author, category and chapter list are copied onto the
			// book given to open and saved before the outer listener hears of success.
			setBookName(bookInfo.getName());
			
			// update book info
			logger.info("Save the book info"); 
			onlineBook.setAuthor(bookInfo.getAuthor());
			onlineBook.setCategory(bookInfo.getCategory());
			onlineBook.setChapters(bookInfo.getChapters());
			onlineBookService.save(onlineBook);
			
			bookContentListener.onGetBookSuccess(bookInfo);
		}
		@Override
		public void onGetChapter(String url, int chapterId) {
			bookContentListener.onGetChapter(url, chapterId);
		}
	 
		@Override
		public void onGetChapterError(String url) {
			bookContentListener.onGetChapterError(url);
		}
		@Override
		public void onGetChapterSuccess(OnlineBook onlineBook, ChapterInfo chapterInfo, int chapterId, Serializable resumeState) {
			// Lets the offline provider recount stored chapters, and select chapter 1 if none was
			// selected, before the outer listener is told.
			offlineBookContentProvider.onNewChapterFound();
			bookContentListener.onGetChapterSuccess(onlineBook, chapterInfo, chapterId, resumeState);
		}
		@Override
		public void onStop(int currentChapterId) {
			// Saves the reading record each time a download stops.
			logger.info("Save book reader info because downloaded chapter changed");
			bookReaderInfoService.save(bookReaderInfo);  
			bookContentListener.onStop(currentChapterId);
		}
	};


	/**
	 * Payload for a downloaded chapter; ChapterHandler observes it and stores chapterOrder as the
	 * chapter's position.
	 */
	public static class OnGetChapterSuccessEvent{
		OnlineBook onlineBook;
		ChapterInfo chapterInfo;
		int chapterOrder; 
		Serializable resumeState;

		final public OnlineBook getOnlineBook() {
			return onlineBook;
		}

		final public void setOnlineBook(OnlineBook onlineBook) {
			this.onlineBook = onlineBook;
		}

		final public ChapterInfo getChapterInfo() {
			return chapterInfo;
		}

		final public void setChapterInfo(ChapterInfo chapterInfo) {
			this.chapterInfo = chapterInfo;
		}

		final public int getChapterOrder() {
			return chapterOrder;
		}

		final public void setChapterOrder(int chapterOrder) {
			this.chapterOrder = chapterOrder;
		}

		final public Serializable getResumeState() {
			return resumeState;
		}

		final public void setResumeState(Serializable resumeState) {
			this.resumeState = resumeState;
		}
	}

	/**
	 * Both providers report to the same listener, because the offline provider's open calls
	 * onGetBook and onComplete on it directly.
	 */
	@Override
	public void setLoadEvent(IGetBookContentListener bookContentListener) {
		this.bookContentListener = bookContentListener;
		offlineBookContentProvider.setLoadEvent(bookContentListener);
	}
	

	@Override
	public IBookViewBuilder getBookViewBuilder() {
		return offlineBookContentProvider.getBookViewBuilder();  
	}


	@Override
	public int getTotalChapter() {
		return offlineBookContentProvider.getTotalChapter();
	}


	@Override
	public String getCurrentContent() {
		return offlineBookContentProvider.getCurrentContent();
	}
 
	
	@Override
	public int getCurrentChapterId() {
		return offlineBookContentProvider.getCurrentChapterId();
	}

	
	@Override
	public int getCurrentPosition() {
		return offlineBookContentProvider.getCurrentPosition();
	}
	
	@Override
	public boolean moveToPosition(int chapterId, int position) { 
		return offlineBookContentProvider.moveToPosition(chapterId, position);  
	} 

	/**
	 * Accepts only ids from 1 to the stored chapter count: with 10 stored, 0 and 11 log an error
	 * and return false, while 10 moves. moveToPosition applies no such check.
	 */
	@Override
	public boolean moveToChapter(int chapter) {
		boolean result = false;
		
		if(chapter >= 1 && chapter <= getTotalChapter()){
			result = offlineBookContentProvider.moveToChapter(chapter);
		} else {
			logger.error("Could not move to chapter " + chapter);
		} 
		return result;
	}

	@Override
	public boolean nextPage() {
		return offlineBookContentProvider.nextPage();
	}

	@Override
	public boolean previousPage() {
		return offlineBookContentProvider.previousPage();
	}


	@Override
	public Chapter getCurrentChapter() {
		return offlineBookContentProvider.getCurrentChapter();
	}

}
