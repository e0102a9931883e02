/*
 * Tests the lead questionnaire. openLead signs in and opens the questionnaire list of four leads.
 * It then presses the row that shows the lead id and waits until the fill screen's spinners and
 * question text have loaded. answer selects the second and third answers and presses submit.
 * Results are read from the latest toast and from the list shown afterwards.
 */
package com.elsano.lms_tipl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends StubTest {
    /**
     * Fails unless the adapter appears and holds exactly count rows; a list still loading more
     * rows would also fail.
     */
    private static ListView loadedList(QuestionaryLeadList_Activity screen, int count) throws Exception {
        final ListView list = screen.findViewById(R.id.listview);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000));
        return list;
    }

    /** From HomeActivity to the questions of the lead with the given id. */
    private static QuestionaryLeadListFill_Activity openLead(String leadID) throws Exception {
        HomeActivity home = SignInTest.home("1001", "sales123");
        SignInTest.tapDrawer(home, "Lead Questionnaire");
        QuestionaryLeadList_Activity leads = AppHost.follow(home, QuestionaryLeadList_Activity.class);
        ListView list = loadedList(leads, 4);
        // findViewsWithText matches the id wherever it appears as text, and the parent of the
        // first match is taken as the row to press. If nothing matches, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, leadID, View.FIND_VIEWS_WITH_TEXT);
        AppHost.press(((View) found.get(0).getParent()));
        final QuestionaryLeadListFill_Activity fill = AppHost.follow(leads, QuestionaryLeadListFill_Activity.class);
        final Spinner one = fill.findViewById(R.id.spinner_one);
        final Spinner two = fill.findViewById(R.id.spinner_two);
        final Spinner three = fill.findViewById(R.id.spinner_three);
        final TextView question = fill.findViewById(R.id.textthree);
        // Both answer spinners must hold three entries each, and the question text must be
        // non-empty, before any selection is made; selecting earlier could miss entries still
        // loading.
        assertTrue(AppHost.idleUntil(() -> one.getAdapter() != null && two.getAdapter() != null && two.getAdapter().getCount() == 3
                && three.getAdapter() != null && three.getAdapter().getCount() == 3 && question.getText().length() > 0, 10000));
        return fill;
    }

    private static void answer(QuestionaryLeadListFill_Activity fill, String two, String three) throws Exception {
        CreateLeadTest.select(fill, R.id.spinner_two, two);
        CreateLeadTest.select(fill, R.id.spinner_three, three);
        AppHost.press(fill.findViewById(R.id.butttttt));
    }

    /**
     * Answering lead 5001 returns to the list, which must then hold three leads without 5001 while
     * other leads remain.
     */
    @Test
    public void answeredLeadLeavesTheList() throws Exception {
        QuestionaryLeadListFill_Activity fill = openLead("5001");
        assertEquals("Is the budget approved?", ((TextView) fill.findViewById(R.id.texttwo)).getText().toString());
        answer(fill, "Yes", "Within six months");
        assertTrue(AppHost.idleUntil(() -> "SuccessFully Submitted".equals(ShadowToast.getTextOfLatestToast()), 10000));
        QuestionaryLeadList_Activity leads = AppHost.follow(fill, QuestionaryLeadList_Activity.class);
        ListView list = loadedList(leads, 3);
        assertFalse(AppHost.visibleTexts(list).contains("5001"));
        assertTrue(AppHost.visibleTexts(list).contains("Deccan Earthmovers"));
    }

    /**
     * Leaving the second answer on Select is refused with a toast that needs no server reply. The
     * same lead then submits once, and a second submit of the same answers must end in the Failed
     * toast.
     */
    @Test
    public void unansweredQuestionIsAskedForAndARefusedSubmitFails() throws Exception {
        QuestionaryLeadListFill_Activity fill = openLead("5002");
        answer(fill, "Select", "Within a month");
        assertEquals("Please select second ans", ShadowToast.getTextOfLatestToast());
        answer(fill, "Yes", "Within a month");
        assertTrue(AppHost.idleUntil(() -> "SuccessFully Submitted".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppHost.press(fill.findViewById(R.id.butttttt));
        assertTrue(AppHost.idleUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
