/*
 * Base for the app's document list fragments that supplies the injected ListView and the resource
 * ids the parent AbstractDocumentListFragment is given for its menu, activity layout, progress
 * bar, loading layout and reload action. Subclasses pick the input and item document types and
 * their document service.
 */
package lorrovia.doctruyen.android.fragment;

import android.widget.ListView;

import roboguice.inject.InjectView;

import lorrovia.android.framework.fragment.AbstractDocumentListFragment;
import lorrovia.doctruyen.android.R;
import lorrovia.model.Document;

public abstract class AbstractDocTruyenDocumentListFragment<TInputDocument extends Document,
															TItemDocument extends Document> 
	extends AbstractDocumentListFragment<TInputDocument, TItemDocument> {
	
	/**
	 * Filled by RoboGuice view injection from the inflated layout, so it is null before views are
	 * injected.
	 */
	@InjectView(R.id.listView)
	protected ListView listView;

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void loadDocumentListViewIdContainer() {
		documentListViewIdContainer = new DocumentListViewIdContainer();
		documentListViewIdContainer.menu__document_list = R.menu.document_list;
		
		documentListViewIdContainer.layout__activity_document_list = R.layout.activity_document_list;
		documentListViewIdContainer.layout__progressbar = R.layout.progressbar;
		documentListViewIdContainer.layout__layout_loading = R.layout.layout_loading;
		
		documentListViewIdContainer.id__action_reload = R.id.action_reload;
	}
}
