/*
 * Translates typed text into a language picked from a spinner by sending it to a web translation
 * endpoint, then shows the result and the name of the detected source language. init loads two
 * parallel resource arrays (language names and language codes), builds a code-to-name map and
 * wires the views and listeners. translateData checks and encodes the input and fills in the
 * request URL, and getTranslatedData fetches it asynchronously and writes the parsed result back
 * into the views. On resume and pause the fragment reads and changes static audio state held by
 * AudioPlayer, Drawer and MediaPlayerOverLay to drive a mini player overlay.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wi.guiddoo.R;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AudioPlayer;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class InformationGoogleLanguageConverter extends Fragment {

	/**
	 * Root view inflated in onCreateView; init and its listeners find every child through it, so
	 * init must run only after inflation.
	 */
	private View  view;
	private TextView pageTitle;
	private EditText edtTranslateFrom,edtTranslateTo;
	/**
	 * Display names; entry i must describe the same language as entry i of languageCodes, since
	 * one spinner position indexes both lists.
	 */
	private String [] arrSpinner;
	private List<String> spinnerlist;
	private Spinner languageSpinnerTo;
	private String [] languageCodes;
	private List<String> languageCodesList;
	/**
	 * Maps language code to display name; filled in init and read in onSuccess, where a code
	 * missing from the resource list gives null.
	 */
	private HashMap<String, String> langugaeMap = new HashMap<>();
	/**
	 * translateFromButton starts a translation and later shows the detected source language;
	 * translateToButton shows the chosen target and opens the spinner.
	 */
	private Button translateFromButton,translateToButton;
	
	private RelativeLayout mMiniMediaPlayerLayout;
	private TextView mMiniOverLaySongGuide;
	private TextView mMiniOverlaySongTitle;
	private Button mMiniOverLayPlay;
	private TextView mMiniOverLayDismissBtn;
	private ImageView mMiniOverlayImage;

	
	

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.fragment_information_google_converter_new, container, false);
			AppController.getInstance().trackScreenView("Language Convertor");
			init();
			// setupUI runs after init, so the parent layout and all of its children already exist.
			setupUI(view.findViewById(R.id.fragment_infomation_language_convert_parent_layout));
			return view;
		}
		
		/**
		 * Walks the view tree depth-first and gives every non-EditText view a listener that hides
		 * the keyboard; onTouch returns false, so buttons and the spinner still receive their own
		 * clicks.
		 */
		public void setupUI(View view) {

		//Set up touch listener for non-text box views to hide keyboard.
		if(!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
		public void hideKeyboard(View view) {
			InputMethodManager inputMethodManager =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the touched view's window token; flag 0 requests no special hide behaviour.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// Restarts the shared player only when it is stopped and the Drawer pause flag is
			// clear, and records that it is no longer paused.
			if(!AudioPlayer.mp.isPlaying() && !Drawer.isPaused) {
				AudioPlayer.mp.start();
				MediaPlayerOverLay.isAudioPlayerPaused = false;
			}
			 showMiniAudioPlayer();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			if(AudioPlayer.mp != null && AudioPlayer.mp.isPlaying()) {
				AudioPlayer.mp.pause();
				// Clears the Drawer flag after pausing, so the check in onResume starts playback
				// again.
				Drawer.isPaused = false;
				}
		
			 showMiniAudioPlayer();
		}
		
		/**
		 * Hands the overlay views to MiniMediaPlayerOverLay, then shows the overlay with a pause
		 * icon while audio plays and hides it otherwise.
		 */
		private void showMiniAudioPlayer() {
			MiniMediaPlayerOverLay.initMediaPlayerItems(mMiniMediaPlayerLayout, mMiniOverLayPlay, mMiniOverlayImage,
					mMiniOverlaySongTitle, mMiniOverLaySongGuide, mMiniOverLayDismissBtn);
			
			if (AudioPlayer.mp.isPlaying()) {
				mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
				mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_pause_no_circle);
				
			
				
				ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),
						R.drawable.bg_no_img_300sqp);
				
				
				mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);

			} else {
				mMiniMediaPlayerLayout.setVisibility(View.GONE);
			}
			// Runs after the playing check, so a paused track reverses the GONE above and shows
			// the overlay with a play icon.
			if (MediaPlayerOverLay.isAudioPlayerPaused) {
				mMiniMediaPlayerLayout.setVisibility(View.VISIBLE);
				mMiniOverLayPlay.setBackgroundResource(R.drawable.ic_play_no_circle);
				
				
				
				ImageUtil.displayImageWithoutSaving(FragmentUtil.songThumbnail, mMiniOverlayImage, getActivity(),
						R.drawable.bg_no_img_300sqp);
				
				mMiniOverlaySongTitle.setText(FragmentUtil.songTitle);
				mMiniOverLaySongGuide.setText(FragmentUtil.songGuide);
			}
		}

	  private void init(){
		  
			  arrSpinner = getResources().getStringArray(R.array.language);
		     spinnerlist = new ArrayList<String>();
		  		createList(spinnerlist,arrSpinner);
		  		
		     languageCodes = getResources().getStringArray(R.array.language_codes);
		     languageCodesList = new ArrayList<String>();
		  		createList(languageCodesList,languageCodes);
		     
		     // Bounded by the names list; the codes array must have at least as many entries, or
		     // get(i) throws.
		     for (int i = 0; i < spinnerlist.size(); i++) {
				langugaeMap.put(languageCodesList.get(i),spinnerlist.get(i));
			}
		     
			  edtTranslateFrom=(EditText) view.findViewById(R.id.fragment_infomation_language_convert_from);
			  edtTranslateTo=(EditText) view.findViewById(R.id.fragment_infomation_language_convert_to);
			  languageSpinnerTo=(Spinner) view.findViewById(R.id.fragment_information_translator_to);
			  translateFromButton=(Button) view.findViewById(R.id.fragment_information_translator_from_btn);
			  translateToButton=(Button) view.findViewById(R.id.fragment_information_translator_to_btn);
			  
			  pageTitle=(TextView) view.findViewById(R.id.information_heading);
			  pageTitle.setText("Language Converter");
			  pageTitle.setTypeface(Drawer.latoRegular);
			  
			  translateFromButton.setTypeface(Drawer.latoRegular);
			  translateToButton.setTypeface(Drawer.latoRegular);
			  edtTranslateFrom.setTypeface(Drawer.latoRegular);
			  edtTranslateTo.setTypeface(Drawer.latoRegular);
			  
			  
			  // The adapter is backed by spinnerlist, so the selected position is also a valid
			  // index into languageCodesList.
			  ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.translator_spinner_text, spinnerlist);
			  languageSpinnerTo.setAdapter(dataAdapter);
			  languageSpinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
					
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
							long id) {
						
						translateToButton.setText(spinnerlist.get(position));
						// Re-translates on a new target only when there is input, so picking a
						// language with an empty field raises no error; whitespace still counts as
						// input.
						if (!"".equalsIgnoreCase(edtTranslateFrom.getText().toString())) {
							translateData();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});
			 translateFromButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					translateData();	
					
				}
			});
			 
			  languageSpinnerTo.setSelection(0);
			  // Sets the label directly, so the button names the first language before any
			  // selection callback arrives.
			  translateToButton.setText(spinnerlist.get(0));
			  translateToButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button acts as the visible face of the spinner; performClick opens its
					// dropdown.
					languageSpinnerTo.performClick();
				}
			});
			  
			  
				mMiniOverLayPlay = (Button) view.findViewById(R.id.mini_media_player_overlay_play);
				mMiniOverlayImage = (ImageView) view.findViewById(R.id.mini_media_player_song_thumbnail);
				mMiniOverlaySongTitle = (TextView) view.findViewById(R.id.mini_media_player_song_name);
				mMiniMediaPlayerLayout = (RelativeLayout) view
						.findViewById(R.id.fragment_infomation_language_mini_media_player_overlay_layout);
				mMiniOverLaySongGuide = (TextView) view.findViewById(R.id.mini_media_player_song_guide);
				mMiniOverLayDismissBtn = (TextView) view.findViewById(R.id.mini_media_player_song_reomve);
				
				

				mMiniOverLayPlay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MiniMediaPlayerOverLay.toggleMiniMediaPlayer(getActivity(), mMiniOverLayPlay);
					}
				});
				
				mMiniOverLayDismissBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stops playback through MediaPlayerOverLay and hides the overlay at once.
						MediaPlayerOverLay.MediaPlayerStoped();
						mMiniMediaPlayerLayout.setVisibility(View.GONE);

					}
				});
	   
	  }
	  
	  /* This method validates the input and, if there is any text, builds the translate URL
	   * for the selected target language and requests the translation.
	   */
	  protected void translateData(){
		
		  // Stays empty if encoding fails, though every Java platform must support UTF-8.
		  String query = "";
		  // Empty input sends no request; it marks the field, focuses it and asks for the keyboard
		  // instead.
		  if("".equalsIgnoreCase(edtTranslateFrom.getText().toString())){
			  edtTranslateFrom.setError("No input.");
			  edtTranslateFrom.requestFocus();
			  InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			  imm.showSoftInput(edtTranslateFrom, InputMethodManager.SHOW_IMPLICIT);
		  }else{
			  
			  try {
				// Encodes the text for a query string, e.g. "fish & chips" becomes
				// "fish+%26+chips", so the text cannot add or break parameters.
				query = URLEncoder.encode(edtTranslateFrom.getText().toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String final_url = "https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY&target=TARGET&q=InputText";
			final_url = final_url.replaceAll("InputText", query);
			
			// Fills the target with the code at the spinner position; position 0 gives the first
			// entry of language_codes.
			final_url = final_url.replaceAll("TARGET", languageCodesList.get(languageSpinnerTo.getSelectedItemPosition()));
			// The progress bar shown here is hidden in both onSuccess and onFailure.
			ImageUtil.showProgressBar(getActivity());
			getTranslatedData(final_url);
		}
	}
	  
	  /* This method adds every item of the string array to the list
	   */
	  private void createList(List<String> list, String [] array) {
		  for (String listItem : array) {
			  list.add(listItem);
		  }
		}

		/* This method gets called from translateData; it requests the URL with an AsyncHttpClient
		* and shows the translated text and the detected source language.
		*/
		public void getTranslatedData(String URL){
				// Masks the key before logging: "key=abc&target=fr" becomes "key=***&target=fr",
				// because [^&]* stops at the next parameter.
				GuiddooLog.doLog("Language converter", "final_url for language converter is - "+String.valueOf(URL).replaceAll("key=[^&]*", "key=***"));
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(URL,new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Both values start as null; after a parse error the output field and the
					// source button receive null.
					String translated_text = null;

					// Decodes the body with the platform default charset.
					String JSONResponse = new String(responseBody);
					String detectedLanguageCode = null;

					JSONObject json_object;
					try {
						json_object = new JSONObject(JSONResponse);

						JSONObject json_data = json_object.getJSONObject("data");
						JSONArray json_data_translation = json_data.getJSONArray("translations");

						// Each entry overwrites the previous values, so only the last translation
						// is kept.
						for (int index = 0; index < json_data_translation.length(); index++){
							JSONObject json_trnaslated_text = json_data_translation.getJSONObject(index);
							translated_text = json_trnaslated_text.getString("translatedText");
							// If this field is absent, getString throws after translated_text is
							// already set, so the text is shown while the source name stays null.
							detectedLanguageCode = json_trnaslated_text.getString("detectedSourceLanguage");
						}

					} catch (JSONException e) {

						e.printStackTrace();
					} 

					edtTranslateTo.setText(translated_text);
					translateFromButton.setText(langugaeMap.get(detectedLanguageCode));

					ImageUtil.hideProgressBar(getActivity());
				}

				@Override
				public void onRetry(int retryNo) {
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					
					ImageUtil.hideProgressBar(getActivity());
					
					// A 400 response copies the input into the output field; any other failure
					// code shows a toast.
					if (statusCode!=400) {
						GuiddooLog.doToast(getActivity(), "The server is not responding at the moment. Please try again later.");
					} else {
						edtTranslateTo.setText(edtTranslateFrom.getText());
					} 
				}
			});
		}
		// Shows a non-cancelable alert dialog with the given message
			private void openAlertDialog(String information) {
				final Dialog customDialog = new Dialog(getActivity());
				customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
				customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);
				
				TextView tvinformation = (TextView) customDialog.findViewById(R.id.fragment_home_screen_alert_title);
				
				Button dismissButton = (Button) customDialog.findViewById(R.id.fragment_home_screen_alert_title_ok_button);
				tvinformation.setText(""+information);
				
				dismissButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
						
					}
				});

				customDialog.show();
				customDialog.setCancelable(false);
			}
		
}
