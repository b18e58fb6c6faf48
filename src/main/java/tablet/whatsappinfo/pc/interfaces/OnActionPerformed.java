package tablet.whatsappinfo.pc.interfaces;

/**
 * Callback invoked with one of the FRAGMENT_ACTIONS codes.
 */
public interface OnActionPerformed {
	void onActionPerformed(final int action);
}
