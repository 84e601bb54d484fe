/*
 * Per-fee pay details returned by GLibPay.getA5PayInfo; it has no fields.
 */
package com.raldador.lib.pay;

public class GLibPayInfo {
}
