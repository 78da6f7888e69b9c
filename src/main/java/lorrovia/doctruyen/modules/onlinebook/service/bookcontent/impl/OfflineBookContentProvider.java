/*
 * Reads a book from stored chapters and pages through it. open finds the stored book and its
 * chapter count, restores the saved chapter and page, and splits that chapter into pages with the
 * injected view builder. It then reports onGetBook and onComplete to the load listener. State is a
 * 1-based current chapter, where 0 means none is selected, that chapter's page list, and a 1-based
 * page position.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.exception.OfflineBookOpenException;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IOfflineBookContentProvider;
import lorrovia.log.Logger;

public class OfflineBookContentProvider extends AbstractBookContentProvider implements IOfflineBookContentProvider {
 
	@Inject 
	private IChapterModelService chapterModelService;  
	@Inject 
	private IBookReaderInfoService bookReaderInfoService;  
	
 
	@Inject 
	private transient IBookViewBuilder bookViewBuilder; 
	
	@Inject 
	private IOnlineBookModelService onlineBookModelService;  
	
 
	private String bookName;
	/**
	 * totalChapter is the stored chapter count, refreshed by open and onNewChapterFound; nextPage
	 * stops at it.
	 */
	int total = 0, totalChapter= 0;
	
	private OnlineBook onlineBook;
	private BookReaderInfo bookReaderInfo;
	
	/**
	 * Stays 0 until open finds stored chapters or onNewChapterFound runs.
	 */
	private int currentChapter;
	int currentPage = 0;
	private Chapter chapter;
	
	private final Logger logger = Logger.getLogger(getClass());
	

	@Override
	public void close() {
		super.close();
		saveReadingInfo();
	}
	   
	@Override
	public String getBookName() {
		return bookName;
	} 
	@Override
	public void open(OnlineBook onlineBook) throws Exception {
		this.onlineBook = onlineBook;
		OnlineBook detailOnlineBook = onlineBookModelService.getByUrl(onlineBook.getUrl());
		// Throws before the listener is told anything if the book has no stored record.
		if(detailOnlineBook == null){
			throw new OfflineBookOpenException("Could not found book " + onlineBook.getUrl() + " in database");
		}
		this.bookName = detailOnlineBook.getName();
		
		totalChapter = chapterModelService.getTotalChapter(onlineBook.getUrl());
		bookReaderInfo = bookReaderInfoService.getByUrl(onlineBook.getUrl());
		
		if(bookReaderInfo == null){
			bookReaderInfo = new BookReaderInfo();
			bookReaderInfo.setBookUrl(onlineBook.getUrl());
		}
		currentChapter = 0;
		// With no stored chapters, currentChapter stays 0 and pagePosition keeps its previous
		// value.
		if(totalChapter > 0){
			//move to reading chapter
			currentChapter = bookReaderInfo.getReadingChapter();
			// A saved chapter below 1, such as 0 in a new record, becomes 1.
			if(currentChapter <1){
				currentChapter = 1; 
			}
			// The saved page is checked against the built chapter: page 7 in a chapter split into
			// 5 pages resets to 1.
			pagePosition = bookReaderInfo.getReadingPosition();
			//Chapter 0 can not be found
			buildCurrentChapter();
			
			//load to reading position
			if(pagePosition < 1 || pagePosition > pages.size()){
				pagePosition = 1;
			}
		}


		// Reported even when no chapters are stored; setLoadEvent must already have run.
		bookContentListener.onGetBook(onlineBook.getUrl()); 
		logger.info("load complete");
		bookContentListener.onComplete(); 
	}

	@Override
	public void reload() throws Exception {
		open(onlineBook);
	}
	@Override
	public IBookViewBuilder getBookViewBuilder() {
		return bookViewBuilder;
	}

	@Override
	public int getTotalChapter() {
		return totalChapter;
	}



	@Override
	public boolean moveToChapter(int chapterId) {
		//page positions start from 1
		return moveToPosition(chapterId, 1);
	}
	
	/**
	 * Pages of the current chapter, filled by splitTextIntoPages; pagePosition counts from 1, so
	 * page 1 is element 0.
	 */
	private List<String> pages = new Vector<String>();
	private int pagePosition = 1;
	
	/**
	 * Returns null when the position is outside 1 to pages.size(), for instance when the page list
	 * is empty.
	 */
	@Override
	public String getCurrentContent() {
		String result = null;
		
		int currentElement = pagePosition-1;
		if(currentElement >= 0 && currentElement < pages.size()){
			result = pages.get(currentElement);
		} 
		
		return result;
	}

	@Override
	public int getCurrentChapterId() {
		return currentChapter;
	}

	@Override
	public int getCurrentPosition() {
		return pagePosition;
	}

	/**
	 * Rebuilds pages only when the chapter changes. A position past the last page resets to 1 (9
	 * of 6 gives 1), and positions below 1 are kept. It then saves the reading record and returns
	 * true.
	 */
	@Override
	public boolean moveToPosition(int chapterId, int position) {  
		if(currentChapter !=  chapterId){
			currentChapter =  chapterId;
			buildCurrentChapter(); 	
		}

		pagePosition = position;
		if(pagePosition > pages.size()){
			pagePosition = 1;
		}
		saveReadingInfo(); 
		return true;
	}


	/**
	 * bookReaderInfo is set only by open, so saving requires open to have run.
	 */
	private void saveReadingInfo() {
		logger.info("Save book reader info");
		bookReaderInfo.setReadingChapter(currentChapter);
		bookReaderInfo.setReadingPosition(pagePosition);
		bookReaderInfoService.save(bookReaderInfo);
	}

	
	

	/**
	 * If the requested chapter is missing and above 1, this falls back to chapter 1 and changes
	 * currentChapter: a saved 12 with 10 stored becomes 1. If nothing is found, pages stays empty
	 * and chapter is null.
	 */
	private void buildCurrentChapter() {
		pages.clear();
		chapter = chapterModelService.get(onlineBook.getUrl(), currentChapter);

		if(chapter == null && currentChapter > 1){
			//fall back to the first chapter
			currentChapter = 1;
			chapter = chapterModelService.get(onlineBook.getUrl(), currentChapter);
		}
		if(chapter != null){
			bookViewBuilder.splitTextIntoPages(pages, chapter.getContent());
		}
	} 
	
	/**
	 * Returns false only on the last page of the last stored chapter. Page 5 of 5 in chapter 3 of
	 * 4 moves to chapter 4, page 1.
	 */
	@Override
	public boolean nextPage() {
		boolean result = true;
		if(pagePosition < pages.size() ){
			moveToPosition(currentChapter, pagePosition+1);
		} else {
			if(currentChapter < totalChapter){
				moveToChapter(currentChapter+1);
			} else {
				//last chapter. last page
				result = false;
			}
		}
		return result;
	}

	/**
	 * From page 1, this loads the previous chapter directly rather than through moveToPosition,
	 * landing on its last page without saving the reading record.
	 */
	@Override
	public boolean previousPage() {
		boolean result = true;
		if(pagePosition > 1 ){
			moveToPosition(currentChapter, pagePosition-1);
		} else {
			if(currentChapter > 1){
				//move to previous chapter
				currentChapter--;
				buildCurrentChapter(); 	
				
				pagePosition = pages.size();
			} else {
				//first chapter. first page
				result = false;
			}
		}
		return result;
	}

	/**
	 * Called when a download delivers a chapter. If none was selected, it selects and builds
	 * chapter 1 so reading can begin.
	 */
	@Override
	public void onNewChapterFound() {
		totalChapter = chapterModelService.getTotalChapter(onlineBook.getUrl());
		logger.info("onNewChapterFound. total chapter: " + totalChapter);
		if(currentChapter < 1){
			//prevent zero
			currentChapter = 1;
			buildCurrentChapter();
		}
	}

	/**
	 * Null before open, or when the last build found no chapter.
	 */
	@Override
	public Chapter getCurrentChapter() {
		return this.chapter;
	}  
	
}
