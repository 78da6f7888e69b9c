/*
 * Passes each of the seven IGetBookContentListener callbacks unchanged to the listener given at
 * construction. A subclass can override a single callback and leave the rest delegating.
 */
package lorrovia.doctruyen.modules.onlinebook.service.bookcontent;

import java.io.Serializable;

import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;

public class GetBookContentProxyAdapter implements IGetBookContentListener {

	/**
	 * Wrapped listener; it is never null-checked, so every callback throws NullPointerException if
	 * null was passed in.
	 */
	private IGetBookContentListener listener;
	
	public GetBookContentProxyAdapter(IGetBookContentListener listener) {
		this.listener = listener;
	} 
	
	@Override
	public void onGetBook(String bookUrl) {
		listener.onGetBook(bookUrl);
	}
	
	@Override
	public void onGetBookSuccess(BookInfo bookInfo) {
		listener.onGetBookSuccess(bookInfo);
	}
	

	@Override
	public void onComplete() {
		listener.onComplete();
	}

	@Override
	public void onGetChapter(String chapterUrl, int chapterId) {
		listener.onGetChapter(chapterUrl, chapterId);
	}

	@Override
	public void onGetChapterSuccess(OnlineBook onlineBook, ChapterInfo chapterInfo, int chapterId, Serializable resumeState) {
		listener.onGetChapterSuccess(onlineBook, chapterInfo, chapterId, resumeState);
	}

	@Override
	public void onGetChapterError(String url) {
		listener.onGetChapterError(url);
	}
	@Override
	public void onStop(int currentChapterId) {
		listener.onStop(currentChapterId);
	}
	
	 
}
