/*
 * Keeps field values by name and notifies the listeners registered for a field when updateValue
 * stores a value that is a different object from the one already held. A listener hears only
 * updates made after addListener. Listeners for a field run in the order they were added, on the
 * thread that called updateValue, and each receives this view model and the new value.
 */
package lorrovia.framework.mvvm;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class BaseViewModel {

	private Dictionary<String, List<IViewModelListener>> listeners;

	private Dictionary<String, Object> data;

	public BaseViewModel() {
		this.listeners = new Hashtable<String, List<IViewModelListener>>();
		this.data = new Hashtable<String, Object>();
	}

	public void addListener(String field, IViewModelListener listener) {
		List<IViewModelListener> listListeners = this.listeners.get(field);
		if (listListeners == null) {
			listListeners = new Vector<IViewModelListener>();
			this.listeners.put(field, listListeners);
		}
		listListeners.add(listener);
	}

	protected void updateValue(String field, Object value) {
		boolean isChanged = false;
		// Compares references, not equals(), so a new but equal String or boxed Integer still
		// counts as a change and fires listeners.
		if (this.data.get(field) != value) {
			isChanged = true;
		}
		// Hashtable rejects nulls, so both field and value must be non-null here.
		this.data.put(field, value);
		if (isChanged) {
			this.onChange(field, value);
		}
	}

	protected Object valueForField(String field) {
		return this.data.get(field);
	}

	/**
	 * Returns null for a field never set; throws ClassCastException if the field holds another
	 * type.
	 */
	protected String valueStringForField(String fieldName) {
		return (String) valueForField(fieldName);
	}

	protected Integer valueIntForField(String fieldName) {
		return (Integer) valueForField(fieldName);
	}

	protected Boolean valueBooleanForField(String fieldName) {
		return (Boolean) valueForField(fieldName);
	}

	protected void onChange(String field, Object value) {
		List<IViewModelListener> listListeners = this.listeners.get(field);
		if (listListeners != null) {
			for (IViewModelListener listener : listListeners) {
				listener.onChange(this, value);
			}
		}
	}
}
