/*
 * Local book source that returns every stored book of the input category in a single page, queried
 * by the category URL. A loaded flag in the serializable State makes later loadMore calls return
 * an empty list until reload clears it.
 */
package lorrovia.doctruyen.modules.onlinebook.service.list;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IDocumentService;
import lorrovia.log.Logger;

public class AndroidSQLiteOfflineBookService implements
		IDocumentService<Category, OnlineBook> {
	static class State implements Serializable {
		private static final long serialVersionUID = -8734845141737420090L;
		public int offset = 0;
		public int limit = 50;
		public boolean loaded = false;
	}

	private Category inputDocument;

	@Inject
	private IOnlineBookModelService onlineBookModelService;
	private final Logger logger = Logger.getLogger(this.getClass());

	private final State state = new State();

	@Override
	public Serializable getState() {
		return state;
	}

	@Override
	public void loadState(Serializable serializableState) {
		State newState = (State) serializableState;
		state.offset = newState.offset;
		state.limit = newState.limit;
		state.loaded = newState.loaded;
	}

	@Override
	public List<OnlineBook> loadMore() {
		List<OnlineBook> list;
		// Once loaded, a new empty list marks the end; AndroidOnlineBookService treats that as
		// "nothing offline" only on its first call.
		if (state.loaded) {
			logger.info("no load more");
			list = new Vector<OnlineBook>();
		} else {
			// inputDocument must be set before the first load. loaded is set only after the query
			// returns, so a failing query leaves it false for a retry.
			list = onlineBookModelService
					.getAllByCategoryUrl(inputDocument.getUrl());
			state.loaded = true;
		}
		return list;
	}

	@Override
	public List<OnlineBook> reload() {
		this.state.loaded = false;
		return loadMore();
	}

	@Override
	public void setInputDocument(Category inputDocument) {
		this.inputDocument = inputDocument;
	}
}
