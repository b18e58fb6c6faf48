/*
 * Builds a modal alert dialog from the dialog_stickers layout and reports which button closed it.
 * Callers register listeners through the two setters before the dialog is shown. The OK button
 * calls the accept listener, and Cancel calls the cancel listener with the current state of the
 * layout's checkbox. Listeners are held only in fields, so an instance the system recreates starts
 * with none, and either button then just closes the dialog.
 */
package tablet.whatsappinfo.pc.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.telsara.tablet.R;

public class WarningDialogFragment extends DialogFragment {

	private OnCancelDialogListener onCancelDialogListener;
	private OnAcceptDialogListener onAcceptDialogListener;

	public interface OnCancelDialogListener {
		void onCancelDialog(boolean checked);
	}

	public void setOnCancelDialogListener(OnCancelDialogListener listener) {
		onCancelDialogListener = listener;
	}

	public interface OnAcceptDialogListener {
		void onAcceptDialog();
	}

	public void setOnAcceptDialogListener(OnAcceptDialogListener listener) {
		onAcceptDialogListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String title = getString(R.string.txt_dialog_stickers_title);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_stickers, null);
		// Declared final so the Cancel handler below can read the box at click time rather than
		// when the dialog is built.
		final CheckBox cbNoMore = (CheckBox) view.findViewById(R.id.cb_dialog_stickers_nomore);

		Dialog dialog = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_sticker).setTitle(title).setView(view)
				.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onAcceptDialogListener != null)
							onAcceptDialogListener.onAcceptDialog();
					}
				}).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissing by back press or by tapping outside skips this handler, so
						// only the Cancel button reports the checkbox state.
						if (onCancelDialogListener != null) {
							onCancelDialogListener.onCancelDialog(cbNoMore.isChecked());
						}
					}
				}).create();

		return dialog;
	}

}
