package com.elsano.lms_tipl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** What the tests and the start command share: driving the app under Robolectric. */
public class AppHost {

    /** Runs the main looper until done says so, or the time is up. */
    public static boolean idleUntil(Supplier<Boolean> done, long timeoutMs) throws InterruptedException {
        // Sleeping 20 ms between checks gives work on other threads time to post its results back
        // to the main looper. Each pass idles before it checks, so a condition that one idle makes
        // true returns true at once; with a timeout of 0 the loop never runs and the result is
        // false.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.get()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the activity the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is taken off the queue here, so a second call sees the next one; no
        // intent, or another class, fails with what was started.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup() runs create, start and resume, so the screen is laid out before it is returned.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // as on a device, the window of the activity on top is visible and has the focus (the host draws no frames)
        ReflectionHelpers.setField(ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The control, scrolled to as a user would; fails unless it is shown, enabled, has a size and is then on screen. */
    public static <T extends View> T reach(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        String what = view.getClass().getSimpleName() + " " + view.getId() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.getContentDescription() == null ? "" : " (" + view.getContentDescription() + ")");
        // A zero width or height means the view was never laid out; such a view can't be hit by a
        // touch even when shown.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(what + " can't be pressed: shown " + view.isShown() + ", enabled " + view.isEnabled()
                    + ", size " + view.getWidth() + "x" + view.getHeight());
        }
        // Asks the scrolling parents to bring the whole view into sight; true scrolls at once
        // rather than animated.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // false, or an empty rect, means every part of the view is clipped away after the scroll.
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError(what + " is not on screen");
        }
        return view;
    }

    /** Whether a user could press the control (see reach). */
    public static boolean canReach(View view) {
        try {
            reach(view);
            return true;
        } catch (AssertionError hidden) {
            return false;
        }
    }

    /** Fails unless each of the screen's controls is out of a user's reach (see reach). */
    public static void assertUnreachable(Activity screen, int... ids) {
        for (int id : ids) {
            if (canReach(screen.findViewById(id))) {
                throw new AssertionError(screen.getResources().getResourceEntryName(id) + " can be reached");
            }
        }
    }

    /** Presses the control as a user would (see reach). */
    public static void press(View view) {
        reach(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the field, which a user must reach and be able to type into. */
    public static void type(TextView field, String text) {
        reach(field);
        // Only an editable, focusable text view takes typed text; a plain label fails here.
        if (!field.onCheckIsTextEditor() || !field.isFocusable()) {
            throw new AssertionError(field.getHint() + " is not typed into");
        }
        field.requestFocus();
        // Cleared first, so the typed text replaces what the field held.
        field.setText("");
        // letter by letter: a field's suggestions follow each letter
        for (char letter : text.toCharArray()) {
            field.append(String.valueOf(letter));
            shadowOf(Looper.getMainLooper()).idle();
            if (field instanceof android.widget.AutoCompleteTextView) {
                try {
                    // A condition that never holds makes this a plain 100 ms wait per letter, so
                    // the suggestion filter can deliver its results.
                    idleUntil(() -> false, 100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Presses the action bar's item with the title where the bar shows it, else in the bar's overflow, as a user would. */
    public static void pressMenuItem(Activity activity, String title) {
        View bar = activity.findViewById(R.id.action_bar);
        try {
            // The bar's items are added on the looper after the menu is created, so waits up to 5
            // s for the item or the overflow button.
            idleUntil(() -> withText(bar, title) != null || withText(bar, "More options") != null, 5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View item = withText(bar, title);
        if (item != null) {
            press(item);
            return;
        }
        press(withText(bar, "More options"));
        // The overflow popup is taken to be the newest window, the last one in the window list.
        List<View> windows = ReflectionHelpers.callInstanceMethod(android.view.WindowManagerGlobal.getInstance(), "getWindowViews");
        View overflow = windows.get(windows.size() - 1);
        tapRow(firstList(overflow), title);
    }

    /** Searches as a user does: opens the bar's search, types the text and presses the keyboard's search key. */
    public static void search(Activity activity, String text) {
        pressMenuItem(activity, "Search");
        TextView field = activity.findViewById(R.id.search_src_text);
        type(field, text);
        // Sends the keyboard's search action, which submits the query as the key would.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches text or content description; the overflow button has only a description. Only
        // the first match is used.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth first, in child order; null when the tree holds no ListView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Presses the tab of the strip that shows the page's title, and lets the pages slide there. */
    public static void tapTab(View strip, androidx.viewpager.widget.ViewPager pager, int position) {
        ArrayList<View> tabs = new ArrayList<>();
        // The tab is found by the page's title text, and the first view with that text is pressed.
        strip.findViewsWithText(tabs, pager.getAdapter().getPageTitle(position), View.FIND_VIEWS_WITH_TEXT);
        press(tabs.get(0));
        settle(strip.getRootView());
    }

    /** The host draws no frames: runs a second of them, in which what slides (a drawer, pages) moves on as on a device. */
    public static void settle(View root) {
        // 60 frames of 16 ms each, 960 ms in all, about one second at 60 frames a second.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Scroll and slide animations move on only in computeScroll, which a device calls
            // while drawing.
            computeScroll(root);
        }
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Picks the date in the picker that the field opens. */
    public static void pickDate(View field, java.time.LocalDate date) {
        press(field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // LocalDate counts months 1 to 12 and the picker 0 to 11: February, 2, becomes 1.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Taps the row of the list that shows the text, once the list is scrolled to it. */
    public static void tapRow(ListView list, String text) {
        // A row's texts are joined with newlines, so the text matches whether it is in one view or
        // split over several, e.g. "a\nb".
        tapRow(list, position(list, texts -> String.join("\n", texts).contains(text), "no row shows " + text));
    }

    /** Taps the row at the position, once the list is scrolled to it. */
    public static void tapRow(ListView list, int position) {
        // setSelection scrolls the row into the laid-out children; the child index is the position
        // minus the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = reach(list.getChildAt(position - list.getFirstVisiblePosition()));
        // A row with its own click listener takes the tap itself; otherwise the list reports the
        // item click as a tap would.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of the drop-down that the spinner or field shows (pressed or typed into first). */
    public static void tapDropDown(View owner, String text) {
        ListView list = dropDown(owner);
        if (list == null) {
            throw new AssertionError("no drop-down is shown for " + text);
        }
        // Unlike tapRow by text, a drop-down entry must equal the text exactly rather than contain
        // it.
        tapRow(list, position(list, texts -> texts.contains(text), "the drop-down offers no " + text));
    }

    /** The list of the drop-down that the spinner or field shows, or null. */
    public static ListView dropDown(View owner) {
        // Spinner and AutoCompleteTextView both keep their popup in a field named mPopup.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(owner, "mPopup"), "getListView");
    }

    /** The position of the first row whose texts match. */
    private static int position(ListView list, java.util.function.Predicate<List<String>> matches, String missing) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Each row is built afresh from the adapter, with no recycled view, so rows off screen
            // are checked too.
            if (matches.test(visibleTexts(list.getAdapter().getView(position, null, list)))) {
                return position;
            }
        }
        throw new AssertionError(missing);
    }

    /** The texts of the text views on screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone, and everything under them, are skipped; empty texts
        // are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Every view with the id, on all pages. */
    public static List<View> viewsWithId(View view, int id) {
        List<View> found = new ArrayList<>();
        // Includes the starting view itself. Pages not on screen are still children of the pager,
        // so their views are found too.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(viewsWithId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
