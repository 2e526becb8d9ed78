package com.wi.guiddoo.letsmeet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wi.guiddoo.R;
import com.wi.guiddoo.fragments.RecomendationPagerSection;

/**
 * Asks a guest to log in before using Let's Meet. The login is the app's Facebook login for the
 * "Let's Meet" section, which opens Let's Meet once the user is known to the server.
 */
public class LoginFragment extends Fragment {

    /**
     * Passed on as the login's callSearch flag: when set, the preferences or Let's Meet screen is
     * opened again after the profile has been read.
     */
    private boolean mCallSearch;

    public LoginFragment() {
    }

    public LoginFragment(boolean callSearch) {
        mCallSearch = callSearch;
        Bundle args = new Bundle();
        args.putBoolean("callSearch", callSearch);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCallSearch = getArguments().getBoolean("callSearch");
        View view = inflater.inflate(R.layout.fragment_lets_meet_login, container, false);
        Button facebookLogin = (Button) view.findViewById(R.id.lets_meet_login_facebook);
        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecomendationPagerSection().askUserToLoginviaSocialMedia("Let's Meet", getActivity(), mCallSearch);
            }
        });
        return view;
    }
}
