/*
 * Base activity that wraps one private SharedPreferences file named "APPLICATION", opened in
 * onCreate, and adds helpers for logging, toasts and fragment replace or remove. The preference
 * helpers need onCreate to have run first, because mSharedPreferences is null until then. doLogout
 * wipes every stored key, not only login data.
 */
package com.wi.guiddoo.singaporecityguide;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {
	SharedPreferences mSharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSharedPreferences=getSharedPreferences("APPLICATION",MODE_PRIVATE);
	}
	public void doWriteLog(String strLog) {
		Log.e("Wanderly", strLog);
	}
	public void doShowMessageBar(String message) {
	}
	public String doGetSFString(String key){
		// Returns null when the key has never been saved.
		return mSharedPreferences.getString(key, null);
	}
	public void doSaveSFString(String key,String value){
		// apply writes to disk asynchronously, but later reads in this process already see the new
		// value.
		mSharedPreferences.edit().putString(key, value).apply();
	}
	public void doToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	public void doLogout(){
		mSharedPreferences.edit().clear().apply();
	}
	public void doReplaceFragment(int fragmentId,Fragment mFragment){
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment currently sits in the container with the given id.
		ft.replace(fragmentId, mFragment);
		ft.commit();
	}
	
	public void doRemoveFragment(int fragmentId,Fragment mFragment){
		getSupportFragmentManager().findFragmentById(fragmentId);
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.remove(mFragment);
		ft.commit();
	}
	
	
}
