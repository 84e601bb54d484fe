/*
 * Receives a purchase's outcome; target is the fee index that was passed to RaldadorPay.pay.
 */
package com.raldador.race.pay;

public interface RaldaDorPayCallback {

	void onSuccess(int target);

	void onFaild(int target);
}
