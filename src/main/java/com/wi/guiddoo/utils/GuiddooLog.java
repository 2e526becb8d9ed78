/*
 * Thin wrappers for debug logging and short toasts; doToast catches and prints any exception so it
 * never propagates.
 */
package com.wi.guiddoo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class GuiddooLog 
{
	public static void doToast(Context cntxt,String message)
	{
		try 
		{
			Toast.makeText(cntxt, message,Toast.LENGTH_SHORT).show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public static void doLog(String className ,String message)
	{
		Log.d(className, message);
	}
}
