package tablet.whatsappinfo.pc.interfaces;

/**
 * Callback delivering downloaded text together with the request id and origin the task was given.
 */
public interface OnAsyncTaskFinished {
	void onAsyncTaskFinished(String content, int requestId, int from);
}
