/*
 * Adds page drawing to an injected IBookContentProvider. Most members pass straight through to
 * that provider. moveToChapter, nextPage and previousPage also redraw when the move succeeds.
 * setLoadEvent wraps the caller's listener so that finished loads redraw too. Each redraw reads
 * the provider's current content and hands it to the provider's own view builder.
 */
package lorrovia.doctruyen.modules.onlinebook.android.bookreader;

import com.google.inject.Inject;

import java.io.Serializable;

import lorrovia.doctruyen.modules.onlinebook.bookreader.IBookViewBuilder;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.GetBookContentProxyAdapter;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.log.Logger;

public class BookReader implements IBookReader {

	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * Holds all reading state. This class keeps none of its own, so every getter reflects the
	 * provider at the moment of the call.
	 */
	private final IBookContentProvider bookContentProvider;

	@Inject
	public BookReader(IBookContentProvider bookContentProvider) {
		this.bookContentProvider = bookContentProvider;
	}

	@Override
	public boolean moveToChapter(int chapter) {
		boolean ok = bookContentProvider.moveToChapter(chapter);
		if (ok) {
			render();
		} else {
			logger.info("Could not move to chapter " + chapter);
		}

		return ok;
	}

	@Override
	public void render() {
		String content = bookContentProvider.getCurrentContent();

		bookContentProvider.getBookViewBuilder().render(content);
	}

	@Override
	public int getTotalChapter() {
		return bookContentProvider.getTotalChapter();
	}

	@Override
	public int getCurrentChapterId() {
		return bookContentProvider.getCurrentChapterId();
	}

	@Override
	public int getCurrentPosition() {
		return bookContentProvider.getCurrentPosition();
	}

	@Override
	public boolean moveToPosition(int chapter, int position) {
		return bookContentProvider.moveToPosition(chapter, position);
	}

	@Override
	public String getCurrentContent() {
		return bookContentProvider.getCurrentContent();
	}

	@Override
	public void reload() throws Exception {
		bookContentProvider.reload();
	}

	@Override
	public void setLoadEvent(IGetBookContentListener listener) {
		bookContentProvider.setLoadEvent(new GetBookContentProxyAdapter(listener) {
			@Override
			public void onComplete() {
				super.onComplete();

				BookReader.this.render();
			}

			@Override
			public void onGetChapterSuccess(OnlineBook onlineBook, ChapterInfo chapterInfo, int chapterOrder, Serializable resumeState) {
				super.onGetChapterSuccess(onlineBook, chapterInfo, chapterOrder, resumeState);

				BookReader.this.render();
			}

		});
	}

	@Override
	public String getBookName() {
		return bookContentProvider.getBookName();
	}

	@Override
	public void open(OnlineBook onlineBook) throws Exception {
		bookContentProvider.open(onlineBook);
	}

	@Override
	public void close() {
		bookContentProvider.close();
	}

	@Override
	public IBookViewBuilder getBookViewBuilder() {
		return bookContentProvider.getBookViewBuilder();
	}

	@Override
	public boolean nextPage() {
		boolean ok = bookContentProvider.nextPage();
		if (ok) {
			render();
		}

		return ok;
	}

	@Override
	public boolean previousPage() {
		boolean ok = bookContentProvider.previousPage();
		if (ok) {
			render();
		}

		return ok;
	}

	@Override
	public Chapter getCurrentChapter() {
		return bookContentProvider.getCurrentChapter();
	}
}
