/*
 * Holds a Bundle's entries in a Hashtable so they serialize as one object; getBundle builds a new
 * Bundle from them.
 */
package lorrovia.android.framework.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class BundleSerializable implements Serializable{

	private static final long serialVersionUID = -6109844656119065898L;
	private Map<String, Serializable> data= new Hashtable<String, Serializable>();
	
	public BundleSerializable(Bundle bundle) {
		for(String key: bundle.keySet()){
			Object value= bundle.get(key);
			// Every value must be Serializable and non-null, or the cast or the Hashtable put
			// throws.
			data.put(key, (Serializable)value);
		}
	}
	
	public Bundle getBundle(){
		Bundle bundle= new Bundle();
		for(String key: data.keySet()){
			Serializable value= data.get(key);
			bundle.putSerializable(key, value);
		}
		return bundle;
	}
	
}
