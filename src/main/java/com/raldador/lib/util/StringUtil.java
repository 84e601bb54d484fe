package com.raldador.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	/** A CP order id: the fee index followed by the time, yyyyMMddHHmmss. */
	public static String getCpOrder(int feeIndex) {
		return feeIndex + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
