/*
 * Contract for a source of book text that is opened for an OnlineBook, moves through chapters and
 * pages, and reports loading to a listener set through setLoadEvent. In the implementations here,
 * chapter ids and page positions both start at 1.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent;

import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;

public interface IBookContentProvider {
	
	public void close(); 
	public String getBookName();
	void open(OnlineBook onlineBook) throws Exception;
	void reload() throws Exception;
	
	/**
	 * Implementations report to this listener during open, so it must be set first.
	 */
	public void setLoadEvent(IGetBookContentListener bookContentListener) ;
	
	
	
	public IBookViewBuilder getBookViewBuilder();
	public int getTotalChapter();
	public boolean moveToChapter(int chapterId); 
	 
	public String getCurrentContent();
	public int getCurrentChapterId();
	public int getCurrentPosition();
	public boolean moveToPosition(int chapterId, int position); 
	public boolean nextPage();
	public boolean previousPage();
	public Chapter getCurrentChapter();
}
