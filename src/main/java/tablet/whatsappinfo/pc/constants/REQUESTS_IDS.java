/*
 * Request ids that AsyncGetJson returns with its result. FragmentMain uses 0, 1 and 3 as the ids
 * of the matching tutorial sets.
 */
package tablet.whatsappinfo.pc.constants;

public class REQUESTS_IDS {
	public static final int LOAD_TUTORIALS_TABLET = 0;
	public static final int LOAD_TUTORIALS_PC = 1;
	public static final int LOAD_TUTORIALS_INFOWHATSAPP = 3;
}
