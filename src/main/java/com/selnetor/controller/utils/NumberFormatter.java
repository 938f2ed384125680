/*
 * Shortens amount strings by switching to the 万 unit at ten thousand.
 */
package com.selnetor.controller.utils;

import java.math.BigDecimal;

public class NumberFormatter {

	/**
	 * format amount string to easy read string
	 * 
	 * @param amount
	 * @return
	 */
	 public static String formatWan(String amount)
	  {
	    String str = "";
	    // Null or blank input returns the empty string. The test uses intValue, which drops the
	    // fraction, so 9999.99 comes back unchanged. Example: 125000 becomes 12.5万 and 150000
	    // becomes 15万; smaller values return the original string. Non-numeric text throws
	    // NumberFormatException from the BigDecimal constructor.
	    if ((amount != null) && (!amount.trim().equals("")))
	    {
	      BigDecimal decimal = new BigDecimal(amount);
	      if (decimal.intValue() >= 10000)
	      {
	    	  //金额单位切换到万
	        amount = decimal.divide(new BigDecimal(10000)).toString();
	        str = new StringBuilder(String.valueOf(amount)).append("万").toString();
	        return str;
	      }
	      return amount;
	    }
	    return str;
	  }
}
