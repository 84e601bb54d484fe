/*
 * Connects the game's GLibPay interface to the Huawei pay plugin and OpenSDK. The constructor
 * reads the app, CP, company and pay ids from string resources, then starts OpenSDK with the
 * mUserInfo login listener. pay() builds an RSA-signed order on the handler thread and hands it to
 * MobileSecurePayHelper. IPayCallback verifies the response signature and maps return codes onto
 * the callback's 1, 0 and 2 results. When the plugin reports that a login is needed (30008), the
 * request is stored in shared fields and OpenSDK is started again, so that mUserInfo can retry the
 * payment or report it.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtil;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.opensdk.OpenSDK;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GLibHuaWeiPay implements GLibPay {

	/**
	 * Used both by OpenSDK.init in buoyInit and by OpenSDK.asyncLogin in login.
	 */
	private static String buoyPrivateKey = "YOUR_BUOY_PRIVATE_KEY";

	static String appId = "";
	private static String cpId = "";

	public static String payPrivateKey = "YOUR_PAY_PRIVATE_KEY";

	/**
	 * Only used in onFinish to check the signature on a successful pay response.
	 */
	private static String payPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAncf7KZkLvI8SSEihhK9yLUSyAgAU0altkyRJ5aLHof/F4DwFpdZcDJv/EcAOy8kDHRs1tkUBS7mwCZA3cytR/AzhQ1+cj18LoXwEklDlUePuzt0SN89vyE5RbCErnBkTmSqUd5OaIONxHB8uIYM5DoHh0bdyrg9BcQ0Rkuq0t1UeFZu5fzIn7KKZjkw2rcSyE+XsqB75/Wt7IDAFjFhlVn1/DTIgvKTid/NHxDc3+SrGK8tbw1YB1PLt/Q/EolhnW+9I56HAyANOe/0DBWXYjOGQWRrY+HU8ydn602OmoWJ7qV3s986EGmnjj/PVTM/YwYLT/x24ELiRbzbiY+LnJwIDAQAB";

	Activity activity;
	static String companyName = "";
	private Handler handler;

	/**
	 * loginCallback and loginFeeIndex hold the payment waiting on a login; onFinish writes them on
	 * 30008 and mUserInfo reads them.
	 */
	GLibPayCallback loginCallback;
	int loginFeeIndex;
	/**
	 * Sent as userID in both the signed map and the payInfo map.
	 */
	static String payId = "";

	/**
	 * init() must run before buoyInit(), because buoyInit passes the appId and cpId that init
	 * reads from resources.
	 */
	public GLibHuaWeiPay(Activity activity) {
		this.activity = activity;
		handler = new Handler();
		init();
		// 悬浮窗
		buoyInit();
	}

	// 浮标
	private void buoyInit() {
		String mPriKey = buoyPrivateKey;

        int retCode = OpenSDK.init(activity, appId, cpId, mPriKey, mUserInfo);
        Log.e("GLibHuaWeiPay", "login--retCode = " + retCode);
        // Any nonzero retCode leaves OpenSDK unstarted; it is only logged.
        if (retCode == 0) {
            OpenSDK.start();
            Log.e("GLibHuaWeiPay", "login--success");
        }
	}

	private static String scrren = "";
	/**
	 * Defaults to 2; init sets it to 1 only when the orientation resource is exactly "portrait".
	 */
	static int payori = 2;
	private void init() {
		Log.e("GLibHuaWeiPay", "init start");

		// Each value is looked up by resource name through CommUtils against this package, so a
		// missing resource name fails here during construction.
		appId = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_huawei_appid"));
		cpId = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_sms_huawei_cp"));
		companyName = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_company_name"));
		payId = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_sms_huawei_code"));
		scrren = activity.getString(CommUtils.getResString(activity.getPackageName(), "glib_game_info_screen_orientation"));
		// 判断计费横竖屏幕
		if (scrren.equals("portrait")) {
			payori = 1;
		}

		Log.e("GLibHuaWeiPay", "init end");

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getOper() {
		return 0;
	}

	@Override
	public void pay(final int feeIndex, final GLibPayCallback a5PayCallback) {
		// The Handler was created in the constructor, so the order is built and started on that
		// constructing thread's looper.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Log.e("GLibHuaWeiPay", "1");

				String requestId = StringUtil.getCpOrder(feeIndex);
		        String productName = GLibConf.getInstance().getFeeName(feeIndex);
		        String productDesc = GLibConf.getInstance().getFeeName(feeIndex);
		        
		        // Fee resources are in cents; for example "600" becomes 6.00 and "50" becomes 0.50
		        // through the "#0.00" pattern.
		        float fee = Float.parseFloat(GLibConf.getInstance().getFeeMoney(feeIndex));
		        DecimalFormat df = new DecimalFormat("#0.00");
		        String price = df.format(fee / 100.0f);

		        
		        // 生成签名信息
		        Map<String, String> signMap = new HashMap<String, String>();
		        // These six entries are the signed fields; payInfo repeats them under the same
		        // keys, so both maps must carry identical values.
		        signMap.put("userID", payId);
		        signMap.put("applicationID", appId);
		        signMap.put("amount", price);
		        signMap.put("productName", productName);
		        signMap.put("productDesc", productDesc);
		        signMap.put("requestId", requestId);

		        Log.e("GLibHuaWeiPay", "2");

		        // getSignData turns the map into the string that Rsa.sign signs with
		        // payPrivateKey.
		        String noSign = HuaweiPayUtil.getSignData(signMap);
		        DebugConfig.d("GLibHuaWeiPay", "nosign : " + noSign);
		        Log.e("GLibHuaWeiPay", "nosign: "+noSign);
		        
		        String sign = Rsa.sign(noSign, payPrivateKey);
		        Log.e("GLibHuaWeiPay", "sign : "+sign);

		        Map<String, Object> payInfo = new HashMap<String, Object>();
		        payInfo.put("amount", price);
		        payInfo.put("productName", productName);
		        payInfo.put("requestId", requestId);
		        payInfo.put("productDesc", productDesc);
		        payInfo.put("userName", companyName);
		        payInfo.put("applicationID", appId);
		        payInfo.put("userID", payId);
		        payInfo.put("sign", sign);
		        // serviceCatalog, userName and screentOrient are sent but are not part of the
		        // signed data.
		        payInfo.put("serviceCatalog", "X6");
		        // 计费界面横竖屏
		        payInfo.put("screentOrient", payori);
		        Log.e("GLibHuaWeiPay", "pay param : "+payInfo.toString());

		        IHuaweiPay payHelper = new MobileSecurePayHelper();
		        // The result arrives later in IPayCallback, which carries this feeIndex and
		        // callback.
		        payHelper.startPay(activity, payInfo, new IPayCallback(a5PayCallback, feeIndex));
			
			}
		});

	}

	/**
	 * Maps a plugin response map onto callback results: 1 only after a passing signature check, 0
	 * for failure or cancel, 2 for 200001 or a failed login retry.
	 */
	class IPayCallback implements IPayHandler {

		private GLibPayCallback a5PayCallback;
		private int feeIndex;

		public IPayCallback(GLibPayCallback a5PayCallback, int feeIndex) {
			this.a5PayCallback = a5PayCallback;
			this.feeIndex = feeIndex;
		}

		@Override
		public void onFinish(Map payResp) {
			// 返回支付结果码
			Log.e("GLibHuaWeiPay", "payResp = " + payResp);
			Log.e("GLibHuaWeiPay", "resultCode = " + (String) payResp.get("returnCode"));

			if ("0".equals(payResp.get("returnCode"))) {
				// 获得错误信息，签名失败等原因会导致支付错误，必须检查
				if ("success".equals(payResp.get("errMsg"))) {
					// The returnCode stays in the verified data only when isCheckReturnCode is
					// "yes"; in both branches the flag itself is removed first.
					if (payResp.containsKey("isCheckReturnCode") && "yes".equals(payResp.get("isCheckReturnCode"))) {
						payResp.remove("isCheckReturnCode");
					} else {
						payResp.remove("isCheckReturnCode");
						payResp.remove("returnCode");
					}
					String tn = null;

					// Removing "sign" both extracts the signature and keeps it out of the data it
					// must verify.
					tn = (String) payResp.remove("sign");

					// 同步返回需要验证的字段
					String needSign = HuaweiPayUtil.getSignData(payResp);
					// needSign is rebuilt from the remaining response fields and checked against
					// payPublicKey.
					boolean isSuccess = Rsa.doCheck(needSign, tn, payPublicKey);

					// 客户端验签，验签通过才按支付成功回调
					if (isSuccess) {
						a5PayCallback.onPayResult(1,
								feeIndex);
					} else {
						a5PayCallback.onPayResult(0,
								feeIndex);
					}
					DebugConfig.d("GLibHuaWeiPay", "支付结束：sign= " + tn + "，待验证字段：" + needSign
							+ "，Rsa.doChec = " + isSuccess);
				} else {
					a5PayCallback.onPayResult(0,
							feeIndex);
					DebugConfig.d("GLibHuaWeiPay",
							"支付失败 errMsg= " + payResp.get("errMsg"));
				}
				// 返回30002，视为取消支付
			} else if ("30002".equals(payResp.get("returnCode"))) {
				a5PayCallback.onPayResult(0,
						feeIndex);
				// 返回200001
			} else if ("200001".equals(payResp.get("returnCode"))) {
				a5PayCallback.onPayResult(2,
						feeIndex);
				// 返回100001、100002，视为支付失败
			} else if ("100002".equals(payResp.get("returnCode"))
					|| "100001".equals(payResp.get("returnCode"))) {
				a5PayCallback.onPayResult(0,
						feeIndex);
			} else if ("30008".equals(payResp.get("returnCode"))) {
				// 需要登录，登录后重新发起支付
				payLogin=true;
				loginCallback = a5PayCallback;
				loginFeeIndex = feeIndex;
				// Re-running OpenSDK init routes the login outcome to mUserInfo.dealUserInfo,
				// which finishes this pending payment.
				buoyInit();
			}
		}
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	/**
	 * Set only on a 30008 response; dealUserInfo clears it before acting, so each login outcome
	 * finishes the pending payment once.
	 */
	static boolean payLogin = false;


	private void login(){
		 Log.e("GLibHuaWeiPay", "post-login start");
		 
		 OpenSDK.asyncLogin(activity, appId, cpId, buoyPrivateKey);
	}
	
	
	/**
	 * Login listener: null params or loginStatus "0" report 2 for a pending payment, while "1"
	 * re-runs pay with the saved index and shows the small buoy window.
	 */
	UserInfo mUserInfo = new UserInfo() {
		@Override
		public void dealUserInfo(HashMap params) {
			if (params == null) {
				if (payLogin) {
					payLogin = false;
					// 调用支付回调onPayResult(2,loginFeeIndex)
					loginCallback.onPayResult(
							2, loginFeeIndex);
				}
			} else {
				if ("1".equals((String) params.get("loginStatus"))) {
					if (payLogin) {
						payLogin = false;
						// 重新发起支付pay(loginFeeIndex,loginCallback)
						pay(loginFeeIndex, loginCallback);
					}
					// 显示悬浮窗按钮
					BuoyOpenSDK.getIntance().showSmallWindow(
							activity);
				} else if ("0".equals((String) params.get("loginStatus"))) {
					if (payLogin) {
						payLogin = false;
						// 调用支付回调onPayResult(2,loginFeeIndex)
						loginCallback.onPayResult(
								2, loginFeeIndex);
					}
				}
			}
		}
	};

	@Override
	public void check() {

	}

	@Override
	public void onCreate() {

	}


	@Override
	public void onResume() {
		Log.e("GLibHuaWeiPay", "onResume showSmallWindow");
		 // 显示悬浮窗按钮
		 BuoyOpenSDK.getIntance().showSmallWindow(activity);

	}

	@Override
	public void onPause() {
		Log.e("GLibHuaWeiPay", "onPause hideSmallWindow");
		// 隐藏悬浮窗按钮
		BuoyOpenSDK.getIntance().hideSmallWindow(activity);
		// 隐藏hwid界面sdk
		BuoyOpenSDK.getIntance().hideBigWindow(activity);

	}

	@Override
	public void onDestroy() {
		// Resources are released only when this activity is the task root, that is, when the app's
		// last activity is going away.
		if (activity.isTaskRoot()) {
			OpenHwID.releaseResouce();
			// 退出应用，释放资源
			BuoyOpenSDK.getIntance().destroy(activity);
		}

	}


	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
