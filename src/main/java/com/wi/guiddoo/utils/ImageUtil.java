package com.wi.guiddoo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * Image loading into views, bitmaps decoded at a reduced size, and the one progress dialog shared
 * by the screens that wait on a request.
 */
public class ImageUtil {

    /**
     * The one dialog shared by all screens; showProgressBar replaces any earlier one, so at most
     * one is ever held here.
     */
    private static ProgressDialog progressDialog;

    /**
     * All three public decoders behave the same; only the names differ.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        return decodeSampled(res, resId, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledIconBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        return decodeSampled(res, resId, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledSmallBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        return decodeSampled(res, resId, reqWidth, reqHeight);
    }

    /**
     * Reads the size first, then decodes with the largest power-of-two sample size that keeps
     * both sides at least as large as requested.
     */
    private static Bitmap decodeSampled(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode decodeResource fills outWidth and outHeight but returns no pixels,
        // so the size is known before any memory is taken for the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // Doubles while the next halving still meets both requested sides. For example, a
        // 2000x1500 image with 400x300 requested gives 4 (500x375). A sample size of 8 would give
        // 250x187, which is too small.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // This must be reset, or the second decode would also return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Loads the url with the image loader, cached in memory and on disk; the placeholder shows
     * while loading and when the url is empty or fails.
     */
    public static void displayImage(String url, ImageView imageView, Context context, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * As displayImage, but kept in memory only, not on disk.
     */
    public static void displayImageWithoutSaving(String url, ImageView imageView, Context context, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(false).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Loads the url with Picasso; an empty url shows the placeholder.
     */
    public static void displayImagePicasso(String url, ImageView imageView, Context context, int placeholder) {
        // A blank url becomes null. Picasso throws on an empty or blank path, but a null path just
        // shows the placeholder.
        if (url != null && url.trim().length() == 0) {
            url = null;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void showProgressBar(Context context) {
        // Dismisses the dialog of an earlier call first, so it is not left open and unreachable
        // once the field is replaced.
        hideProgressBar(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public static void hideProgressBar(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a later hide does nothing.
        progressDialog = null;
    }
}
