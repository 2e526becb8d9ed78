/*
 * Lists a city's recommendations with a checkbox on each row for bulk download, and builds from
 * the device's audio folders the list of sights already downloaded for each city. createAudioList
 * scans storage into AudioCityName objects, and updateArrayList stores such a list. For each row,
 * getView asks isLocationDownloaded, through getSubCategoryArrayList, whether the row title
 * matches a sight of the current city; if so it hides the checkbox and shows a headphone icon.
 * Ticking a row adds its LocationEntity, looked up in FragmentUtil.city, to the static location
 * list, which every instance shares, and unticking removes it.
 */
package com.wi.guiddoo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.LocationEntity;
import com.wi.guiddoo.guiddoodb.GuiddooDatabseAdapter;
import com.wi.guiddoo.offline.songModel.Audio;
import com.wi.guiddoo.offline.songModel.AudioCityName;
import com.wi.guiddoo.offline.songModel.SubCatagory;
import com.wi.guiddoo.pojo.AttractionLocationPoJo;
import com.wi.guiddoo.pojo.RecomendationPoJo;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.ImageUtil;
import com.wi.guiddoo.utils.LocalData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BulkDownloadOptionsAdapter extends ArrayAdapter<RecomendationPoJo> {

	Context context;
	/**
	 * Holds one flag per row of pojolist, by position, so ticks survive view recycling. The
	 * constructor fills it with false, and it stays null when reclist is null or empty.
	 */
	public Boolean isCheckedState[];
	List<RecomendationPoJo> pojolist;
	/**
	 * Read by position alongside pojolist. Each entry holds the recommendation and location
	 * indexes used to find the LocationEntity for that row.
	 */
	List<AttractionLocationPoJo> attractionLocationPoJolist;
	GuiddooDatabseAdapter databseAdapter;
	/**
	 * Static, so the selections outlive this adapter and any other code that reads this list sees
	 * them.
	 */
	public static List<LocationEntity> location = new ArrayList<>();
	ArrayList<AudioCityName> audioCityNameArrayList;

	String TAG = getClass().getName();


	public BulkDownloadOptionsAdapter(Context context, int resource, List<RecomendationPoJo> reclist, List<AttractionLocationPoJo> locationList, ArrayList<AudioCityName> audioCityNameArrayList) {
		super(context, resource);

		this.pojolist = reclist;
		this.context = context;
		this.audioCityNameArrayList = audioCityNameArrayList;
		databseAdapter = new GuiddooDatabseAdapter(context);
		databseAdapter.insertDownloadedLocationName("hello");
		this.attractionLocationPoJolist = locationList;
		
		if (pojolist != null && pojolist.size() > 0) {
			isCheckedState = new Boolean[pojolist.size()];
			for (int i=0; i< pojolist.size(); i++) {
				isCheckedState[i] = false;
			}
		}
	}

	/**
	 * The constructor passes no items to the superclass, so the row count comes from pojolist
	 * instead.
	 */
	@Override
	public int getCount() {
		return pojolist.size();
	}

	/**
	 * Returns the sight list of the first AudioCityName whose name equals the current city name
	 * from LocalData. It returns null when no list has been set or no city matches.
	 */
	public ArrayList<SubCatagory> getSubCategoryArrayList() {

		if (audioCityNameArrayList != null) {
			for (int i = 0; i < audioCityNameArrayList.size(); i++) {

				if (audioCityNameArrayList.get(i).getName().equals(LocalData.getInstance().getCITY_NAME())) {
					return audioCityNameArrayList.get(i).getSubCatagoryArrayList();
				}
			}
		}

		return null;
	}

	/**
	 * This is a substring test: a sight named "Merlion Park Walk" matches the title "Merlion
	 * Park". It returns false when the current city has no downloaded sights.
	 */
	public boolean isLocationDownloaded(String loctionName) {

		ArrayList<SubCatagory> subCatagoryArrayList = getSubCategoryArrayList();
		if (subCatagoryArrayList != null) {
			for (SubCatagory subCatagory : subCatagoryArrayList) {
				if (subCatagory.getName().contains(loctionName)) {
					return true;
				}
			}
		}
		return false;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;

		// A view is inflated only when none is recycled. The holder keeps its child views so that
		// later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_bulk_download_options, null);
			holder = new Holder();

			holder.bulkdownload_checkbox = (CheckBox) convertView.findViewById(R.id.bulkdownload_location_check);
			holder.bulkdownload_image = (ImageView) convertView.findViewById(R.id.bulkdownload_location_thumbnail);
			holder.bulkdownloadTextView = (TextView) convertView.findViewById(R.id.bulkdownload_location_name);
			holder.progressBar1 = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.headphoneImage = (TextView) convertView.findViewById(R.id.headphoneImage);
			holder.headphoneImage.setTypeface(Drawer.fontIcon);

			holder.progressBar1.setVisibility(View.GONE);
			holder.headphoneImage.setVisibility(View.GONE);
			convertView.setTag(R.id.bulkdownload_location_check, holder.bulkdownload_checkbox);
			convertView.setTag(holder);
			holder.bulkdownload_checkbox.setTag(Integer.valueOf(position));

		} else {
			holder = (Holder) convertView.getTag();
		}

		try {
			final AttractionLocationPoJo objAttractionLocation = attractionLocationPoJolist.get(position);
			RecomendationPoJo pojo = pojolist.get(position);

			// Both branches set visibility explicitly, because a recycled view may still carry the
			// state of another row.
			if (isLocationDownloaded(pojo.getStrRecomendationTitle())) {
				holder.headphoneImage.setVisibility(View.VISIBLE);
				holder.bulkdownload_checkbox.setVisibility(View.GONE);
			} else {
				holder.headphoneImage.setVisibility(View.GONE);
				holder.progressBar1.setVisibility(View.GONE);
				holder.bulkdownload_checkbox.setVisibility(View.VISIBLE);
			}

			holder.bulkdownloadTextView.setText(pojo.getStrRecomendationTitle());

			final Holder holder1 = holder;
			// A new listener is set on every bind, so the captured position and
			// objAttractionLocation belong to the row now shown rather than the row the view was
			// first made for.
			holder.bulkdownload_checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(holder1.bulkdownload_checkbox.isChecked()) {
						// The entity is found by two indexes: first the recommendation index, then
						// the location index within that recommendation.
						location.add(FragmentUtil.city.recomendation.get(((objAttractionLocation.getRecomendationPosition()))).location.get(objAttractionLocation.getLocationPosition()));
						pojolist.get(position).setSelected(false);
						isCheckedState[position]=true;
					}
					else {
						location.remove(FragmentUtil.city.recomendation.get(objAttractionLocation.getRecomendationPosition()).location.get(objAttractionLocation.getLocationPosition()));
						pojolist.get(position).setSelected(true);
						isCheckedState[position]=false;
					}
				}
			});



			// Restores the tick from isCheckedState. setChecked does not fire the OnClickListener,
			// so restoring a tick neither adds nor removes entries in location.
			if(isCheckedState[position]) {
				holder.bulkdownload_checkbox.setChecked(true);
			}else {
				holder.bulkdownload_checkbox.setChecked(false);
			}


			if(FragmentUtil.city.viatorData.size()!=0) {
				ImageUtil.displayImageWithoutSaving(pojo.getBackgroundURL(), holder.bulkdownload_image, context, R.drawable.bg_no_img_900dp);
			}
			else {
				ImageUtil.displayImageWithoutSaving(pojo.getBackgroundURL(), holder.bulkdownload_image, context, R.drawable.bg_no_img_900dp);
			}

			System.out.print(location);

			convertView.setTag(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public static class Holder {
		public TextView heading, bulkdownloadTextView, headphoneImage;
		public ImageView bulkdownload_image;
		public ProgressBar progressBar1;
		public CheckBox bulkdownload_checkbox;
	}

	/**
	 * Replaces the list that isLocationDownloaded reads; rows bound after this call use the new
	 * list.
	 */
	public void updateArrayList(ArrayList<AudioCityName> audioCityNameArrayList) {

		this.audioCityNameArrayList = audioCityNameArrayList;
	}

	/**
	 * Returns null when AppConstants.SDCARD_PATH cannot be listed or any exception occurs. It
	 * returns an empty list when no subfolder qualifies.
	 */
	public ArrayList<AudioCityName> createAudioList()  {
		try {
			Boolean files = false;
			ArrayList<AudioCityName> audioCityNameArrayList = null;
			ArrayList<SubCatagory> subCatagoryArrayList;
			ArrayList<Audio> songsNameArrayList;

			File f = new File(AppConstants.SDCARD_PATH);

			File[] files1 = f.listFiles();
			if(f.listFiles()!=null) {

				files = true;
			}

			if (files) {
				audioCityNameArrayList = new ArrayList<AudioCityName>();
				for (File file : files1) {
					Log.e(TAG, "createAudioListNitin: "+file.getPath());
					System.out.println("*** FlieNameNitin="+file.getName().toString());
					AudioCityName audioCityName = null;
					// Each subfolder of the root is treated as a city, and plain files at the root
					// are skipped.
					if (file.isDirectory()) {
						System.out.println("*** FolderNameNitin="+file.getName().toString());
						Boolean isSong = false;

						System.out.println("*** city name="+file.getName().toString());

						File Audiof = null;
						String AudioFolder = AppConstants.SDCARD_PATH + file.getName().toString() + "/" + "Audio" + "/";

						Audiof = new File(AudioFolder);

						File[] Audiolist = Audiof.listFiles();
						// listFiles gives null when the "Audio" folder is absent; such a folder
						// is skipped.
						if (Audiolist == null) {
							continue;
						}
						for (File Audiof2 : Audiolist) {
							if (!Audiof2.isDirectory()) {

								isSong = true;

							}

						}
						// A city is recorded only if its Audio folder holds at least one plain
						// file of any kind. Only file names containing ".mp3" feed the sight names
						// below.
						if (isSong && file.isDirectory()) {
							audioCityName = null;
							audioCityName = new AudioCityName();
							audioCityName.setName(file.getName());
						}
						// Sight names are taken from file names of the form "...--<sight>-...".
						ArrayList<String> keySightNameArrayList = new ArrayList<String>();
						// For example, "01--Merlion-intro.mp3" splits on "--" into "01" and
						// "Merlion-intro.mp3", and the text before the first "-" of the second
						// part gives "Merlion". A file with no "--", or whose second part has no
						// "-", adds no sight. The ".mp3" test ignores case.
						for (File Audiof2 : Audiolist) {
							if (!Audiof2.isDirectory()&&Audiof2.getName().toLowerCase().contains(".mp3")) {
								if(Audiof2.getName().contains("--")) {
									String[] arr = Audiof2.getName().split("--");

									if(arr[1].contains("-")) {
										keySightNameArrayList.add( arr[1].split("-")[0]);
									}


								}
								System.out.println("***if AudioNITIN="+Audiof2.getName());

								System.out.println("***if Audio="+Audiof2.getName());
							}
						}


						// Duplicates collapse here, so several tracks of one sight yield a single
						// SubCatagory. The HashSet does not keep the order of the files.
						Set<String> uniqueDestination = new HashSet<String>(keySightNameArrayList);
						System.out.println("Unique Distination count: NITINUnique "+uniqueDestination.size());
						ArrayList<String> keySightNameArrayList1=new ArrayList<String>();
						for (String key : uniqueDestination) {
							keySightNameArrayList1.add(key);

						}
						subCatagoryArrayList = generateSubCategoryArrayList(keySightNameArrayList1);
						songsNameArrayList = new ArrayList<Audio>();
						for (File Audiof2 : Audiolist) {
							if (!Audiof2.isDirectory()&&Audiof2.getName().toLowerCase().contains(".mp3")) {
								String str = Audiof2.getName();
								Audio audio = new Audio();
								audio.setName(Audiof2.getName());
								audio.setPath(AudioFolder + Audiof2.getName());
								songsNameArrayList.add(audio);
								System.out.println("***if AudioNITIN="+Audiof2.getName());

								System.out.println("***if Audio="+Audiof2.getName());
							}
						}
						System.out.println("***if AudioNITINSize="+songsNameArrayList.size());


						if (audioCityName != null) {
							audioCityName.setSubCatagoryArrayList(subCatagoryArrayList);
							audioCityNameArrayList.add(audioCityName);
						}

					}


				}
			}
			return audioCityNameArrayList;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;

	}


	/**
	 * Creates one SubCatagory per name, in the given order, with only its name set.
	 */
	private ArrayList<SubCatagory> generateSubCategoryArrayList(ArrayList<String> keySightNameArrayList) {

		ArrayList<SubCatagory> subCatagoryArrayList = new ArrayList<SubCatagory>();

		for (String string : keySightNameArrayList) {

			SubCatagory subCatagory = new SubCatagory();
			subCatagory.setName(string);
			subCatagoryArrayList.add(subCatagory);
		}

		return subCatagoryArrayList;
	}
}
