/*
 * Builds a titled alert with a message and two buttons labelled from the yes and no string
 * resources. Each button runs the listener passed in for it, and either button closes the dialog.
 */
package com.caltetro.eraser.background.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.caltetro.eraser.background.R;

public class ConfirmDialogs {

  /**
   * A yes/no dialog; the caller shows it.
   */
  public static AlertDialog create(Context context, String title, String message,
      DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
    return new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.yes, positive)
        .setNegativeButton(R.string.no, negative)
        .create();
  }
}
