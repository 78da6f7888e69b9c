/*
 * Supplies documents by having the category parser fill a fresh list from the fixed URL on each
 * getDocuments call.
 */
package lorrovia.framework.service.impl;

import java.util.List;
import java.util.Vector;

import lorrovia.framework.service.IDocumentListProvider;
import lorrovia.model.Document;
import lorrovia.parser.ICategoryParser;

public class DocumentListProvider<TDocument extends Document> implements IDocumentListProvider<TDocument> {
	
	private ICategoryParser<TDocument> categoryParser;
	
	private String url;
	
	public DocumentListProvider(ICategoryParser<TDocument> categoryParser, String url) {
		this.categoryParser = categoryParser;
		this.url = url;
	}

	@Override
	public List<TDocument> getDocuments() {
		List<TDocument> documents = new Vector<TDocument>();
		// The URL that load returns is ignored here, so no further pages are followed.
		this.categoryParser.load(this.url, documents);
		return documents;
	}
}
