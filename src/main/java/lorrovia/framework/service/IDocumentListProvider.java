/*
 * Source that hands back one whole list of documents at once.
 */
package lorrovia.framework.service;

import java.util.List;

public interface IDocumentListProvider<TDocument> {

	public List<TDocument> getDocuments();
}
