/*
 * Callback handed the view model and new value when a field changes.
 */
package lorrovia.framework.mvvm;

public interface IViewModelListener {

	void onChange(BaseViewModel viewModel, Object value);
}
