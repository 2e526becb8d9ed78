/*
 * Shows up to six image URLs as ViewPager pages, each with a progress bar until its image has been
 * fetched on a background AsyncTask. instantiateItem inflates a page, hides its ImageView, starts
 * a DownloadImage for the URL at that position and adds the page to the pager. When the download
 * finishes, onPostExecute passes the drawable to setImage, which hides the progress bar and shows
 * the image. The inflated view itself is returned as the page key, which is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.wi.guiddoo.letsmeet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wi.guiddoo.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class DetailsImagesViewPagerAdapter extends PagerAdapter {
    Activity act;
    /**
     * These three hold only the most recently created page. Each DownloadImage keeps its own view
     * references, so overwriting these fields does not redirect an earlier download.
     */
    View layout;
    ImageView profileImage;
    ProgressBar progressBar;
    ArrayList<String> detailsImages;

    public DetailsImagesViewPagerAdapter(Activity mainActivity, ArrayList<String> profileImages) {
        detailsImages = profileImages;
        act = mainActivity;
    }

    /**
     * The page count is capped at six. For example, 9 URLs give 6 pages, 4 URLs give 4, and a null
     * or empty list gives 0, so URLs past index 5 are never shown.
     */
    @Override
    public int getCount() {
        if (detailsImages != null && detailsImages.size() > 0) {
            if (detailsImages.size() >= 6) {
                return 6;
            } else {
                return detailsImages.size();
            }

        } else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    /**
     * Runs on the UI thread from onPostExecute. If the download failed, the drawable is null, so
     * the image view is cleared and the progress bar is still hidden.
     */
    private void setImage(Drawable d, ImageView img, ProgressBar mProgressBar) {

        img.setImageDrawable(d);
        mProgressBar.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
    }

    /**
     * The target views are captured at construction, so each result goes to the page that started
     * the download.
     */
    public class DownloadImage extends AsyncTask<String, Integer, Drawable> {

        private ImageView imageView;
        private ProgressBar mProgressBar;

        public DownloadImage(ImageView img, ProgressBar progress) {

            this.imageView = img;
            this.mProgressBar = progress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... arg0) {
            // Only the first URL argument is used.
            return downloadImage(arg0[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {

            setImage(result, imageView, mProgressBar);
        }

        /**
         * The stream is decoded before it is closed, because the decoder reads from it. Any
         * exception, such as a malformed URL or a network error, is logged and results in null.
         */
        private Drawable downloadImage(String _url) {
            URL url;
            InputStream in;
            BufferedInputStream buf;
            Bitmap bMap;
            BitmapDrawable drawable;

            try {
                url = new URL(_url);
                in = url.openStream();

                buf = new BufferedInputStream(in);

                bMap = BitmapFactory.decodeStream(buf);

                if (in != null) {
                    in.close();
                }
                if (buf != null) {
                    buf.close();
                }

                drawable = new BitmapDrawable(bMap);

            } catch (Exception e) {
                drawable = null;
                Log.e("Error reading file", e.toString());
            }

            return drawable;
        }

    }

    /**
     * The page is inflated with no parent and added at index 0. It starts with the progress bar
     * visible and the image hidden until its download completes.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.fragment_lets_meet_details_image_layout, null);

        profileImage = (ImageView) layout.findViewById(R.id.profile_pic_details);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar_details);
        progressBar.setVisibility(View.VISIBLE);
        profileImage.setVisibility(View.INVISIBLE);

        // A new download starts each time a page is instantiated, so a page destroyed and built
        // again fetches its image again.
        new DownloadImage(profileImage, progressBar).execute(detailsImages.get(position));


        ((ViewPager) collection).addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);

    }

    /**
     * Returning null means the adapter saves no state of its own.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
