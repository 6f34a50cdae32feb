package com.dalvara.extensions.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.facebook.AccessToken;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SessionState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GoViralTest {

	/**
	 * No activity is given, because these tests only read the recorded status events.
	 */
	private final FREContext fre = new FREContext(null);
	private final List<SessionState> states = new ArrayList<SessionState>();
	/**
	 * States are appended in the order they are reported, so tests can compare the whole sequence
	 * of transitions.
	 */
	private final Session.StatusCallback callback = (session, state, exception) -> states.add(state);

	@Before
	public void setUp() {
		GoViralExtensionContext.freContext = fre;
	}

	@After
	public void tearDown() {
		GoViralExtensionContext.freContext = null;
		GoViralExtensionContext.facebookContext = null;
		// Without this reset, a session opened by one test would still be active in the next and
		// change which path the Facebook wrapper takes.
		Session.setActiveSession(null);
	}

	private static <T extends Activity> T start(Class<T> wrapper, Intent intent) {
		return Robolectric.buildActivity(wrapper, intent).setup().get();
	}

	/**
	 * Requires an empty event list on entry, because it expects exactly one event, with an empty
	 * level, after the result comes back.
	 */
	private void assertReported(Activity activity, IntentForResult started, String code) {
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(1, fre.statusEvents.size());
		assertArrayEquals(new String[] { code, "" }, fre.statusEvents.get(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emailSharesThroughChooserAndReportsStatus2() {
		Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
		Activity activity = start(EmailWrapActivity.class, new Intent().putExtra("sub_activity", mail));
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		assertEquals("Send with:", started.intent.getStringExtra(Intent.EXTRA_TITLE));
		// filterEquals compares action, type, data and similar fields but ignores extras, so this
		// checks that the wrapped intent is the one that was passed in.
		assertTrue(mail.filterEquals(started.intent.getParcelableExtra(Intent.EXTRA_INTENT)));
		assertReported(activity, started, "2");
	}

	@Test
	public void emailWithoutExtrasStartsNothing() {
		// With no sub_activity extra, nothing is started and nothing is reported.
		assertNull(shadowOf(start(EmailWrapActivity.class, new Intent())).getNextStartedActivity());
		assertTrue(fre.statusEvents.isEmpty());
	}

	@Test
	public void messageStartsChooserWhenGivenElseSubActivityAndReportsCallbackCode() {
		Intent sms = new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms");
		Intent chooser = Intent.createChooser(sms, "Share with:");
		Intent msg = new Intent().putExtra("sub_activity", sms).putExtra("callback_code", "7");
		// new Intent(msg) copies msg, so msg itself stays without a chooser for the second start
		// below.
		Activity withChooser = start(MsgWrapActivity.class, new Intent(msg).putExtra("chooser_intent", chooser));
		// When a chooser is supplied, the chooser is what starts, not the sub activity.
		assertTrue(chooser.filterEquals(shadowOf(withChooser).getNextStartedActivity()));

		Activity activity = start(MsgWrapActivity.class, msg);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertTrue(sms.filterEquals(started.intent));
		// The reported code is taken from callback_code, which is "7" here.
		assertReported(activity, started, "7");
	}

	private static ArrayList<String> list(String... permissions) {
		return new ArrayList<String>(Arrays.asList(permissions));
	}

	private FacebookWrapActivity startFacebook(ArrayList<String> login, ArrayList<String> write, ArrayList<String> read,
			ArrayList<String> publish, boolean startUp, String oldToken) {
		GoViralExtensionContext.facebookContext = new GVFacebookContext("4242", login, write, read, publish, callback,
				startUp, oldToken);
		return start(FacebookWrapActivity.class, new Intent());
	}

	/**
	 * The login intent carries a serialized request whose getPermissions method is not accessible,
	 * so it is called through reflection.
	 */
	private static List<?> requestedPermissions(Activity activity) throws Exception {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(FacebookWrapActivity.FB_REQUEST_CODE, started.requestCode);
		Object request = started.intent.getSerializableExtra("request");
		Method permissions = request.getClass().getDeclaredMethod("getPermissions");
		permissions.setAccessible(true);
		return (List<?>) permissions.invoke(request);
	}

	@Test
	public void facebookWithoutContextFinishes() {
		// With no facebookContext stored, the activity finishes at once.
		assertTrue(start(FacebookWrapActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void facebookLogInOpensSessionThroughLoginActivityAndPassesItsResult() throws Exception {
		FacebookWrapActivity activity = startFacebook(list("email"), null, null, null, false, null);
		Session session = Session.getActiveSession();
		assertEquals("4242", session.getApplicationId());
		assertEquals(list("email"), requestedPermissions(activity));
		// Opening for login reports OPENING exactly once, before any result arrives.
		assertEquals(Arrays.asList(SessionState.OPENING), states);

		// With null data the session stays OPENING, but the activity still finishes. With an
		// Intent as data, the cancel reaches the session and closes it as CLOSED_LOGIN_FAILED.
		activity.onActivityResult(FacebookWrapActivity.FB_REQUEST_CODE, Activity.RESULT_CANCELED, null);
		assertEquals(SessionState.OPENING, session.getState());
		assertTrue(activity.isFinishing());
		activity.onActivityResult(FacebookWrapActivity.FB_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, session.getState());
	}

	@Test
	public void facebookStartUpOpensLegacyTokenThenStoredSessionWithoutUi() {
		// startUp with no old token and no stored session opens nothing and finishes.
		assertTrue(startFacebook(null, null, null, null, true, null).isFinishing());

		// The old token "legacy" opens a session directly, reporting only OPENED and showing no
		// UI.
		Activity activity = startFacebook(null, null, null, null, true, "legacy");
		Session legacy = Session.getActiveSession();
		assertEquals("legacy", legacy.getAccessToken());
		assertEquals(Arrays.asList(SessionState.OPENED), states);

		// With no token given, the earlier session is closed and a new one opens carrying
		// "legacy", so the token was kept in storage; no activity is started.
		activity = startFacebook(null, null, null, null, true, null);
		assertNotSame(legacy, Session.getActiveSession());
		assertEquals("legacy", Session.getActiveSession().getAccessToken());
		assertEquals(Arrays.asList(SessionState.OPENED, SessionState.CLOSED, SessionState.OPENED), states);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void facebookRequestsNewPermissionsOnOpenSession() throws Exception {
		List<ArrayList<String>> asked = Arrays.asList(list("publish_actions"), list("user_friends"), list("manage_pages"));
		// Each branch puts the permission into just one of the write, read or publish lists, and
		// that list must reach the login request unchanged.
		for (int branch = 0; branch < 3; branch++) {
			// A freshly opened active session in each round makes the wrapper ask for new
			// permissions instead of opening a session.
			Session session = new Session.Builder(RuntimeEnvironment.getApplication()).setApplicationId("4242").build();
			session.open(AccessToken.createFromExistingAccessToken("token", null, null, null, null), null);
			Session.setActiveSession(session);
			Activity activity = startFacebook(null, branch == 0 ? asked.get(0) : null, branch == 1 ? asked.get(1) : null,
					branch == 2 ? asked.get(2) : null, false, null);
			assertEquals(asked.get(branch), requestedPermissions(activity));
		}
	}
}
