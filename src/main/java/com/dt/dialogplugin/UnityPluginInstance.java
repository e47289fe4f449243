/*
 * Shows Android toasts and alert dialogs on one Activity shared by all instances, and reports
 * button and item clicks back through a callback object. SetUnityActivity must be called before
 * any Show method, because every toast and dialog builder uses that static Activity.
 * SetPluginCallback must be called before the user clicks a button or item in a dialog that has
 * them, because those click handlers call the callback directly. After reporting, each such
 * handler closes its dialog with cancel.
 */
package com.dt.dialogplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public class UnityPluginInstance
{
    /**
     * Static, so one Activity set once serves every instance, including ones created later.
     */
    private static Activity unityActivity;

    private PluginCallback pluginCallback;

    public static void SetUnityActivity(Activity unityActivity)
    {
        UnityPluginInstance.unityActivity = unityActivity;
    }

    public void SetPluginCallback(PluginCallback pluginCallback)
    {
        this.pluginCallback = pluginCallback;
    }

    /**
     * The duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void ShowToast(String msg, int duration)
    {
        Toast.makeText(unityActivity, msg, duration).show();
    }

    public void ShowLongToast(String msg)
    {
        Toast.makeText(unityActivity, msg, Toast.LENGTH_LONG).show();
    }

    public void ShowShortToast(String msg)
    {
        Toast.makeText(unityActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This dialog has no buttons or listeners, so it never calls the callback.
     */
    public void ShowDialog(String title, String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
        builder.setMessage(msg).setTitle(title);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ShowDialog(String title, String msg, String positiveLabel, String negativeLabel)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
        builder.setMessage(msg).setTitle(title);
        // The handler reports the click first and then cancels the dialog.
        builder.setPositiveButton(positiveLabel, (dialog, id) -> {
            pluginCallback.OnClickedDialogPositiveButton();
            dialog.cancel();
        });
        builder.setNegativeButton(negativeLabel, (dialog, id) -> {
            pluginCallback.OnClickedDialogNegativeButton();
            dialog.cancel();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ShowDialog(String title, String[] items)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
        // The handler gets which, the zero-based position of the tapped entry in items; for
        // example, tapping the third entry reports 2.
        builder.setTitle(title)
                .setItems(items, (dialog, which) -> {
                    pluginCallback.OnClickChoiceDialog(which);
                    dialog.cancel();
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ShowSingleChoiceDialog(String title, String[] items, String positiveLabel, String negativeLabel)
    {
        // 람다 안에서 선택한 인덱스를 바꿀 수 있도록 배열로 대체한다.
        AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
        // The list opens with item 0 checked, so pressing the positive button without tapping
        // anything reports index 0.
        int[] selectedIndex = {0};

        // Only the positive button reports the selected index. The negative button just cancels
        // the dialog.
        builder.setTitle(title)
                .setPositiveButton(positiveLabel, (dialog, which) -> {
                    pluginCallback.OnClickSingleChoiceDialog(selectedIndex[0]);
                    dialog.cancel();
                })
                .setNegativeButton(negativeLabel, (dialog, which) -> {dialog.cancel();})
                .setSingleChoiceItems(items, selectedIndex[0], (dialog, index) -> {
                    selectedIndex[0] = index;
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void ShowMultiChoiceDialog(String title, String[] items, String positiveLabel, String negativeLabel)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
        // Java fills a new array with false, so every item starts unchecked. The same array is the
        // dialog's initial state and is updated by the listener. For example, checking items 0 and
        // 2 of three and then confirming reports {true, false, true}.
        boolean[] isCheckedList = new boolean[items.length];

        // The negative button cancels without calling the callback, so unconfirmed checks are
        // never sent.
        builder.setTitle(title)
                .setPositiveButton(positiveLabel, (dialog, which) -> {
                    pluginCallback.OnClickMultiChoiceDialog(isCheckedList);
                    dialog.cancel();
                })
                .setNegativeButton(negativeLabel, (dialog, which) -> {dialog.cancel();})
                .setMultiChoiceItems(items, isCheckedList, (dialog, index, isChecked) -> { isCheckedList[index] = isChecked;});

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
