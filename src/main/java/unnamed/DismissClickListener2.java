/*
 * Handles a dialog button click by the action code fixed at construction: codes 0, 1 and 2 and any
 * unlisted code dismiss the dialog, while 7, 8, 9 and 15 leave it open.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {

	public final int actionCode;

	public DismissClickListener2(int actionCode) {
		this.actionCode = actionCode;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		// The switch reads the stored code, not the clicked button index n, so every button
		// sharing one listener behaves the same.
		switch (actionCode) {

			case 0:
				onPositiveClick(dialogInterface, n);
				break;
			case 2:
				onNeutralClick(dialogInterface, n);
				break;
			case 1:
				onNegativeClick(dialogInterface, n);
				break;
			// These codes leave the dialog open
			case 7:
			case 8:
			case 9:
			case 15:
				break;
			default:
				dialogInterface.dismiss();
		}
	}

	private void onNegativeClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
	}

	private void onNeutralClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
	}

	private void onPositiveClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
	}
}
