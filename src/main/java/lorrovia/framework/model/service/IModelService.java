/*
 * Contract for a model store: fetch a list of items, or save one.
 */
package lorrovia.framework.model.service;

import java.util.List;

public interface IModelService<T> {

	public List<T> getAll();

	public void save(T data);
}
