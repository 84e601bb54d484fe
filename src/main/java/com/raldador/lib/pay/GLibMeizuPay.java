/*
 * Connects the game's GLibPay interface to the Meizu offline game SDK. The constructor loads the
 * parallel fee name and fee amount arrays plus the Meizu app id and key, then initializes
 * MzGameCenterPlatform. pay() runs on the handler, builds an MD5-signed order string and bundle,
 * and calls singlePay. MeizuCallback maps SDK codes onto callback results 1, 0 and 2. On code -1
 * it clears isMeiZuPay and passes the same request to GLib.GLibPay.pay1.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.raldador.lib.GLib;
import com.raldador.lib.util.CommUtils;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GLibMeizuPay implements GLibPay{

	/**
	 * Cleared when the SDK returns -1, just before the payment is passed to GLib.GLibPay.pay1.
	 */
	public static boolean isMeiZuPay = true;
	
	static String meizuid="";
	private static String meizukey = "";
	public static int feeIndex = 0;

	/**
	 * feeNames and feeMoneys are indexed by the same feeIndex, so the two resource arrays must
	 * line up entry for entry.
	 */
	private static String[] feeCodes = null;
	static String[] feeNames = null;
	static String[] feeMoneys = null;

	public static String mhtOrderName = "";

	/**
	 * The order id is the fee index followed by the 14-digit local time to the second; for
	 * example, index 3 gives "3" plus 14 digits. The same index paid twice in one second repeats
	 * the id.
	 */
	final String getCpOrder(int feeIndex)
	{
		Date d = new Date();
		StringBuffer sb = new StringBuffer(String.valueOf(feeIndex));
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		 String n = simpleDateFormat.format(d);
		return sb.append(simpleDateFormat.format(d)).toString();
	}
	
	/**
	 * Static, so every new instance replaces the handler that pay posts to.
	 */
	private static Handler handler;
	Activity activity;
	
	/**
	 * init() must run first, because initMeizu passes the id and key that init loads.
	 */
	public GLibMeizuPay(Activity activity) {
		this.activity = activity;
		handler = new Handler();
		init();
		initMeizu();
	}
	
	private void init() {
		feeNames = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_names"));
		feeMoneys = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_moneys"));
		
		meizuid=activity.getString(CommUtils.getResString(activity.getPackageName(),"glib_meizu_appid"));
		meizukey = activity.getString(CommUtils.getResString(activity.getPackageName(),"glib_meizu_appkey"));
	}
	
	private void initMeizu() {
		MzGameCenterPlatform.init(activity,meizuid,meizukey);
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
		handler.post(new Runnable() {
			
			
			
			@Override
			public void run() {
				// Amounts are in cents; "600" gives 6.0 and "50" gives 0.5. String.valueOf renders
				// the float without fixed decimals.
				float f = Float.parseFloat(feeMoneys[feeIndex]) / 100.0F;
				mhtOrderName = feeNames[feeIndex];
				String orderAppid = meizuid;
				String amount = String.valueOf(f);
				String orderId = getCpOrder(feeIndex);
				String productId = mhtOrderName;
				String productSubject = productId;
				
				String cpInfo = "test";
				String paykey = "YOUR_MEIZU_PAY_KEY"; //用于签名的paykey
				// The signed string lists the fields in a fixed order and ends with ":" plus the
				// pay key. Its product_id "001" and user_info "test" must match the bundle's
				// productId and cpInfo.
				StringBuilder sb = new StringBuilder();
				sb.append("app_id=").append(orderAppid).append("&");
				sb.append("cp_order_id=").append(orderId).append("&");
				sb.append("product_id=").append("001").append("&");
				sb.append("product_subject=").append(productSubject).append("&");
				sb.append("total_price=").append(amount).append("&");
				sb.append("user_info=").append(cpInfo);
				sb.append(":").append(paykey);
				String sortedSinString = sb.toString(); //拼接后的字符串
				// The digest goes in the bundle with signType "md5".
				String sign = MD5Utils.sign(sortedSinString); //进行md5摘要
				Bundle bundle = new Bundle();
				bundle.putString("orderAppid", orderAppid);
				bundle.putString("cpInfo", "test");
				bundle.putString("amount", amount);
				bundle.putString("orderId", orderId);
				bundle.putString("productId", "001");
				bundle.putString("productSubject", productId);
				bundle.putString("sign", sign);
				bundle.putString("signType", "md5");
				MzGameCenterPlatform.singlePay(activity, bundle,
						new MeizuCallback(feeIndex,a5PayCallback));
				
			}
		});
		
	}

	/**
	 * Keeps the fee index and callback for the asynchronous result of one singlePay call.
	 */
	class MeizuCallback  implements MzPayListener{

		private int feeIndex;
		private GLibPayCallback a5PayCallback;
		public MeizuCallback(int feeIndex,GLibPayCallback a5PayCallback){
			this.feeIndex=feeIndex;
			this.a5PayCallback=a5PayCallback;
		}
		private void Toast(String msg)
		{
		}
		@Override
		public void onPayResult(int code, Bundle info, String msg) {
			String orderId = "";
			if (info != null)
			{
				orderId = info.getString("orderId");
			}

			// Code 0 reports 1; codes 2 and 6 report 2; code 5 reaches no callback; any other code
			// except -1 reports 0 and is logged.
			switch (code)
			{
			// Code -1 hands the same fee index and callback to GLib.GLibPay.pay1, which gives the
			// final result instead of this class.
			case -1:
				isMeiZuPay=false;
				GLib.GLibPay.pay1(this.feeIndex,this.a5PayCallback);
				break;
			case 0:
				this.a5PayCallback.onPayResult(1, this.feeIndex);
				break;
			case 6:
				this.a5PayCallback.onPayResult(2, this.feeIndex);
				break;
			case 5:
				Toast(msg);
				break;
			case 2:
				this.a5PayCallback.onPayResult(2, this.feeIndex);
				break;
			default:
				this.a5PayCallback.onPayResult(0, this.feeIndex);
				Toast(new StringBuilder().append(code).append(",").append(msg).toString());
				Log.e("meizuerror", new StringBuilder().append("支付失败:").append(code).append(",").append(msg).toString());
			}

			Log.i("MzGameSDK", new StringBuilder().append(msg).append(code).toString());
		}
		
	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	@Override
	public void check() {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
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
