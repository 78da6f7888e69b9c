/*
 * Pages through an online category. setInputDocument records the category URL and starts from it,
 * and reload restarts from it. Each loadMore has the parser fill a new list from the current URL,
 * then stores the URL the parser returns as the next page. Once the parser returns null, later
 * loadMore calls return an empty list. Both URLs live in a serializable State, so paging can be
 * saved with getState and resumed with loadState.
 */
package lorrovia.framework.service.impl;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.service.IDocumentService;
import lorrovia.model.Document;
import lorrovia.model.UrlDocument;
import lorrovia.parser.ICategoryParser;

public class DocumentOnlineService<TInputDocument extends UrlDocument, TDocument extends Document>
		implements IDocumentService<TInputDocument, TDocument> {

	private ICategoryParser<TDocument> categoryParser;

	private State state;

	public DocumentOnlineService(ICategoryParser<TDocument> categoryParser) {
		this.categoryParser = categoryParser;
		this.state = new State();
	}

	@Override
	public Serializable getState() {
		return this.state;
	}

	@Override
	public List<TDocument> loadMore() {
		List<TDocument> ret = new Vector<TDocument>();
		// Null means no page is left, or no input document has been set yet.
		if(this.state.currentCategoryUrl != null) {
			this.state.currentCategoryUrl = this.categoryParser.load(this.state.currentCategoryUrl, ret);
		}
		return ret;
	}

	@Override
	public void loadState(Serializable serializableState) {
		this.state = (State) serializableState;
	}

	@Override
	public List<TDocument> reload() {
		this.init();
		return loadMore();
	}

	@Override
	public void setInputDocument(TInputDocument inputDocument) {
		this.state.categoryUrl = inputDocument.getUrl();
		this.init();
	}

	private void init() {
		this.state.currentCategoryUrl = this.state.categoryUrl;
	}

	static class State implements Serializable {

		private static final long serialVersionUID = -3119435562571623793L;

		public String categoryUrl;

		public String currentCategoryUrl;
	}
}
