/*
 * Shows one attraction page: it inflates the layout, gives the web, phone and info buttons small
 * decoded icon bitmaps, and paints a background image taken from AttractionPager's shared static
 * list. newInstance stores the page index in the argument bundle, and onCreateView reads it back
 * before init uses it to pick the list entry. So the shared list must already be filled when the
 * page view is created. Clicks on the web and phone buttons start ACTION_VIEW or ACTION_CALL
 * intents built from that entry's URL or contact number.
 */
package com.wi.guiddoo.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.pojo.AttractionPagerPoJo;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * AttractionDetail fragment for Information About places of interest
 */
public class AttractionDetail extends Fragment implements View.OnClickListener{

	/**
	 * Bundle key under which newInstance stores the page index and onCreateView reads it back.
	 */
	private static final String IMAGE_DATA_EXTRA = "resId";
	/**
	 * Index into AttractionPager.attractionPoJolist; it stays 0 when no arguments were set.
	 */
	private int mImageNum;
	private ImageView imgbackground;
	private Button btnWeb,btnContact,btnInfo;
	private View view;
	/**
	 * Each call of getBitmapForButton overwrites this, so after onCreateView it holds the info
	 * icon, the bitmap onDestroyView recycles.
	 */
	private Bitmap btnbg;
	private AttractionPagerPoJo attractionPoJo;
	
	/**
	 * Decodes the drawable through ImageUtil with a 30 by 30 target size and also stores the
	 * result in btnbg.
	 */
	private Bitmap getBitmapForButton(int icbutton) {
		 
		btnbg=ImageUtil.decodeSampledIconBitmapFromResource(getResources(), icbutton, 30, 30);
		return btnbg;

	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_attraction_pager_adapter,
				container, false);
		AppController.getInstance().trackScreenView("Places of Interest Details");
        imgbackground = (ImageView) view.findViewById(R.id.fragment_attraction_pager_adapter_background);
        btnWeb = (Button) view.findViewById(R.id.fragment_attraction_pager_adapter_web_icon);
        btnContact = (Button) view.findViewById(R.id.fragment_attraction_pager_adapter_phone_icon);
        btnInfo = (Button) view.findViewById(R.id.fragment_attraction_pager_adapter_info_icon);
        btnbg = getBitmapForButton(R.drawable.ic_web);
 		btnWeb.setBackgroundDrawable(new BitmapDrawable(getResources(), btnbg));
 		
 		btnbg = getBitmapForButton(R.drawable.ic_call);
 		btnContact.setBackgroundDrawable(new BitmapDrawable(getResources(), btnbg));
 		
 		btnbg = getBitmapForButton(R.drawable.ic_info_white);
 		btnInfo.setBackgroundDrawable(new BitmapDrawable(getResources(), btnbg));
 		 		
		btnWeb.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		
		// Page index passed in through newInstance
		if (getArguments() != null)
			mImageNum = getArguments().getInt(IMAGE_DATA_EXTRA);
		// Runs after mImageNum is read, because init indexes the shared list with it.
		init();
		return view;
	}
	
	private void init(){
		// Throws if the static list is null or the index is outside its size, so AttractionPager
		// must have filled it first.
		attractionPoJo = AttractionPager.attractionPoJolist.get(mImageNum);
		// Background is decoded with a 700 by 700 target size to limit memory for the full-page
		// image.
		imgbackground.setImageBitmap(ImageUtil.decodeSampledBitmapFromResource(getActivity().getApplicationContext().getResources(), attractionPoJo.getImageId(), 700, 700));		
	}

	public static AttractionDetail newInstance(int imageNum) {
		final AttractionDetail f = new AttractionDetail();
		final Bundle args = new Bundle();
		// Arguments survive fragment re-creation, so the index is kept in the bundle rather than
		// set on a field.
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		f.setArguments(args);
		return f;
	}
	
	@Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        // btnbg is still null if onCreateView never ran.
	        if(btnbg!=null)
	        	btnbg.recycle();
	 }

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.fragment_attraction_pager_adapter_web_icon:
			//Open default Browser with link of the place
			String URL = attractionPoJo.getStrURL();
	 		Intent openBrowser = new Intent(Intent.ACTION_VIEW);
	 		openBrowser.setData(Uri.parse(URL));
	 		getActivity().startActivity(openBrowser);
			break;
		case R.id.fragment_attraction_pager_adapter_phone_icon:
			//Call Contact of the place
			String PhoneNumber = attractionPoJo.getContact();
	         // The number is appended to a "tel:" URI; ACTION_CALL places the call directly and
	         // needs the CALL_PHONE permission.
	         Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+PhoneNumber));
	            getActivity().startActivity(intent);
			break;
		}
	}

}
