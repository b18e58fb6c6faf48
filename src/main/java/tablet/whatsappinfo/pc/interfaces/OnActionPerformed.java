package tablet.whatsappinfo.pc.interfaces;

/**
 * Callback invoked with the int position an action applied to.
 */
public interface OnActionPerformed {
	void onActionPerformed(final int position);
}
