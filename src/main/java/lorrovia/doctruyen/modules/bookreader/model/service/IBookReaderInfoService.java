/*
 * Progress storage with lookups by book URL, either one URL or many at once, the latter returned
 * keyed by URL.
 */
package lorrovia.doctruyen.modules.bookreader.model.service;

import java.util.Dictionary;
import java.util.List;

import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.framework.model.service.IModelService;

public interface IBookReaderInfoService extends
		IModelService<BookReaderInfo> {
	
	BookReaderInfo getByUrl(String url);
	
	Dictionary<String, BookReaderInfo> getByUrls(List<String> urls);
}
