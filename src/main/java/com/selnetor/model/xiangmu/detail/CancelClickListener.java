/*
 * Handles the cancel tap on one investment row: it checks the remaining total, then shows a prompt
 * or asks for confirmation.
 */
package com.selnetor.model.xiangmu.detail;

import android.view.View;

import com.selnetor.R;

class CancelClickListener implements View.OnClickListener
{

	final InvestQueryCallback detail;
	private final long amount;
	private final String investId;

	CancelClickListener(InvestQueryCallback investquerycallback, long amount,
			String investId)
	{
		super();
		this.detail = investquerycallback;
		this.amount = amount;
		this.investId = investId;
	}

	@Override
	public void onClick(View view)
	{
		// The cancel is refused only if the remaining total would be positive but below
		// followStartAmt. With a total of 5000 and a start of 2000, cancelling 4000 leaves 1000
		// and is refused; cancelling 5000 leaves 0 and goes ahead.
		if(detail.data.reqInvestAmt-amount<detail.data.followStartAmt&&detail.data.reqInvestAmt-amount!=0)
		{
			detail.data.helper.showToast(detail.data.activity.getString(R.string.invest_cancel_prompt));
		}
		else
		{
			detail.data.helper.showConfirmDialog(detail.data.activity.getString(R.string.warm_prompt), detail.data.activity.getString(R.string.is_cancel), detail.data.activity.getString(R.string.ok), detail.data.activity.getString(R.string.canle), new CancelConfirmListener(this, investId), null);
		}
	}
}
