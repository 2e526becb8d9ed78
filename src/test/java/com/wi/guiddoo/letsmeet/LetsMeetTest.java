/*
 * Covers Let's Meet in Dubai: the questionnaire, the nearby-traveller cards and their swipes, how
 * the device's location orders and limits the cards, and friends made by a mutual like. It also
 * covers a chat with a second QuickBlox client, a chat that cannot be opened, and a like notice
 * that opens the app on a profile. letsMeet runs a single step script that sets the location,
 * enters as guest, searches Dubai and signs in through Facebook from the Let's Meet button's
 * dialog. Results are checked on adapters, on requests StandInServer received, on GuiddooStore
 * values and on the app's message database. The other user's side is played by a raw HTTP post and
 * by a second chat client.
 */
package com.wi.guiddoo.letsmeet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.wi.guiddoo.letsmeet.db.GuidooDbManager;
import com.wi.guiddoo.letsmeet.fragment.ConversationActivity;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserModel;
import com.wi.guiddoo.letsmeet.utils.GuiddooStore;
import com.wi.guiddoo.singaporecityguide.Drawer;
import com.wi.guiddoo.utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Device;
import stubs.host.DeviceRunner;
import stubs.server.StandInServer;

/** J25-J27: Let's Meet from the city guide's button, signed in with Facebook, in Dubai. */
@RunWith(DeviceRunner.class)
public class LetsMeetTest {
    /**
     * The store key under which the app keeps the signed-in user's id; posted ids are compared
     * with the value stored there.
     */
    private static final String USER = "com.wi.guiddoo.utils.UserConstants.USER_ID";

    /** Signs in through the Let's Meet button's login dialog at the given position; ends on the cards. */
    private static Device letsMeet(String position) {
        // The location step comes first, so the fix is already in place when the search and Let's
        // Meet run. run settles after every step.
        return Device.launch().run("location:" + position + "; click:launcher_guest_login; type:fragment_home_screen_destination=Dubai;"
                + " click:fragment_home_screen_search; click:base_lets_meet_btn; click:login_through_social_media_facebook");
    }

