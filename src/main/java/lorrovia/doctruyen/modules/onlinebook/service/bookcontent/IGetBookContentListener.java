/*
 * Progress callbacks for loading a book. A book fetch starts and succeeds, and each chapter
 * starts, fails or succeeds with resumable state. Loading then either stops at a chapter or
 * completes.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent;

import java.io.Serializable;

import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;

public interface IGetBookContentListener {
	public void onGetBook(String url);
	public void onGetBookSuccess(BookInfo onlineBook);
	public void onGetChapter(String url, int chapterId);
	public void onGetChapterError(String url);
	/**
	 * resumeState is the data a later call to IBookContentService.getBookContent can take to
	 * continue.
	 */
	public void onGetChapterSuccess(OnlineBook onlineBookDto, ChapterInfo chapterInfo, int currentChapterId,
			Serializable resumeState);
	public void onStop(int currentChapterId) ;
	public void onComplete() ;
}
