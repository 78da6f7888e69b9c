/*
 * Exposes a list screen's title and loading flag as named fields of the base view model, read
 * through valueForField and written through updateValue.
 */
package lorrovia.android.framework.mvvm;

import lorrovia.framework.mvvm.BaseViewModel;

public class DocumentListViewModel extends BaseViewModel {
	public static final String TITLE = "TITLE";
	public static final String LOADING = "LOADING";
	public String getTitle() {
		return (String) valueForField(TITLE);
	}
	public void setTitle(final String title) {
		updateValue(TITLE, title);
	}
	public void setLoading(final boolean loading) {
		updateValue(LOADING, loading);
	}
	public boolean getLoading() {
		return (Boolean) valueForField(LOADING);
	}
}
