/*
 * Draws groups and children as plain text views built in code, with groups larger and less
 * indented. Every lookup goes from a group position to that menu's name and then through the map.
 * The map must therefore hold a list for every header name; UpdateUI.setUpExpList fills both
 * structures together.
 */
package tablet.whatsappinfo.pc.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tablet.whatsappinfo.pc.components.RobLightTextView;
import tablet.whatsappinfo.pc.components.RobRegularTextView;
import tablet.whatsappinfo.pc.model.Menu;
import tablet.whatsappinfo.pc.model.MenuAtributos;

/**
 * Menus as groups and their attributes as children, looked up by the menu's name.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private final Context mContext;
	private final List<Menu> listDataHeader;
	private final HashMap<String, List<MenuAtributos>> listDataChild;

	public ExpandableListAdapter(Context context, List<Menu> listDataHeader,
			HashMap<String, List<MenuAtributos>> listDataChild) {
		mContext = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header whose name has no entry in the map makes get return null, and this call then
		// throws. Two menus with the same name share one list.
		return listDataChild.get(listDataHeader.get(groupPosition).getName()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition).getName()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; otherwise a new RobRegularTextView is made.
		TextView view = convertView != null ? (TextView) convertView : new RobRegularTextView(mContext);
		view.setText(listDataHeader.get(groupPosition).getName());
		// setTextSize takes scaled pixels, while setPadding takes raw pixels.
		view.setTextSize(20);
		view.setPadding(32, 24, 32, 24);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new RobLightTextView(mContext);
		view.setText(((MenuAtributos) getChild(groupPosition, childPosition)).getName());
		view.setTextSize(16);
		// A left padding of 64, against the group's 32, indents children under their group.
		view.setPadding(64, 16, 32, 16);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
