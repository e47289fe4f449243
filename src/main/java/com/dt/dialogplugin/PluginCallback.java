/*
 * Receives the player's answers from the plugin's dialogs: which button was pressed, a tapped list
 * index, a confirmed single choice, or checked states.
 */
package com.dt.dialogplugin;

/** The game's script implements this and hands it in through UnityPluginInstance.SetPluginCallback. */
public interface PluginCallback
{
    void OnClickedDialogPositiveButton();

    void OnClickedDialogNegativeButton();

    void OnClickChoiceDialog(int index);

    void OnClickSingleChoiceDialog(int index);

    void OnClickMultiChoiceDialog(boolean[] isCheckedList);
}
