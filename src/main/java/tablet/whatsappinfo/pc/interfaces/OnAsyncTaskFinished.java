package tablet.whatsappinfo.pc.interfaces;

/**
 * Callback delivering result text together with its revision and size.
 */
public interface OnAsyncTaskFinished {
	void onAsyncTaskFinished(String data, int revision, int size);
}
