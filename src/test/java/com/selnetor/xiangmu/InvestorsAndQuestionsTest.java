/*
 * Checks two screens reached from the project screen. The investor list puts the lead investor on
 * its own row and followers two to a row. The Q&A list shows a question just sent first, with no
 * answer yet. Both tests open P001 and wait on the list's row count before reading rows.
 */
package com.selnetor.xiangmu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selnetor.R;
import com.selnetor.model.xiangmu.InvestPsonActivity;
import com.selnetor.model.xiangmu.ProjectActivity;
import com.selnetor.model.xiangmu.QuestAnswerActivity;

import org.junit.Test;

/** Jobs 4 and 5: the investor list and the project Q&A, both opened from the project screen. */
public class InvestorsAndQuestionsTest extends XiangmuTestSupport {

	@Test
	public void investorListShowsLeadsThenFollowersTwoPerRow() {
		startApp();
		ProjectActivity p = openProject("P001");
		p.personText.performClick();
		InvestPsonActivity list = launch(InvestPsonActivity.class, started(p, InvestPsonActivity.class));
		// P001 has 4 records, one lead and three followers; at two followers per row that makes 1
		// + 2 = 3 rows.
		waitUntil("investors", () -> rowCount(list.listView) == 3);
		assertEquals("认筹记录（4）", list.recordTitleView.getText().toString());
		View lead = row(list.listView, 0);
		assertEquals("领投：", text(lead, R.id.investText));
		assertEquals("李华", text(lead, R.id.name1));
		assertEquals("50万元", text(lead, R.id.amt1));
		View followers = row(list.listView, 1);
		assertEquals("认筹：", text(followers, R.id.investText));
		assertEquals("刘洋", text(followers, R.id.name1));
		assertEquals("张明", text(followers, R.id.name2));
		assertEquals("5万元", text(followers, R.id.amt2));
		assertEquals(View.GONE, row(list.listView, 2).findViewById(R.id.ll_invset).getVisibility());
	}

	@Test
	public void askedQuestionIsListedFirstWithoutAnswer() {
		startAndLogin();
		ProjectActivity p = openProject("P001");
		p.findViewById(R.id.ll_details_comment).performClick();
		QuestAnswerActivity qa = launch(QuestAnswerActivity.class, started(p, QuestAnswerActivity.class));
		waitUntil("questions", () -> rowCount(qa.listView) == 3);
		// Row 1 already has an answer, which shows that the answer area is visible when one
		// exists.
		assertEquals(View.VISIBLE, row(qa.listView, 1).findViewById(R.id.ll_quest_item_answer).getVisibility());

		qa.inputView.setText("项目何时开始分红？");
		qa.findViewById(R.id.bt_quest_send).performClick();
		waitUntil("new question", () -> rowCount(qa.listView) == 4);
		View asked = row(qa.listView, 0);
		assertEquals("项目何时开始分红？", text(asked, R.id.tv_quest_item_qcontent));
		assertEquals("张明", text(asked, R.id.tv_quest_item_qname));
		// The time is checked only by its length, 16 characters, so the test does not depend on
		// the clock.
		assertEquals(16, text(asked, R.id.tv_quest_item_qtime).length());
		assertEquals(View.GONE, asked.findViewById(R.id.ll_quest_item_answer).getVisibility());
		// A successful send clears the input and shows a confirmation toast.
		assertEquals("", qa.inputView.getText().toString());
		assertEquals("提问成功，请等待回复", toast());
	}
}
