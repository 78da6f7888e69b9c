/*
 * Lists categories for a Server input document, loaded through the service bound under the name
 * categoryDocumentService. When no input document is set, a new Server with a fixed display name
 * is used as the input. Clicking a category fires a BundleEvent named
 * EVENT_NAME_CATEGORY_LIST_FRAGMENT carrying the Category under the key "document", leaving the
 * reaction to whatever listens for that event.
 */
package lorrovia.doctruyen.android.fragment;

import static lorrovia.doctruyen.android.application.ApplicationConstant.EVENT_NAME_CATEGORY_LIST_FRAGMENT;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import roboguice.event.EventManager;

import lorrovia.android.framework.BundleEvent;
import lorrovia.doctruyen.modules.category.model.Category;
import lorrovia.doctruyen.modules.server.model.Server;
import lorrovia.framework.service.IDocumentService;

public class CategoryListFragment extends AbstractDocTruyenDocumentListFragment<Server, Category> {
	@Inject protected EventManager eventManager;
	
	@Override
	protected void loadInputDocument() {
		// The parent runs first, so the default Server applies only when it left inputDocument
		// null.
		super.loadInputDocument();
		
		if(inputDocument == null){
			inputDocument = new Server();
			inputDocument.setName("Thể loại");
		}
	}
	
	@Override
	protected View getViewRow(View convertView, ViewGroup parent, Category document) {
		return super.getViewRow(convertView, parent, document);
	}

	@Inject
	protected void setDocumentService(@Named("categoryDocumentService") IDocumentService<Server, Category> documentService) {
		this.documentService = documentService;
	}
	
	@Override
	protected void onItemDocumentClicked(int position, Category clickedDocument) {
		super.onItemDocumentClicked(position, clickedDocument);

		Bundle bundle = new Bundle();
		bundle.putSerializable("document", clickedDocument);
		eventManager.fire(new BundleEvent(EVENT_NAME_CATEGORY_LIST_FRAGMENT, bundle));
	}
}
