/*
 * Adapts a DocumentList into a lazily created Android list adapter, where each row shows one
 * document's toString text in a stock single-line layout. Subclasses change how rows look by
 * overriding getViewForItem, which the adapter calls for every position.
 */
package lorrovia.android.framework.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorrovia.framework.model.DocumentList;
import lorrovia.model.Document;

public class AndroidDocumentList<TDocument extends Document> {
	private BaseAdapter adapter = null;
	private final DocumentList<TDocument> documentList;
	protected LayoutInflater layoutInflater;
	public AndroidDocumentList(final DocumentList<TDocument> documentList) {
		this.documentList = documentList;
	}
	/**
	 * Builds the adapter once and returns that same instance afterwards; only the inflater from
	 * the first call is kept, so this must run before any row is drawn.
	 */
	public BaseAdapter getAdapter(final LayoutInflater layoutInflater) {
		if (adapter == null) {
			this.layoutInflater = layoutInflater;
			adapter = new BaseAdapter() {
				@Override
				public int getCount() {
					return documentList.size();
				}
				@Override
				public Object getItem(final int position) {
					return documentList.get(position);
				}
				@Override
				public long getItemId(final int position) {
					return position;
				}
				@Override
				public View getView(final int position, final View convertView, final ViewGroup parent) {
					final TDocument document = documentList.get(position);
					return getViewForItem(convertView, parent, document);
				}
			};
		}
		return adapter;
	}
	protected View getViewForItem(final View convertView, final ViewGroup parent, final TDocument document) {
		// A fresh row is inflated for every call, with no parent attached.
		final TextView returnView = (TextView) layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
		returnView.setText(document.toString());
		return returnView;
	}
}
