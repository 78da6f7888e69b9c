package lorrovia.framework.model;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import lorrovia.log.Logger;
import lorrovia.model.Document;

/**
 * Ordered, serializable list of documents; the logger is static so it is not written with the
 * list and is still there after the list is read back.
 */
public class DocumentList<TDocument extends Document> implements Serializable {

	private static final long serialVersionUID = 5572531976221728103L;

	private static final Logger logger = Logger.getLogger(DocumentList.class);
	
	private final List<TDocument> documents = new Vector<TDocument>();

	public void add(List<TDocument> documents) {
		for (TDocument doc : documents) {
			add(doc);
		}
	}

	public void remove(int location) {
		try {
			documents.remove(location);
		} catch (Exception e) {
			logger.error("Error when remove item " + location + " in document list");
		}
	}

	public void add(TDocument document) {
		documents.add(document);
	}

	public void clear() {
		documents.clear();
	}

	public TDocument get(int position) {
		return documents.get(position);
	}

	public int size() {
		return documents.size();
	}

}
