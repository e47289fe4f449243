// Stand-in for the Unity game: calls the plug-in as its script would and plays the player's part.
package com.dt.dialogplugin;

import static android.app.AlertDialog.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/**
 * Runs under Robolectric, giving the plug-in a test activity and a callback proxy that prints
 * every call, then shows each toast and dialog kind, printing what appears and tapping entries and
 * buttons as a player would (button 0 presses none).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGame
{
    @Test
    public void play()
    {
        UnityPluginInstance.SetUnityActivity(Robolectric.buildActivity(Activity.class).setup().get());
        UnityPluginInstance plugin = new UnityPluginInstance();
        plugin.SetPluginCallback((PluginCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PluginCallback.class},
                (proxy, method, args) -> System.out.printf("callback %s%s%n", method.getName(), args == null ? "" : Arrays.deepToString(args))));
        String[] cars = {"Sedan", "Truck", "Bus"};
        plugin.ShowToast("Saved", Toast.LENGTH_LONG);
        toast();
        plugin.ShowLongToast("New record");
        toast();
        plugin.ShowShortToast("Coin +1");
        toast();
        plugin.ShowDialog("Paused", "Take a break");
        answer(0);
        plugin.ShowDialog("Quit?", "Progress is lost", "Yes", "No");
        answer(BUTTON_NEGATIVE);
        plugin.ShowDialog("Car", cars);
        answer(0, 2);
        plugin.ShowSingleChoiceDialog("Car", cars, "OK", "Cancel");
        answer(BUTTON_POSITIVE, 1);
        plugin.ShowMultiChoiceDialog("Cars", cars, "OK", "Cancel");
        answer(BUTTON_POSITIVE, 0, 2);
    }

    private static void toast()
    {
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + ", duration " + ShadowToast.getLatestToast().getDuration());
    }

    private static void answer(int button, int... entries)
    {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("dialog " + shadowOf(dialog).getTitle() + ": "
                + (dialog.getListView() == null ? shadowOf(dialog).getMessage() : Arrays.toString(shadowOf(dialog).getItems())));
        for (int entry : entries)
        {
            System.out.println("player taps " + shadowOf(dialog).getItems()[entry]);
            dialog.getListView().performItemClick(null, entry, entry);
        }
        if (button != 0)
        {
            System.out.println("player presses " + dialog.getButton(button).getText());
            dialog.getButton(button).performClick();
        }
        ShadowLooper.idleMainLooper();
    }
}
