package com.wi.guiddoo.letsmeet.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wi.guiddoo.R;
import com.wi.guiddoo.letsmeet.model.UserModel;

/**
 * Hosts a conversation with the user passed as the "USER" extra; the "Chat" window type is the
 * one-to-one chat.
 */
public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        // On re-creation the fragment manager restores the chat itself.
        if (savedInstanceState == null && "Chat".equals(getIntent().getStringExtra("WINDOW_TYPE"))) {
            // Any other or missing WINDOW_TYPE leaves the container empty.
            UserModel user = (UserModel) getIntent().getSerializableExtra("USER");
            // The tag lets the restored chat be found again with findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_container, OneToOneChatFragment.newInstance(user), OneToOneChatFragment.TAG)
                    .commit();
        }
    }
}
