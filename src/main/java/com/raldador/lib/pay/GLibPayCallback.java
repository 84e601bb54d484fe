package com.raldador.lib.pay;

public interface GLibPayCallback {

	/** result: 1 paid, 0 failed, 2 not completed (cancelled or not logged in). */
	void onPayResult(int result, int feeIndex);
}
