/*
 * Decorates an online book source. Each book in a loadMore or reload result is merged by URL into
 * the stored model and saved, and its list slot is replaced with the stored instance. Input, state
 * and restoring are passed straight to the wrapped service, so this layer keeps no state of its
 * own.
 */
package lorrovia.doctruyen.modules.onlinebook.service.list;

import java.io.Serializable;
import java.util.List;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IDocumentService;

public class OnlineBookCacheService implements
		IDocumentService<Category, OnlineBook> {

	private final IDocumentService<Category, OnlineBook> onlineBookService;
	private final IOnlineBookModelService onlineBookModelService;

	public OnlineBookCacheService(
			IDocumentService<Category, OnlineBook> onlineBookService,
			IOnlineBookModelService onlineBookModelService) {
		this.onlineBookService = onlineBookService;
		this.onlineBookModelService = onlineBookModelService;
	}

	@Override
	public List<OnlineBook> loadMore() {
		List<OnlineBook> ret = onlineBookService.loadMore();
		for (int i = 0; i < ret.size(); i++) {
			OnlineBook document = ret.get(i);
			document = updateOnlineBookInfo(document);
			// Writes back into the list returned by the wrapped service, so that list must support
			// set.
			ret.set(i, document);
		}
		return ret;
	}

	@Override
	public List<OnlineBook> reload() {
		List<OnlineBook> documents = onlineBookService.reload();
		for(int i=0; i<documents.size(); i++){
			OnlineBook document = documents.get(i);
			document = updateOnlineBookInfo(document);
			documents.set(i, document);
		}
		return documents;
	}

	/**
	 * An existing record keeps its other fields and takes name, chapters and position from the
	 * fetched copy. With no record, the fetched copy itself is stored. Either way there is one
	 * save per book.
	 */
	private OnlineBook updateOnlineBookInfo(OnlineBook document) {
		OnlineBook onlineBookModel = onlineBookModelService.getByUrl(document
				.getUrl());
		if (onlineBookModel == null) {
			onlineBookModel = document;
		} else {
			onlineBookModel.setName(document.getName());
			onlineBookModel.setChapters(document.getChapters());
			onlineBookModel.setPosition(document.getPosition());
		}
		onlineBookModelService.save(onlineBookModel);
		return onlineBookModel;
	}

	@Override
	public void setInputDocument(Category inputDocument) {
		onlineBookService.setInputDocument(inputDocument);
	}

	@Override
	public Serializable getState() {
		return onlineBookService.getState();
	}

	@Override
	public void loadState(Serializable serializableState) {
		onlineBookService.loadState(serializableState);
	}

}