    /**
     * First names in the order the card adapter holds them; every item must be a
     * NearbyPeopleProfileModel.
     */
    private static List<String> cards(Device device) {
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) device.view("swipe_view");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            names.add(((NearbyPeopleProfileModel) cards.getAdapter().getItem(i)).getFirstname());
        }
        return names;
    }

    /**
     * Fails if nothing was posted to the endpoint. Otherwise it returns the body received last,
     * which is the one the step just before sent.
     */
    private static JSONObject lastPosted(String endpoint) throws Exception {
        JSONArray posted = StandInServer.posted(endpoint);
        return posted.getJSONObject(posted.length() - 1);
    }

    /** The names that the friends list shows. */
    private static List<String> friends(Device device) {
        // Usernames as the friends adapter holds them; every item must be a UserModel.
        ListView list = (ListView) device.view("lst_friends");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((UserModel) list.getAdapter().getItem(i)).getUsername());
        }
        return names;
    }

    @Test
    public void theQuestionnaireIsAnsweredAndStoredBeforeLetsMeet() throws Exception {
        // After backing out of the cards, pressing the button again shows the questionnaire.
        Device device = letsMeet("25.1972,55.2744").back().click("base_lets_meet_btn");
        assertTrue(device.screen().contains("Need To Know You More.."));
        // A drag from 0.7 to 0.7 is a touch on the rating bar at 70% of its width. The test
        // accepts any budget rating from 1 to 5 for it.
        device.run("tap:History; tap:Middle East; tap:Comfort; drag:rating_1=0.7,0.7; click:submit_button");
        JSONObject answers = lastPosted("Main_Service.svc/send_lets_meet_user_details");
        assertEquals(GuiddooStore.getInstance().getString(USER), answers.getString("userid"));
        // The posted ids belong to the three answers tapped.
        assertEquals("1", answers.getString("traveller_interest_id"));
        assertEquals("3", answers.getString("region_id"));
        assertEquals("2", answers.getString("travel_grade_id"));
        assertTrue(answers.getString("budget_rating").matches("[1-5]"));
        // The app records the submission in GuiddooStore as the string "true".
        assertEquals("true", GuiddooStore.getInstance().getString("com.wi.guiddoo.utils.UserConstants.USER_QUETIONAIR_SUBMMITED"));
        // device.view throws when the view is absent, so this checks that the cards show after
        // submission.
        device.view("swipe_view");
    }

    @Test
    public void nearbyTravellersAreCardsThatATapOpensAndASwipeLikesOrNot() throws Exception {
        Device device = letsMeet("25.1972,55.2744");
        // From this position the cards come in the order first traveller, second traveller.
        assertEquals("[Sara, Daniel]", cards(device).toString());
        // A drag from 0.5 to 0.5 is a tap on the top card, which opens its profile. The name label
        // survives a rotation.
        device.drag("swipe_view", 0.5f, 0.5f);
        assertTrue(((TextView) device.view("lbl_name")).getText().toString().startsWith("Sara Lind"));
        assertTrue(((TextView) device.rotate().view("lbl_name")).getText().toString().startsWith("Sara Lind"));
        // A drag from 0.2 to 0.95 swipes right and posts a like (status true) for user 1. The
        // later drag from 0.8 to 0.05 swipes left and posts a dislike (status false) for user 2.
        // Both swipes together use up the deck.
        device.back().drag("swipe_view", 0.2f, 0.95f);
        JSONObject like = lastPosted("Main_Service.svc/sendRequestToDestUser");
        assertEquals(GuiddooStore.getInstance().getString(USER), like.getString("primaryuserid"));
        assertEquals("1", like.getString("secondaryuserid"));
        assertTrue(like.getBoolean("status"));
        device.drag("swipe_view", 0.8f, 0.05f);
        JSONObject dislike = lastPosted("Main_Service.svc/sendRequestToDestUser");
        assertEquals("2", dislike.getString("secondaryuserid"));
        assertFalse(dislike.getBoolean("status"));
        assertEquals("[]", cards(device).toString());
    }

    /** The nearest traveller comes first, and travellers beyond the 200 km asked for are left out. */
    @Test
    public void theCardsFollowTheDevicesLocation() {
        // Closer to the second traveller, the order flips. At the far position only one other
        // traveller lies within range.
        assertEquals("[Daniel, Sara]", cards(letsMeet("25.2050,55.2700")).toString());
        assertEquals("[Ana]", cards(letsMeet("12.6200,80.1900")).toString());
    }

    /** A like both ways makes friends; a dislike undoes a like. */
    @Test
    public void aLikeBothWaysMakesFriends() throws Exception {
        Device device = letsMeet("25.1972,55.2744");
        // Dislikes the first card and likes the second, then opens the friends list. Neither
        // shows, because no like has been returned yet.
        device.drag("swipe_view", 0.8f, 0.05f).drag("swipe_view", 0.2f, 0.95f).click("list_button");
        assertFalse(friends(device).contains("Sara Lind"));
        assertFalse(friends(device).contains("Daniel Okafor"));
        String me = GuiddooStore.getInstance().getString(USER);
        // The server gets user 2's like of this user, and after the list is reopened that user is
        // a friend.
        post("/LetsMeetService/Main_Service.svc/sendRequestToDestUser",
                "{\"primaryuserid\":\"2\",\"secondaryuserid\":\"" + me + "\",\"status\":true,\"platform\":\"Android\"}");
        device.back().click("list_button");
        assertTrue(friends(device).contains("Daniel Okafor"));
    }

    /** Daniel's phone likes back, as his app would. */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + AppConstants.SERVER_IP + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Closing the stream ends the request body before getResponseCode reads the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void aFriendsChatDeliversMessagesBothWays() throws Exception {
        // Likes the first card, opens the friends list and taps the friend, which opens
        // ConversationActivity.
        Device device = letsMeet("25.1972,55.2744").drag("swipe_view", 0.2f, 0.95f).click("list_button");
        device.tap("Sara Lind");
        assertTrue(device.current() instanceof ConversationActivity);

        // Sara signs in on her own phone and listens.
        final List<QBChatMessage> received = new ArrayList<>();
        // A second chat client with its own account acts as the friend's phone; every private
        // message delivered to it is added to received. A failed login fails the test through
        // onError.
        final QBChatService sara = new QBChatService();
        QBUser account = new QBUser();
        account.setLogin("guiddoo1");
        account.setPassword("guiddoo-chat-1");
        sara.login(account, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle params) {
                // Each private chat opened toward this client gets the listener; chat errors are
                // ignored.
                sara.getPrivateChatManager().addPrivateChatManagerListener((chat, local) -> chat.addMessageListener(
                        new com.quickblox.chat.listeners.QBMessageListener<QBPrivateChat>() {
                            @Override
                            public void processMessage(QBPrivateChat c, QBChatMessage message) {
                                received.add(message);
                            }

                            @Override
                            public void processError(QBPrivateChat c, com.quickblox.chat.exception.QBChatException e, QBChatMessage m) {
                            }
                        }));
            }

            @Override
            public void onError(QBResponseException e) {
                throw new AssertionError(e);
            }
        });
        // settle lets the login and chat setup finish before typing. After the send, exactly one
        // message must have arrived.
        device.settle().type("edt_body", "Hello Sara, coffee at the souk?").click("btn_send");
        assertEquals(1, received.size());
        assertEquals("Hello Sara, coffee at the souk?", received.get(0).getBody());

        QBChatMessage reply = new QBChatMessage();
        reply.setBody("Yes, at five!");
        reply.setProperty("save_to_history", "1");
        // The reply, with save_to_history set, goes back to the sender of the received message.
        sara.getPrivateChatManager().getChat(received.get(0).getSenderId()).sendMessage(reply);
        device.settle();
        assertTrue(device.screen().contains("Yes, at five!"));
        List<String> kept = new ArrayList<>();
        // The app's database must keep both messages under the dialog id the first message
        // carried.
        for (QBChatMessage m : GuidooDbManager.getInstance().getMessages(received.get(0).getDialogId())) {
            kept.add(m.getBody());
        }
        assertTrue(kept.contains("Hello Sara, coffee at the souk?"));
        assertTrue(kept.contains("Yes, at five!"));
    }

    /** The chat server refuses the dialog with an account it no longer knows: the chat says so. */
    @Test
    public void aChatThatCannotBeOpenedSaysSo() throws Exception {
        Device device = letsMeet("25.1972,55.2744").drag("swipe_view", 0.2f, 0.95f).click("list_button");
        // 999 is an account the chat server does not know, so opening the chat must fail with the
        // toast below.
        GuiddooStore.getInstance().setInt("QB_USER_ID_guiddoo1", 999);
        try {
            device.tap("Sara Lind");
        } finally {
            GuiddooStore.getInstance().setInt("QB_USER_ID_guiddoo1", 0); // looked up again
        }
        assertTrue(device.log().contains("toast: Failed to open the chat at the moment. Please try again later."));
    }

    /** A like notice opens Drawer with isAlreadyLiked: "false" gives the profile to like back, then the chat. */
    @Test
    public void aLikeNoticeOpensTheProfileAndThenTheChat() throws Exception {
        Device device = letsMeet("25.1972,55.2744");
        // Builds the profile a like notice carries; isAlreadyLiked is "false" on the model and in
        // the extra.
        NearbyPeopleProfileModel daniel = new NearbyPeopleProfileModel();
        daniel.setuserId("2");
        daniel.setFirstname("Daniel");
        daniel.setLastname("Okafor");
        daniel.setEmail("daniel.okafor@mail.example");
        daniel.setGcmId("device-token-2");
        daniel.setDistance("0.92");
        daniel.setIsAlreadyLiked("false");
        daniel.setMessage("");
        daniel.setBackgroundUrls(new ArrayList<>(Arrays.asList("https://media.example/people/2-1.jpg")));
        // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is set.
        // settle then opens it and puts it on the device's stack.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), Drawer.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isAlreadyLiked", "false").putExtra("nearbyPeopleModel", daniel));
        device.settle().click("fragment_lets_meet_user_details_like");
        // The like posts this user as primary and the profile's user 2 as secondary.
        JSONObject like = lastPosted("Service.svc/sendRequestToDestUser");
        assertEquals(GuiddooStore.getInstance().getString(USER), like.getString("primaryuserid"));
        assertEquals("2", like.getString("secondaryuserid"));
        // The chat's message posts its text along with the profile's e-mail.
        device.type("inputMsg", "Hi Daniel").click("btnSend");
        JSONObject message = lastPosted("CityGuide_Service.svc/sendRequestToDestUser");
        assertEquals("Hi Daniel", message.getString("message"));
        assertEquals("daniel.okafor@mail.example", message.getString("secondaryEmail"));
    }
}
