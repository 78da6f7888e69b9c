/*
 * Contract for turning the page at a URL into one document.
 */
package lorrovia.parser;

import lorrovia.model.Document;

public interface IDocumentParser<TDocument extends Document> {
	TDocument load(String url);
}
