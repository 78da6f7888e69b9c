/*
 * Contract for loading a listing page into a list, returning a next-page URL.
 */
package lorrovia.parser;

import java.util.List;

import lorrovia.model.Document;

public interface ICategoryParser<TDocument extends Document> {
	String load(String url,List<TDocument> documents);
}
