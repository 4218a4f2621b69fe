/*
 * Wires the dialog's positive button once the dialog is shown, since AlertDialog creates its
 * buttons only then. onShow fetches that button and gives it a PositiveButtonClickListener built
 * from the stored dialog, validator, activity, input field and close flag.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final AlertDialog dialog;
  public final EditText inputField;
  public final Activity activity;
  public final AdEventListener validator;
  public final boolean closeOnSave;

  /**
   * The parameters put validator second and inputField fourth, and each argument is stored
   * unchanged in its matching field, so callers must follow this order.
   */
  public DialogShowListener(
    AlertDialog dialog,
    AdEventListener validator,
    Activity activity,
    EditText inputField,
    boolean closeOnSave
  ) {
    this.dialog = dialog;
    this.inputField = inputField;
    this.activity = activity;
    this.validator = validator;
    this.closeOnSave = closeOnSave;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // Each field is read into a final local only to pass it on.
    final AlertDialog dialog = this.dialog;
    // -1 is DialogInterface.BUTTON_POSITIVE.
    View viewPassword = dialog.getButton(-1);
    final EditText etValue = this.inputField;
    final AdEventListener validateAction = this.validator;
    final boolean dismissAfterAction = this.closeOnSave;
    final Activity activity = this.activity;
    // Setting the listener on the button itself sends clicks to PositiveButtonClickListener, which
    // also gets closeOnSave.
    viewPassword.setOnClickListener(new PositiveButtonClickListener(dialog, validateAction, activity, etValue, dismissAfterAction));
  }
}
