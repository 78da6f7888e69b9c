/*
 * Store of ListCache entries that can also look one up by its state object.
 */
package lorrovia.framework.service;

import java.io.Serializable;

import lorrovia.framework.model.ListCache;
import lorrovia.framework.model.service.IModelService;

public interface IListCacheModelService extends IModelService<ListCache> {

	public ListCache getByState(Serializable state);
}
