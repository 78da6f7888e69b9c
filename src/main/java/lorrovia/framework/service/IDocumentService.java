/*
 * Paged document loading: set the input document, then reload and loadMore fetch pages, while
 * getState and loadState save and restore the paging position.
 */
package lorrovia.framework.service;

import java.io.Serializable;
import java.util.List;

import lorrovia.model.Document;

public interface IDocumentService<TInputDocument extends Document, TItemDocument extends Document> {

	public Serializable getState();

	public List<TItemDocument> loadMore();

	public void loadState(Serializable state);

	public List<TItemDocument> reload();

	public void setInputDocument(TInputDocument inputDocument);
}
