/*
 * Checks under Robolectric that each UnityPluginInstance call shows the expected toast or alert
 * dialog and that each player answer reaches the callback. Every test starts the same way: a real
 * activity is handed to the plugin, and a proxy callback logs each call into calls. play then acts
 * out the player on the latest dialog, and the test compares what is still showing with the logged
 * list.
 */
package com.dt.dialogplugin;

import static android.app.AlertDialog.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginInstanceTest
{
    /**
     * Each entry is the callback name followed by its arguments as printed by Arrays.deepToString,
     * such as "OnClickChoiceDialog[1]" or "OnClickMultiChoiceDialog[[false, false, true]]"; a call
     * with no arguments adds the name alone.
     */
    private final List<String> calls = new ArrayList<>();
    private final UnityPluginInstance plugin = new UnityPluginInstance();
    private final String[] items = {"red", "green", "blue"};

    {
        // JUnit builds a new test instance for every test, so this block runs before each one and
        // sets the static activity again each time.
        UnityPluginInstance.SetUnityActivity(Robolectric.buildActivity(Activity.class).setup().get());
        plugin.SetPluginCallback((PluginCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PluginCallback.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)))));
    }

    private static AlertDialog latest()
    {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Taps the given list rows in order, then presses button unless it is 0, a value that none of
     * the AlertDialog button constants has.
     */
    private static void play(int button, int... entries)
    {
        for (int entry : entries)
            latest().getListView().performItemClick(null, entry, entry);
        if (button != 0)
            latest().getButton(button).performClick();
        // Runs the work queued on the main thread by the clicks, so it has finished before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void assertToast(String text, int duration)
    {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(duration, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void toastsShowTextForTheirDuration()
    {
        plugin.ShowToast("given", Toast.LENGTH_LONG);
        assertToast("given", Toast.LENGTH_LONG);
        plugin.ShowShortToast("short");
        assertToast("short", Toast.LENGTH_SHORT);
        plugin.ShowLongToast("long");
        assertToast("long", Toast.LENGTH_LONG);
    }

    @Test
    public void titleAndMessageDialogShowsBoth()
    {
        plugin.ShowDialog("Title", "Message");
        assertEquals("Title", shadowOf(latest()).getTitle());
        assertEquals("Message", shadowOf(latest()).getMessage());
    }

    @Test
    public void yesNoDialogReportsEachButton()
    {
        for (int button : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE})
        {
            plugin.ShowDialog("Quit?", "Sure?", "Yes", "No");
            assertEquals("Yes", latest().getButton(BUTTON_POSITIVE).getText());
            assertEquals("No", latest().getButton(BUTTON_NEGATIVE).getText());
            play(button);
            assertFalse(latest().isShowing());
        }
        assertEquals(asList("OnClickedDialogPositiveButton", "OnClickedDialogNegativeButton"), calls);
    }

    @Test
    public void listDialogReportsTappedIndex()
    {
        plugin.ShowDialog("Colour", items);
        // Button 0 means no button is pressed, so tapping row 1 alone must close the dialog and
        // report index 1.
        play(0, 1);
        assertFalse(latest().isShowing());
        assertEquals(asList("OnClickChoiceDialog[1]"), calls);
    }

    @Test
    public void singleChoiceDialogReportsSelection()
    {
        plugin.ShowSingleChoiceDialog("Colour", items, "OK", "Cancel");
        // Pressing OK with no row tapped reports 0, so the first item starts out selected.
        // Pressing Cancel after tapping row 1 reports nothing.
        play(BUTTON_POSITIVE);
        plugin.ShowSingleChoiceDialog("Colour", items, "OK", "Cancel");
        play(BUTTON_POSITIVE, 2);
        plugin.ShowSingleChoiceDialog("Colour", items, "OK", "Cancel");
        play(BUTTON_NEGATIVE, 1);
        assertFalse(latest().isShowing());
        assertEquals(asList("OnClickSingleChoiceDialog[0]", "OnClickSingleChoiceDialog[2]"), calls);
    }

    @Test
    public void multiChoiceDialogReportsCheckedStates()
    {
        plugin.ShowMultiChoiceDialog("Colours", items, "OK", "Cancel");
        // Row 0 is checked and then unchecked, which leaves only row 2: [false, false, true]. The
        // Cancel round below adds no entry.
        play(BUTTON_POSITIVE, 0, 2, 0);
        plugin.ShowMultiChoiceDialog("Colours", items, "OK", "Cancel");
        play(BUTTON_NEGATIVE, 1);
        assertFalse(latest().isShowing());
        assertEquals(asList("OnClickMultiChoiceDialog[[false, false, true]]"), calls);
    }
}
