/*
 * Builds the sliding drawer's menu list and turns taps into events. load reads the menu texts from
 * a string array and pairs the first three with icons and event names. It binds them to a ListView
 * inside the SlidingMenu through an adapter that recycles row views. A tap fires a BundleEvent
 * through the EventManager, checks the row and toggles the drawer. So setSlidingMenu must come
 * before load, and setEventManager before any tap.
 */
package lorrovia.doctruyen.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import javax.inject.Inject;

import roboguice.event.EventManager;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.activity.INavigationMenu;
import lorrovia.doctruyen.android.R;

public class NavigationMenu implements INavigationMenu, ListView.OnItemClickListener {
	private SlidingMenu slidingMenu;
	private ListView listView;
	protected NavigationDrawerMenuItem[] menuItems;
	
	@Inject private LayoutInflater layoutInflater;
	@Inject private Context context;
	
	@Override
	public void load(){
		String[] menuTexts= context.getResources().getStringArray(R.array.navigation_drawer_menus_items_array);
		// The array is sized from the resource, which needs at least three entries for the fixed
		// indexes below.
		menuItems= new NavigationDrawerMenuItem[menuTexts.length];
		menuItems[0]= new NavigationDrawerMenuItem(menuTexts[0], R.drawable.category, "EVENT_NAME_CATEGORY__LIST");
		menuItems[1]= new NavigationDrawerMenuItem(menuTexts[1], R.drawable.reading, "EVENT_NAME_CATEGORY__READING_LIST");
		menuItems[2]= new NavigationDrawerMenuItem(menuTexts[2], R.drawable.settings, "EVENT_NAME_SETTINGS");
	    
		// This needs setSlidingMenu first, because the list lives in the drawer's menu view, not
		// in the activity layout.
		listView= (ListView)slidingMenu.getMenu().findViewById(R.id.listView1);
		
		listView.setAdapter(new ArrayAdapter<NavigationDrawerMenuItem>(context, R.layout.drawer_list_item, menuItems){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				// A null convertView means there is no recycled row, so one is inflated and its
				// child views are cached in a tag. Recycled rows reuse the cached holder and skip
				// findViewById.
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.drawer_list_item, parent, false);
					viewHolder = new ViewHolder();    
					viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
					// The text view uses the platform id android.R.id.text1, so drawer_list_item
					// must contain a view with that id.
					viewHolder.text = (TextView) convertView.findViewById(android.R.id.text1);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				NavigationDrawerMenuItem menuItem= getItem(position);
				viewHolder.text.setText(menuItem.name);
				viewHolder.icon.setImageResource(menuItem.iconId);
				return convertView;
			}
		});
		
		listView.setOnItemClickListener(this);
	}
	
	static class ViewHolder {
		protected ImageView icon;
		protected TextView text;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectItem(position);
	}
	
	protected void selectItem(int position) {
		NavigationDrawerMenuItem navigationDrawerMenuItem= menuItems[position];
		// An item with no event name does nothing: no event is fired, no row is checked and the
		// drawer stays as it is.
		if(navigationDrawerMenuItem!= null && navigationDrawerMenuItem.eventName!= null){
			Bundle bundle = new Bundle();
			BundleEvent bundleEvent = new BundleEvent(navigationDrawerMenuItem.eventName, bundle, true);
			getEventManager().fire(bundleEvent);
			// Marks the tapped row as checked so the list shows the current section, then toggles
			// the drawer.
			listView.setItemChecked(position, true);
			slidingMenu.toggle();
		}
	}

	@Override
	public void setSlidingMenu(SlidingMenu slidingMenu){
		this.slidingMenu= slidingMenu;
	}

	private EventManager eventManager;
	public EventManager getEventManager() {
		return eventManager;
	}

	@Override
	public void setEventManager(EventManager eventManager) {
		this.eventManager= eventManager;
	}
	
	public static class NavigationDrawerMenuItem{
		public NavigationDrawerMenuItem(String name, int iconId, String eventName) {
			super();
			this.name = name;
			this.iconId = iconId;
			this.eventName = eventName;
		}
		public String name;
		public int iconId;
		public String eventName;
	}
}
