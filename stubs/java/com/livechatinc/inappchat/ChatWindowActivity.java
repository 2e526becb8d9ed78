/* Stand-in for LiveChat's in-app chat window (com.livechatinc.inappchat, not served on Maven
   Central): a plain activity that shows the chat settings and visitor details it was opened with. */
package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ChatWindowActivity extends Activity {

    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER";
    public static final String KEY_VISITOR_NAME = "KEY_VISITOR_NAME";
    public static final String KEY_VISITOR_EMAIL = "KEY_VISITOR_EMAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setText("LiveChat licence " + intent.getStringExtra(KEY_LICENCE_NUMBER)
                + ", group " + intent.getStringExtra(KEY_GROUP_ID)
                + "\nVisitor: " + intent.getStringExtra(KEY_VISITOR_NAME)
                + " <" + intent.getStringExtra(KEY_VISITOR_EMAIL) + ">");
        setContentView(text);
    }
}
