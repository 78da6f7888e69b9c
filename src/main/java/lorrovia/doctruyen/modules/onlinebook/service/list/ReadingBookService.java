/*
 * Builds the list of books that have reader progress records. Each BookReaderInfo is joined by its
 * book URL to the stored book and its download info, in the order getAll returns them.
 */
package lorrovia.doctruyen.modules.onlinebook.service.list;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.OnlineBookReading;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.impl.AbstractStaticDocumentService;
import lorrovia.model.Document;

public class ReadingBookService extends
		AbstractStaticDocumentService<Document, OnlineBookReading> {

	@Inject
	private IBookDownloadInfoService bookDownloadInfoService;

	@Inject
	private IBookReaderInfoService bookReaderInfoService;

	@Inject
	private IOnlineBookModelService onlineBookModelService;
	

	@Override
	protected List<OnlineBookReading> performLoad() {
		List<OnlineBookReading> ret = new Vector<OnlineBookReading>();
		// The loaded flag from the base class makes this a one-shot load; later calls return an
		// empty list.
		if (state.loaded){
			return ret;
		}
		else {
			List<BookReaderInfo> readingBooks = bookReaderInfoService.getAll();
			for (BookReaderInfo bookReaderInfo : readingBooks) {
				OnlineBook onlineBook = onlineBookModelService
						.getByUrl(bookReaderInfo.getBookUrl());
				// Reader records whose book is not in the model store are skipped, so the result
				// can be shorter than getAll.
				if (onlineBook != null) {
					BookDownloadInfo bookDownloadInfo = bookDownloadInfoService
							.getByUrl(bookReaderInfo.getBookUrl());
					OnlineBookReading onlineBookReading = new OnlineBookReading(
							onlineBook);
					onlineBookReading.setBookReaderInfo(bookReaderInfo);
					onlineBookReading.setBookDownloadInfo(bookDownloadInfo);
					ret.add(onlineBookReading);
				}
			}
			// Set only after the loop, so if a lookup throws, the flag stays false and the next
			// call retries.
			state.loaded = true;
			return ret;
		}
	}

}
