/* Stand-in for the UC game SDK (sign-in and billing service, not available here): see README. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

import org.json.JSONObject;

/**
 * One instance. 0 is success; each failure has its own negative code. Sign-in is plain: any
 * login after initSdk succeeds. Billing answers unpaid unless a test switches it to paid.
 */
public class UCGameSdk {
	public static final int NOT_INITIALISED = -10;
	public static final int UNPAID = -500;
	private static final String TAG = "UCGameSdkStandIn";
	private static final UCGameSdk sdk = new UCGameSdk();

	private GameParamInfo params;
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean paid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void initSdk(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) {
		Log.d(TAG, "initSdk logLevel=" + logLevel + " debug=" + debug);
		params = info;
		listener.callback(0, "init success");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	/**
	 * While a user is logged in and user change is enabled, that user is logged out first.
	 */
	public void login(UCCallbackListener<String> listener) {
		if (params == null) {
			listener.callback(NOT_INITIALISED, "sdk not initialised");
			return;
		}
		if (sid != null && params.isEnableUserChange()) {
			sid = null;
			if (logoutListener != null) {
				logoutListener.callback(0, "user logged out");
			}
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("pay listener is null");
		}
		Log.d(TAG, "pay " + info);
		if (paid) {
			listener.callback(0, new OrderInfo("UC" + System.currentTimeMillis(), info.getAmount(), 1, "stand-in balance"));
		} else {
			listener.callback(UNPAID, null);
		}
	}

	/**
	 * Test switch: only a test's own call makes pay answer paid.
	 */
	public void setPaidForTest(boolean paid) {
		this.paid = paid;
	}

	public void createFloatButton(Activity activity) {
		Log.d(TAG, "float button created");
	}

	public void showFloatButton(Activity activity, double x, double y) {
		Log.d(TAG, "float button shown at " + x + "," + y);
	}

	public void destoryFloatButton(Activity activity) {
		Log.d(TAG, "float button removed");
	}

	/**
	 * The player chooses to leave the game.
	 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(0, "player leaves the game");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.d(TAG, "submitExtendData " + type + " " + data);
	}
}
