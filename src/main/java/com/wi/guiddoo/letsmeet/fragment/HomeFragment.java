/*
 * Shows the user's chats in a list and lets them open or delete one. The adapter is built over the
 * same arraylist the fragment holds, so a row removed in the delete dialog disappears after
 * notifyDataSetChanged. Tapping a row finds the nearby profile whose email matches the row's
 * email, ignoring case, and switches to a MessageFragment for it. Long-pressing a row opens a
 * yes/no dialog that deletes it.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.adapter.HomeScreenAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

	public View rootView;
	public HomeScreenAdapter adapter;
	public ListView home_screen_listview ;
	public TextView info;
	public TextView if_list_empty;
	/**
	 * Holds one row per chat. The second constructor replaces it with the caller's list itself,
	 * not a copy, so deletions made here also change that list.
	 */
	private ArrayList<UserMessageProfileModel>arraylist = new ArrayList<>();
	/**
	 * Holds the nearby profiles that are searched by email when a row is tapped. With the
	 * no-argument constructor both lists stay empty, so the empty placeholder is shown.
	 */
	private ArrayList<NearbyPeopleProfileModel> model = new ArrayList<>();

	IntentFilter gcmFilter;
	public HomeFragment() {
	}
	public HomeFragment(ArrayList<UserMessageProfileModel> arraylist,ArrayList<NearbyPeopleProfileModel> model){
		this.arraylist = arraylist;
		this.model = model;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    

    }
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);	

		init();
		return rootView;
	}
    
    /**
     * Needs rootView, so it can only run after the layout is inflated in onCreateView.
     */
    public void init(){
		home_screen_listview = (ListView) rootView.findViewById(R.id.home_screen_listview);
		info = (TextView) rootView.findViewById(R.id.information_heading);
		if_list_empty = (TextView) rootView.findViewById(R.id.if_list_empty);
		info.setText("Travellers");
		// With no rows the list is hidden and the placeholder text is shown. This check runs only
		// here, once each time the view is created.
		if (arraylist.size() == 0) {
			home_screen_listview.setVisibility(View.INVISIBLE);
			if_list_empty.setVisibility(View.VISIBLE);
		}

	    // The adapter gets the same list object, which is what lets the delete button change the
	    // view through notifyDataSetChanged.
	    adapter = new HomeScreenAdapter(getActivity(), arraylist);
	    home_screen_listview.setAdapter(adapter);
	    
	    home_screen_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	          @Override
	          public void onItemClick(AdapterView<?> parent, final View view,
					  int position, long id) {
				  try {

					  // Every profile whose email matches the tapped row's email, ignoring case,
					  // starts a fragment change. If nothing matches, nothing happens.
					  for (int i = 0; i < model.size(); i++) {
						  if (model.get(i).getEmail().equalsIgnoreCase(arraylist.get(position).getEmailId()))
							  FragmentUtil.changeFragment(getActivity(), new MessageFragment(model.get(i)));


					  }
				  }
				  catch(Exception e){
					  // Any exception while matching, such as getEmail returning null, is caught
					  // and shown as a toast instead of crashing.
					  e.printStackTrace();
				      GuiddooLog.doToast(getActivity(), "Some Error Occured");
				  }
			  }
	      });
	    
	    home_screen_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				final Dialog d = new Dialog(getActivity());
				d.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
				// Removing the title must come before setContentView, because Android rejects
				// window features requested after content is added.
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setCancelable(true);
				// A ColorDrawable of 0 is fully transparent, so only the close_activity layout
				// itself is visible.
				d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				d.setContentView(R.layout.close_activity);
				Button no = (Button) d.findViewById(R.id.close_activity_no_button);
				Button yes = (Button) d.findViewById(R.id.close_activity_yes_button);
				TextView tv = (TextView) d.findViewById(R.id.close_activity_title);
				tv.setText("Delete this chat ? ");
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						d.dismiss();


					}
				});
				yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// position is the row that was long-pressed. Removing it from the shared
						// list and notifying the adapter drops that row from the screen.
						arraylist.remove(position);
						adapter.notifyDataSetChanged();
						d.dismiss();
					}
				});
				d.show();
				// Returning true consumes the long press so the normal click handling does not run.
				return true;}

	    });
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override 
    public void onDetach() {
        super.onDetach();
    }
	
   

  

}
