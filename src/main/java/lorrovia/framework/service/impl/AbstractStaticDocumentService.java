/*
 * Base for services whose items come from a single performLoad call that subclasses implement.
 * loadMore calls performLoad directly, while reload first clears the loaded flag. Within the shown
 * code the flag is only ever cleared, and the input document is ignored. The state object is
 * returned and replaced as is.
 */
package lorrovia.framework.service.impl;

import java.io.Serializable;
import java.util.List;

import lorrovia.framework.service.IDocumentService;
import lorrovia.model.Document;

public abstract class AbstractStaticDocumentService<TInputDocument extends Document, TItemDocument extends Document>
		implements IDocumentService<TInputDocument, TItemDocument> {
	
	protected ResumeState state = new ResumeState();

	@Override
	public List<TItemDocument> loadMore() {
		return performLoad();
	}
	
	@Override
	public List<TItemDocument> reload() {
		this.state.loaded = false;
		return performLoad();
	}

	@Override
	public void setInputDocument(TInputDocument inputDocument) {
	}

	@Override
	public Serializable getState() {
		return this.state;
	}

	@Override
	public void loadState(Serializable state) {
		// Throws ClassCastException for any state not of type ResumeState.
		this.state = (ResumeState) state;
	}
	
	protected abstract List<TItemDocument> performLoad();
	
	public static class ResumeState implements Serializable {

		private static final long serialVersionUID = 4052928101634327525L;

		public boolean loaded = false;

	}
}
