/*
 * Shows one thumbnail of the place held in PlacesOfInterestInfo.guiddooPlacesofInterestObj as a
 * single page, picked by the index passed to newInstance. onCreate reads that index from the
 * arguments. onCreateView inflates the page, wires a tap handler on the image and calls init to
 * load the thumbnail. A tap logs a tracking event and stacks a PlacesOfInterestImageGallery
 * fragment over the Drawer container when the place has background images; otherwise it shows a
 * small alert dialog. The shared place object must be set before the page is built.
 */
package com.wi.guiddoo.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.guiddoo.R;
import com.wi.guiddoo.entity.PlacesOfInterestThumbnailImagesEntity;
import com.wi.guiddoo.singaporecityguide.AppController;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.GuiddooLog;
import com.wi.guiddoo.utils.ImageUtil;

/**
 * In this Fragment For showing Places Of Interest image and Details
 *
 */
public class PlacesOfInterestInfoState extends Fragment implements View.OnClickListener
{
    private static final String IMAGE_DATA_EXTRA = "resId";
    private View view;
    /**
     * for current Position purpose
     */
    int mImageNum;
    /**
     * Thumbnail image entry shown by this page
     */
    private PlacesOfInterestThumbnailImagesEntity thumbnailImagePoJo;
    /**
     * selected Position
     */
    public static int selectedPosition;
    /**
     * ImageView For image View purpose
     */
    private ImageView imgbackground;
    /**
     * Background bitmap, recycled in onDestroy
     */
    private Bitmap btnbg;
    public static View seekBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments the page falls back to index 1, not 0. newInstance always stores
        // "num", so this default applies only to instances not made through newInstance.
        mImageNum = getArguments() != null ? getArguments().getInt("num") : 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_recomendation_pager_adapter, container, false);
        imgbackground = (ImageView) view
                .findViewById(R.id.fragment_recomendation_pager_adapter_background);
        imgbackground.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The gallery opens only when the place has at least one background image. The
                // check reads the shared place object at tap time, not when the page was built.
                if (PlacesOfInterestInfo.guiddooPlacesofInterestObj.backgroundPath.size() != 0)
                {

                    // The event label is built from the selected category and the place name, and
                    // ends in ".Gallery".
                    AppController.getInstance().trackEvent(
                            "A-Mahabalipuram Tamil Nadu Tours 30.1",
                            "PlacesOfInterest." + Attraction.selectedCategory + "."
                                    + PlacesOfInterestInfo.guiddooPlacesofInterestObj.getPlaceofInterst() + ".Gallery", " ");
                    changeFragment(new PlacesOfInterestImageGallery(
                            PlacesOfInterestInfo.guiddooPlacesofInterestObj));
                    GuiddooLog.doLog("PlacesOfInterestInfo", "pagerOnClickListener");

                } else
                {

                    openAlertDialog("Images not available");

                }

            }
        });

        // init must run after imgbackground has been looked up, because it loads the thumbnail
        // into that view.
        init();
        return view;
    }

    /**
     * for Initialization purpose
     */
    private void init()
    {
        GuiddooLog.doLog("PlacesOfInterestInfoState", "*********position is-" + mImageNum);
        // mImageNum is used directly as a position in thumbnailPath, so it must be a valid index
        // for the current place.
        thumbnailImagePoJo = PlacesOfInterestInfo.guiddooPlacesofInterestObj.thumbnailPath.get(mImageNum);
        // ImageUtil loads the entry's image path into the background view, and bg_no_img_300p is
        // passed along with it as a drawable resource.
        ImageUtil.displayImageWithoutSaving(thumbnailImagePoJo.getImagePath(), imgbackground, getActivity(),
                R.drawable.bg_no_img_300p);
    }

    /**
     * Change Fragment
     *
     * @param fragmentName Fragment Name
     */
    public void changeFragment(Fragment fragmentName)
    {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_choose_city_in_view,
                R.anim.fragment_recomendation_key_sight_view_out_animation);
        // Putting the transaction on the back stack lets the back button remove the gallery and
        // return to this page.
        transaction.addToBackStack(null);
        // add, unlike replace, keeps this page's fragment in the Drawer.id container underneath
        // the gallery.
        transaction.add(Drawer.id, fragmentName).commit();
        // Runs the committed transaction right away instead of on a later main-loop pass, so the
        // gallery is attached when this method returns.
        manager.executePendingTransactions();
    }

    /**
     * use this method instead of constructor
     *
     * @param imageNum
     * @return {@link PlacesOfInterestInfoState}
     */
    public static PlacesOfInterestInfoState newInstance(int imageNum)
    {
        PlacesOfInterestInfoState f = new PlacesOfInterestInfoState();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        // The index travels in the arguments Bundle under "num", the key that onCreate reads back.
        // Arguments are restored when the framework recreates the fragment, which a constructor
        // parameter would not be.
        args.putInt("num", imageNum);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the inflated layout once the view is torn down, so a fragment that lives on, for
        // example on the back stack, does not hold the old hierarchy.
        view = null;
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (btnbg != null)
            btnbg.recycle();

    }

    /**
     * Create a Dialog For message Purpose
     *
     * @param information To pass Message
     */
    private void openAlertDialog(String information)
    {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests after content has been added.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.fragment_home_screen_validation_alert);

        TextView tvinformation = (TextView) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title);
        Button dismissButton = (Button) customDialog
                .findViewById(R.id.fragment_home_screen_alert_title_ok_button);

        // Concatenating with "" turns a null message into the text "null" rather than failing.
        tvinformation.setText("" + information);
        dismissButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setCancelable(true);
    }

}
