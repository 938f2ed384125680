/*
 * Holds the investment state for InvestActivity: the lead and follow limits that
 * InvestQueryCallback fills in, and the three request callbacks that share this state. After each
 * query, buildExpressNames turns those limits into quick-pick amount strings and stores them in
 * the activity intent under "expressNames".
 */
package com.selnetor.model.xiangmu.detail;

import com.selnetor.model.xiangmu.InvestActivity;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.controller.utils.ActivityHelper;

import java.util.ArrayList;

public class InvestController
{
	InvestActivity activity;
	ActivityHelper helper;
	long leadStartAmt;
	long leadIncreaseAmt;
	long leadUpAmt;
	long followStartAmt;
	long followIncreaseAmt;
	long followUpAmt;
	long reqInvestAmt;
	long remainAmt;
	public RequestTasks.RequestCallback investCallback = new InvestQueryCallback(this);
	public RequestTasks.RequestCallback cancelCallback = new InvestRefreshCallback(this);
	public RequestTasks.RequestCallback payCallback = new InvestPayCallback(this);
	long investedAmt;

	public InvestController(InvestActivity investActivity, ActivityHelper activityHelper)
	{
		this.activity  = investActivity;
		this.helper = activityHelper;
	}
	/**
	 * When followUpAmt exceeds reqInvestAmt, follow amounts step from followStartAmt by
	 * followIncreaseAmt until followUpAmt or remainAmt is reached. For example, start 1000, step
	 * 1000, up 3000 and remain 5000 give 1000, 2000, 3000.
	 */
	final void buildExpressNames()
	{
    	ArrayList expressList = new ArrayList();
	    if (followUpAmt > reqInvestAmt)
		{
			if (reqInvestAmt > 0L)
				expressList.add("" + followIncreaseAmt);
			long expressAmt = followStartAmt;
			expressList.add("" + expressAmt);
			while (expressAmt < followUpAmt && expressAmt < remainAmt)
			{
				expressAmt += followIncreaseAmt;
				expressList.add(String.valueOf(expressAmt));
			}
		} else
		{
			expressList.add(String.valueOf(leadIncreaseAmt));
		}
	    if (0L < leadUpAmt && 0L < remainAmt && leadStartAmt < remainAmt)
		{
	    	long amt = leadStartAmt;
			expressList.add(String.valueOf(amt));
			while (leadStartAmt < remainAmt && amt < leadUpAmt)
			{
				amt += leadIncreaseAmt;
				// Lead steps are listed net of reqInvestAmt, and only when they come out above
				// leadStartAmt.
				if (leadStartAmt < amt - reqInvestAmt)
					expressList.add(String.valueOf(amt - reqInvestAmt));
			}
		}
		// remove duplicate amounts
		for (int i = 0; i < expressList.size() - 1; i++)
        {
        	// Scanning j from the end keeps the lower indexes valid as items are removed, so the
        	// first copy of each value stays.
        	for (int j = expressList.size() - 1; j > i; j--)
        		if (((String)expressList.get(j)).toString().equals(((String)expressList.get(i)).toString()))
        			expressList.remove(j);
        }
		ActivityHelper.putStringListExtra(activity.getIntent(), "expressNames", expressList);
	  }
}
